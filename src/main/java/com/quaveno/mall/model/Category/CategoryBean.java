/*
 * Serializable category entry with public id, description, image URL and child-name fields.
 */
package com.quaveno.mall.model.Category;

import java.io.Serializable;

/**
 * 商品分类
 */
public class CategoryBean implements Serializable {

    public int categoryId;
    public String categoryDesc;
    public String imageUrl;
    public String childCategoryNames;
    /**
     * A String here, unlike the int isSelected in CategoryCommonBean.
     */
    public String isSelected;
}
