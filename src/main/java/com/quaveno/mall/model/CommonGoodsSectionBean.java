/*
 * Wraps a NewProductBean as a row of a section list. One constructor builds a header row from
 * text, and the other builds a content row that keeps the product and a view type, which
 * getItemType returns.
 */
package com.quaveno.mall.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.quaveno.mall.model.product.NewProductBean;

/**
 * 常购商品
 */
public class CommonGoodsSectionBean extends SectionEntity<NewProductBean> implements MultiItemEntity {

    public int itemType;
    public NewProductBean productBean;

    /**
     * Header rows leave itemType at 0 and productBean null.
     */
    public CommonGoodsSectionBean(boolean isHeader, String header) {
        super(isHeader, header);
    }

    /**
     * The product goes to the SectionEntity base and is also kept in productBean.
     */
    public CommonGoodsSectionBean(int itemType, NewProductBean productBean) {
        super(productBean);
        this.itemType = itemType;
        this.productBean = productBean;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
