package com.quaveno.mall.model.menu;

import com.chad.library.adapter.base.b.a_2;
import com.quaveno.mall.model.product.NewProductBean;

/**
 * Inherits every NewProductBean field, so this bean is Serializable too.
 */
public class MenuDetailBean extends NewProductBean implements a_2 {

    public int recipesDtlId;
    public int itemType;

    @Override
    public int getItemType() {
        return itemType;
    }
}
