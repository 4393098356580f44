/*
 * Adds several goods to the cart in one request, with one shared merge flag.
 */
package com.quaveno.mall.model.request;

import java.util.ArrayList;

public class MultipleGoodsAddCartRequestBean {

    public ArrayList<AddCartRequestBean> simpleCartVos; //购物车添加列表
    public Integer mergeOrNot; //	Number 是否合并相同商品 0-不合并，1-合并

}
