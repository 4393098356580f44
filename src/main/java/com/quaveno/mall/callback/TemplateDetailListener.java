/*
 * Delivers a template's detail and whether to apply it immediately.
 */
package com.quaveno.mall.callback;

import com.quaveno.mall.model.template.TemplateDetailBean;

public interface TemplateDetailListener {
    void onTemplateDetail(TemplateDetailBean detailBean, boolean updateImmediately);
}
