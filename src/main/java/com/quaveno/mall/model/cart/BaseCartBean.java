/*
 * Serializable cart summary with an item count, a total held as a double and a list of CartBean
 * rows.
 */
package com.quaveno.mall.model.cart;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 购物车信息
 */
public class BaseCartBean implements Serializable {

    public int goodsCount;

    public double totalAmount;

    public ArrayList<CartBean> goodsList;
}
