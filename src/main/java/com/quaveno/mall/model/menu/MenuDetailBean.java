/*
 * Adds a recipe detail id and a settable itemType to NewProductBean; getItemType returns that
 * field for multi-type list adapters.
 */
package com.quaveno.mall.model.menu;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quaveno.mall.model.product.NewProductBean;

public class MenuDetailBean extends NewProductBean implements MultiItemEntity {

    public int recipesDtlId;
    public int itemType;

    @Override
    public int getItemType() {
        return itemType;
    }
}
