/*
 * One template category: its display name and the goods under it.
 */
package com.quaveno.mall.model.template;

import java.util.ArrayList;

public class TemplateCategoryBean {

   public String categoryDesc; //	string 模板分类名称

   public ArrayList<TemplateDetailBean> goodsList;

}
