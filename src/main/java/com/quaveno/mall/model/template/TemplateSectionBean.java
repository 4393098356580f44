/*
 * Row of a sectioned template list: either a header built from a title or a goods row that keeps
 * its item type and detail bean.
 */
package com.quaveno.mall.model.template;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.entity.SectionEntity;

public class TemplateSectionBean extends SectionEntity<TemplateDetailBean> implements MultiItemEntity {
    public int itemType;
    public TemplateDetailBean templateDetailBean;


    /**
     * Header row; itemType stays 0 and templateDetailBean stays null.
     */
    public TemplateSectionBean(boolean isHeader, String header) {
        super(isHeader, header);
    }

    /**
     * Goods row; the bean is handed to the section base and also kept in templateDetailBean.
     */
    public TemplateSectionBean(int itemType, TemplateDetailBean templateDetailBean) {
        super(templateDetailBean);
        this.itemType = itemType;
        this.templateDetailBean = templateDetailBean;
    }


    @Override
    public int getItemType() {
        return itemType;
    }

}
