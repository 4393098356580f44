/*
 * Section entry that is either a header, with header text and a titleType, or a NewProductBean row
 * with an itemType; getItemType serves multi-type adapters.
 */
package com.quaveno.mall.model.product;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.entity.SectionMultiEntity;

public class ProductSectionBean extends SectionMultiEntity<NewProductBean> implements MultiItemEntity {

    public String titleType;
    public int itemType;

    /**
     * Leaves itemType at 0 for headers.
     */
    public ProductSectionBean(boolean isHeader, String header, String titleType) {
        super(isHeader, header);
        this.titleType = titleType;
    }

    /**
     * Leaves titleType null for rows.
     */
    public ProductSectionBean(int itemType, NewProductBean brandProductBean) {
        super(brandProductBean);
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
