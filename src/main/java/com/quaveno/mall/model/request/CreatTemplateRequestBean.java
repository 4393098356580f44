/*
 * Template creation request holding a name and goods list; recipesName and goodsListDetails serve
 * the sequential-order template instead.
 */
package com.quaveno.mall.model.request;

import java.util.ArrayList;

public class CreatTemplateRequestBean {

    public String templateName; //	string 模板名称
    public String recipesName; //	依次下单使用 菜谱名称
    public ArrayList<CommonRequestBean> goodsList; //	模板列表
    public ArrayList<CommonRequestBean> goodsListDetails; //	依次下单模板列表
}
