/*
 * Order refresh request carrying the delivery date as a timestamp, an order note and the goods
 * list.
 */
package com.quaveno.mall.model.request;

import com.quaveno.mall.model.product.NewProductBean;

import java.util.ArrayList;

public class RefreshOrderInfoRequest {
    public long deliveryDateStamp;//	number/long 配送日期时间戳
    public String note;//	string 订单备注
    public ArrayList<NewProductBean> goodsList; //	商品列表
}
