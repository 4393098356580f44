/*
 * Carries an integer show tag and a list of top-level category entries.
 */
package com.quaveno.mall.model.Category;

import java.util.ArrayList;

/**
 * 类目
 */
public class BaseCategoryBean {

    public int custGoodsShowTag;
    public ArrayList<CategoryBean> categoryLevel1Outputs;
}
