/*
 * Category entry that nests CategoryCommonBean children; isSelected is a String here.
 */
package com.quaveno.mall.model.Category;

import java.util.ArrayList;

/**
 * 次类目
 */
public class SubCategoryBean {

    public int categoryId;
    public String categoryDesc;
    public String isSelected;
    public ArrayList<CategoryCommonBean> childCategoryList;
}
