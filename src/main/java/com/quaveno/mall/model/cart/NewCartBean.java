/*
 * Cart item that also holds left and right product references, both null unless assigned.
 */
package com.quaveno.mall.model.cart;

import com.quaveno.mall.model.product.ProductBaseListBean;

/**
 * 购物车信息
 */
public class NewCartBean extends ProductBaseListBean {

    public int cartId;

    public int cartDtlId;
    public ProductBaseListBean productLeft;
    public ProductBaseListBean productRight;
}
