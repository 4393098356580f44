/*
 * Query for a customer's order types on one delivery date timestamp.
 */
package com.quaveno.mall.model.request;

public class AllOrderTypesRequestBean {
   //客户id long
    public long customerId;

    //配送日期
    public long deliveryDateStamp;

}
