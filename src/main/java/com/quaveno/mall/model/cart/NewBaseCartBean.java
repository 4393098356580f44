/*
 * Serializable cart response with counts, a double total and per-category CartCategoryBean groups;
 * each field is public and unset by default.
 */
package com.quaveno.mall.model.cart;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 购物车接口返回数据
 */
public class NewBaseCartBean implements Serializable {

    public int goodsCount;
    public double totalAmount;
    public int selectedGoodsCount;
    public int categoryCount;
    public int invalidGoodsCount;
    public ArrayList<CartCategoryBean> cateGoodsList;

}
