/*
 * Lets a picker hand back its choice: a cart request with image URL, a template request, a goods
 * bean or a recipe request.
 */
package com.quaveno.mall.callback;

import com.quaveno.mall.model.menu.AddMenuRequestBean;
import com.quaveno.mall.model.product.NewProductBean;
import com.quaveno.mall.model.request.AddCartRequestBean;
import com.quaveno.mall.model.request.AddTemplateRequestBean;

public interface AddItemCallback {
    void addToCart(AddCartRequestBean requestBean, String imageUrl);

    void addToTemplate(AddTemplateRequestBean requestBean);

    void addProduct(NewProductBean productBean);

    void addMenu(AddMenuRequestBean requestBean);
}
