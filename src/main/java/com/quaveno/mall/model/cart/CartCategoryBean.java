/*
 * Serializable cart group with a category description, its count and its NewCartBean items; the
 * list starts null.
 */
package com.quaveno.mall.model.cart;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 购物车分类商品
 */
public class CartCategoryBean implements Serializable {

    /**
     * 分类商品数量
     */
    public int categoryGoodsCount;
    public String categoryDesc;
    public ArrayList<NewCartBean> goodsList;
}
