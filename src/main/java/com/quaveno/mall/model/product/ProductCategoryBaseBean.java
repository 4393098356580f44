/*
 * Serializable category entry with category, childCategory and pic strings.
 */
package com.quaveno.mall.model.product;

import java.io.Serializable;

public class ProductCategoryBaseBean implements Serializable{

    public String childCategory;
    public String category;
    public String pic;
}
