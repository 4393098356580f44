/*
 * Section-list row over NewCartBean. One constructor makes a header from text and a titleType, and
 * the other makes a content row that keeps the cart item and its view type.
 */
package com.quaveno.mall.model.cart;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * 购物车分组
 */
public class CartSectionBean extends SectionEntity<NewCartBean> implements MultiItemEntity {

    public int itemType;
    public NewCartBean cartBean;
    public String titleType;

    /**
     * Header rows keep itemType at 0 and cartBean null.
     */
    public CartSectionBean(boolean isHeader, String header, String titleType) {
        super(isHeader, header);
        this.titleType = titleType;
    }

    /**
     * Content rows leave titleType null; the item is kept both in the base and in cartBean.
     */
    public CartSectionBean(int itemType, NewCartBean cartBean) {
        super(cartBean);
        this.itemType = itemType;
        this.cartBean = cartBean;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
