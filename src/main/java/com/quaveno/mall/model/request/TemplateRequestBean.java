package com.quaveno.mall.model.request;

public class TemplateRequestBean {

    /**
     * Has the same fields as CommonRequestBean, minus the detail id and the selection flag.
     */
    public int goodsId; //	int 商品id

    public String unit; //	string 商品单位

    public double qty; //	商品数量

    public String note; //	创建模板/修改模板使用

}
