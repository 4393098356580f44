/*
 * Template summary holding goods counts, total quantity and total amount, with goods grouped into
 * category lists.
 */
package com.quaveno.mall.model.template;

import java.util.ArrayList;

public class TemplateBaseBean {

    public int selectedGoodsCount; // 已添加商品数量
    public int invalidGoodsCount; //失效商品数量
    public int totalQty; //商品总数量
    public double totalAmount; //商品总金额
    public ArrayList<TemplateCategoryBean> cateGoodsList; //	list 模板分类列表
}
