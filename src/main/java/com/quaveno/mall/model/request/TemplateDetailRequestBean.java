/*
 * Request identifying a template by id, with selection flag and name for sequential ordering;
 * mergeOrNot is boxed so it can stay null when unset.
 */
package com.quaveno.mall.model.request;

public class TemplateDetailRequestBean {


    public int isSelected; //	依次下单模板使用
    public String templateName;  //	依次下单模板使用
    public int templateId; //	整型 模型id
    public Integer mergeOrNot; //	Number 是否合并相同商品 0-不合并，1-合并

    public TemplateDetailRequestBean(int templateId) {
        this.templateId = templateId;
    }

    public TemplateDetailRequestBean() {
    }
}
