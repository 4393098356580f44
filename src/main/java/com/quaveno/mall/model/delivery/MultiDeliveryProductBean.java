/*
 * Pairs a DeliveryProductBean with a view type so a multi-type list can choose between the picture
 * layout (1) and the text layout (2). getItemType returns whatever type was passed in.
 */
package com.quaveno.mall.model.delivery;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 多类型列表
 */
public class MultiDeliveryProductBean implements MultiItemEntity {

    public static final int ITEM_CART_PIC = 1;                      // 图片布局
    public static final int ITEM_CART_TEXT = 2;                     // 文字布局

    public int itemType;
    public DeliveryProductBean productBean;

    /**
     * Nothing checks that itemType is one of the two constants.
     */
    public MultiDeliveryProductBean(int itemType, DeliveryProductBean productBean) {
        this.itemType = itemType;
        this.productBean = productBean;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
