/*
 * Wraps one NewProductBean with a list item type, ITEM_CART_PIC (1) or ITEM_CART_TEXT (2), which
 * getItemType returns to a multi-type adapter.
 */
package com.quaveno.mall.model.product;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MultiProductBean implements MultiItemEntity {

    public static final int ITEM_CART_PIC = 1;
    public static final int ITEM_CART_TEXT = 2;

    public int itemType;

    public NewProductBean productBean;

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Accepts any int, not only the two constants.
     */
    public MultiProductBean(int itemType, NewProductBean productBean) {
        this.itemType = itemType;
        this.productBean = productBean;
    }

}
