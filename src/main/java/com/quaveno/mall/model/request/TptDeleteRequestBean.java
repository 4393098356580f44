/*
 * Identifies one goods line inside a template for deletion; the constructor takes the line id
 * before the template id.
 */
package com.quaveno.mall.model.request;

public class TptDeleteRequestBean {

    public int templateId; //	整型 模板id

    public int tempDtlId; //	整型 模板商品id

    public TptDeleteRequestBean(int tempDtlId, int templateId) {
        this.tempDtlId = tempDtlId;
        this.templateId = templateId;
    }
}
