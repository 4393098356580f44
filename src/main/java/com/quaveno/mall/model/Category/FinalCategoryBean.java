/*
 * Pairs a list of ProductBean items with a list of FilterBean options; neither list is created
 * here, so both start null.
 */
package com.quaveno.mall.model.Category;

import com.quaveno.mall.model.cart.FilterBean;
import com.quaveno.mall.model.product.ProductBean;

import java.util.ArrayList;

/**
 * 最终类目信息
 */
public class FinalCategoryBean {

    public ArrayList<ProductBean> productList;
    public ArrayList<FilterBean> filterList;
}
