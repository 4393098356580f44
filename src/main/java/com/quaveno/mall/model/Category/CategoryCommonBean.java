/*
 * Serializable category id and description, with selection held as an int that defaults to 0.
 */
package com.quaveno.mall.model.Category;

import java.io.Serializable;

/**
 * 常购商品构架
 */
public class CategoryCommonBean implements Serializable {

    public int categoryId;
    public String categoryDesc;
    public int isSelected;

}
