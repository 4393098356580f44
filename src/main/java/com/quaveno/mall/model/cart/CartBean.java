/*
 * Cart row that extends the product base with cart ids and layout hints. getItemType returns
 * itemType, so a multi-type list adapter can pick a view for the row.
 */
package com.quaveno.mall.model.cart;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quaveno.mall.model.product.ProductBaseListBean;

/**
 * 购物车信息
 */
public class CartBean extends ProductBaseListBean implements MultiItemEntity {

    /**
     * The ITEM_ constants run from 1 to 6 and the SPAN_SIZE_ constants are 1 and 2. itemType and
     * spanSize default to 0, which matches none of them until a value is set.
     */
    public static final int ITEM_CART = 1;            // item_type Cart
    public static final int ITEM_ADD = 2;            // item_type Add
    public static final int ITEM_FILTER = 3;            // item_type Filter
    public static final int ITEM_RECOMMEND = 4;            // item_type Recommend
    public static final int ITEM_EMPTY = 5;            // item_type EMPTY
    public static final int ITEM_SAVE = 6;             // item_type SAVE
    public static final int SPAN_SIZE_ONE = 1;        // item span size
    public static final int SPAN_SIZE_TWO = 2;        // item span size

    public int cartId;
    public int cartDtlId;

    public boolean isBottomProduct;
    public boolean isHideBottomLine;

    public int itemType;
    public int spanSize;

    @Override
    public int getItemType() {
        return itemType;
    }

}
