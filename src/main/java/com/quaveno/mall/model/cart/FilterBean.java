/*
 * Serializable filter option made of three Strings: name, type and isSelected.
 */
package com.quaveno.mall.model.cart;

import java.io.Serializable;

/**
 * 筛选项
 */
public class FilterBean implements Serializable {

    public String name;
    public String type;
    public String isSelected;
}
