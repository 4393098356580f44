package com.quaveno.mall.model;

import com.quaveno.mall.model.product.NewProductBean;

import java.util.ArrayList;

/**
 * 批量商品规格
 */
public class BatchGoodsSpecBean {
    // 商品id
    public int goodsId;
    // 商品规格列表
    public ArrayList<NewProductBean> goodsSpecList;
}
