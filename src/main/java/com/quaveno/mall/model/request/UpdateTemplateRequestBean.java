package com.quaveno.mall.model.request;

public class UpdateTemplateRequestBean {

    /**
     * product carries a goods id when adding and a detail id when creating or updating.
     */
    public CommonRequestBean product; //	商品对象   添加 商品用商品ID 创建模板/更新商品用 商品明细id
    public int templateId; //	整型 模板id
}
