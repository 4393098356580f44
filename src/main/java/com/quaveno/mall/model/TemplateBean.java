/*
 * Template record whose fields, type, count and selection flag included, are all Strings.
 */
package com.quaveno.mall.model;

/**
 * 模板数据
 */
public class TemplateBean {

    /**
     * 模板id
     */
    public String templateNo;

    /**
     * 模板名字
     */
    public String name;

    /**
     * 模板类型 ：1：商品模板 2：组合菜谱
     */
    public String templateType;

    /**
     * 商品数量
     */
    public String goodsQty;

    /**
     * 是否默认菜谱 1：默认菜谱 0：非默认菜谱
     */
    public String isSelected;

    public TemplateBean() {

    }

    /**
     * Sets four fields and leaves goodsQty null. Arguments take name before templateNo, unlike the
     * field order, so callers must mind the order.
     */
    public TemplateBean(String name, String templateNo, String templateType, String isSelected) {
        this.name = name;
        this.templateNo = templateNo;
        this.templateType = templateType;
        this.isSelected = isSelected;
    }
}
