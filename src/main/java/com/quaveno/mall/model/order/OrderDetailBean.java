/*
 * Holds an order's detail: a nested OrderAddressBean, the order id, status, time, delivery time,
 * total and remarks as Strings, and the ordered items as ProductBean entries.
 */
package com.quaveno.mall.model.order;

import com.quaveno.mall.model.product.ProductBean;

import java.util.ArrayList;

public class OrderDetailBean {

    /**
     * address : {"receiveName":"","receivePhone":"","receiveAddress":"呵呵呵呵呵"}
     * productList : [{"productName":"测试商品","description":"500","pic":"http://hbimg.b0.upaiyun.com/f23888e527c0ce51a3791e3c1d696dc6cccece7ca4410-wTpF27_fw236","price":"30","quantity":"2","valid":"01","remark":"aa"},{"productName":"测试商品","description":"500","pic":"http://hbimg.b0.upaiyun.com/f23888e527c0ce51a3791e3c1d696dc6cccece7ca4410-wTpF27_fw236","price":"35","quantity":"1","valid":"01","remark":"bb"}]
     * orderId : 20170522458839
     * orderStatus : 03
     * orderTime : 2017-05-22 14:02:12
     * deliveryTime : 01
     * totalPrice : 95
     * remarks :
     */

    public OrderAddressBean address;
    public String orderId;
    /**
     * orderStatus and deliveryTime are Strings, so sample values like 03 and 01 keep their leading
     * zero.
     */
    public String orderStatus;
    public String orderTime;
    public String deliveryTime;
    /**
     * A String, so arithmetic needs parsing first; in the sample it is 95, matching the items 30 ×
     * 2 + 35 × 1 = 95.
     */
    public String totalPrice;
    public String remarks;
    /**
     * ProductBean extends ProductBaseBean, so each item also brings the base product fields and
     * the list item type fields.
     */
    public ArrayList<ProductBean> productList;

}
