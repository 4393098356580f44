/*
 * Total goods count plus the per-category CommonGoodsBean groups; the list starts null.
 */
package com.quaveno.mall.model;

import java.util.ArrayList;

/**
 * 常购商品
 */
public class CommonGoodsBaseBean {

    public int goodsCount;

    public ArrayList<CommonGoodsBean> commonGoodsList;
}
