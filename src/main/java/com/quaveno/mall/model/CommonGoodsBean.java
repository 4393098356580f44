/*
 * One category group with its description, its count and its NewProductBean items; the list stays
 * null until assigned.
 */
package com.quaveno.mall.model;

import com.quaveno.mall.model.product.NewProductBean;

import java.util.ArrayList;

/**
 * 常购商品
 */
public class CommonGoodsBean {

    /**
     * 分类商品数量
     */
    public int categoryGoodsCount;
    public String categoryDesc;
    public ArrayList<NewProductBean> goodsList;

}
