/*
 * Product row for multi-type lists: it extends ProductBaseBean with price, quantity and remark
 * fields, selection and specification data, and a filter list. It also holds an itemType from
 * ITEM_CART (1) to ITEM_SAVE (6) and a spanSize with constants 1 and 2.
 */
package com.quaveno.mall.model.product;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quaveno.mall.model.cart.FilterBean;

import java.util.ArrayList;

public class ProductBean extends ProductBaseBean implements MultiItemEntity {

    /**
     * desc : 500
     * pic : http://hbimg.b0.upaiyun.com/f23888e527c0ce51a3791e3c1d696dc6cccece7ca4410-wTpF27_fw236
     * price : 30
     * quantity : 2
     * valid : 01
     * remark : aa
     */

    public String desc;
    public String pic;
    public double price;
    public double quantity;
    public String valid;
    public String remark;
    /**
     * Primitive booleans, so each stays false unless set.
     */
    public boolean isTopProduct;
    public boolean isBottomProduct;
    public boolean isHideBottomLine;

    /**
     * A String here, unlike the int isSelected used in other model types.
     */
    public String isSelected;
    public ArrayList<ProductSpecification> specifications;
    /**
     * A single specification held separately from the specifications list; nothing here keeps it
     * in that list.
     */
    public ProductSpecification specification;

    public ArrayList<FilterBean> filterList;

    public int itemType;
    public static final int ITEM_CART = 1;
    public static final int ITEM_ADD = 2;
    public static final int ITEM_FILTER = 3;
    public static final int ITEM_RECOMMEND = 4;
    public static final int ITEM_EMPTY = 5;
    public static final int ITEM_SAVE = 6;

    public int spanSize;
    public static final int SPAN_SIZE_ONE = 1;
    public static final int SPAN_SIZE_TWO = 2;

    public int getSpanSize() {
        return spanSize;
    }

    /**
     * Accepts any int, not only SPAN_SIZE_ONE or SPAN_SIZE_TWO.
     */
    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    @Override
    public int getItemType() {
        // Returns the raw field, 0 unless set, which matches none of the ITEM_ constants.
        return itemType;
    }
}
