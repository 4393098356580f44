package com.quaveno.mall.model.request;

import java.util.ArrayList;

public class TempGoodsRequestBean {

    public String unit; //商品单位

    public double qty; // 商品数量

    public String goodsDesc; //商品描述

    public String note; //	string 模板备注

    /**
     * The list of image URLs stays null unless one is assigned.
     */
    public ArrayList<String> imgList; //	list 模板图片存储url列表
}
