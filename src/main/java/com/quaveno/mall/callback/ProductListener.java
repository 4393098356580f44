/*
 * Single callback handing back one chosen NewProductBean to the caller.
 */
package com.quaveno.mall.callback;

import com.quaveno.mall.model.product.NewProductBean;

public interface ProductListener {
    void onProduct(NewProductBean productBean);
}
