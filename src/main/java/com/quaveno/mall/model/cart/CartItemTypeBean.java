/*
 * Holds only int item-type constants. ITEM_RECOMMEND_NEW is 6 while ITEM_EMPTY is 5, so the values
 * run from 1 to 6 with none repeated.
 */
package com.quaveno.mall.model.cart;

public class CartItemTypeBean {

    public static final int ITEM_CART_PIC = 1;                      // Cart
    public static final int ITEM_CART_TEXT = 2;
    public static final int ITEM_ADD = 3;
    public static final int ITEM_RECOMMEND = 4;
    public static final int ITEM_RECOMMEND_NEW = 6;
    public static final int ITEM_EMPTY = 5;
}
