package com.quaveno.mall.model.request;

public class CommonRequestBean {

    public int goodsId; //	整型 商品id

    /**
     * goodsId and tempDtlId are primitive ints, so an unset id reads as 0.
     */
    public int tempDtlId; //	number 商品对应 创建模板/修改模板使用


    public String unit; //	string 商品单位
    public double qty; //	商品数量
    public String note; //	创建模板/修改模板使用

    public int isSelected; //	依次下单模板使用


}
