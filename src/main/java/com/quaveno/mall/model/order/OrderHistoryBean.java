/*
 * Holds one order in a history list: identifiers, dates kept as text, status text, routing and
 * trace fields, totals, a buttonSwitch string and its goods as NewProductBean entries.
 */
package com.quaveno.mall.model.order;

import com.quaveno.mall.model.product.NewProductBean;

import java.util.ArrayList;

public class OrderHistoryBean {

    /**
     * deliveryDateNote : 20170804 21:00-20170805 07:00
     * paperType : 1
     * orderDate : 20170804 17:12:21
     * orderId : 807
     * paperNo : 17551800015
     * orderTypeName : 一般订单
     * deliveryDate : 20170804 21:00-20170805 07:00
     * deliveryId : 42000060383
     * orderStatus : 待审核
     * goWhere : 4
     * group : 20
     * sourceUrl : android.resource://com.quaveno.mall/drawable/msj
     * traceTag : 17551800015
     * traceOrderUrl : http://www.baidu.com
     * goodsAmount : 330.00
     * goodsCount : 9
     * goodsList : [{"goodsId":"230","goodsNo":"3355","spec":"lin102","qtyAndSpec":"4级/4级/22级","price":"25"},{"goodsId":"230","goodsNo":"3355","spec":"lin102","qtyAndSpec":"4级/4级/22级","price":"25"},{"goodsId":"230","goodsNo":"3355","spec":"lin102","qtyAndSpec":"4级/4级/22级","price":"25"},{"goodsId":"9","goodsNo":"SL0037","spec":"SL0017","qtyAndSpec":"2kg/袋/玉米維他奶/218","price":"15"}]
     * buttonSwitch : 4,0,0,1
     */

    public String deliveryDateNote;
    public int paperType;
    public String orderDate;
    public int orderId;
    /**
     * Stays a String; a sample value such as 17551800015 is beyond the int limit of 2147483647.
     */
    public String paperNo;
    public String orderTypeName;
    public String deliveryDate;
    /**
     * A long because sample ids like 42000060383 exceed the int maximum of 2147483647.
     */
    public long deliveryId;
    public String orderStatus;
    public int goWhere;
    public int group;
    public String sourceUrl;
    public String traceTag;
    public String traceOrderUrl;
    public double goodsAmount;
    /**
     * A String here, while goodsAmount is a double and ConfirmOrderBean keeps goodsCount as an
     * int.
     */
    public String goodsCount;
    /**
     * Kept whole, for example 4,0,0,1 in the sample; nothing here splits it.
     */
    public String buttonSwitch;
    /**
     * goodsId : 230
     * goodsNo : 3355
     * spec : lin102
     * qtyAndSpec : 4级/4级/22级
     * price : 25
     */

    public ArrayList<NewProductBean> goodsList;

}
