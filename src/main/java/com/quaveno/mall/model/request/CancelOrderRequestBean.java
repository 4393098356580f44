/*
 * Request body cancelling one order by id, with a cancel reason.
 */
package com.quaveno.mall.model.request;

public class CancelOrderRequestBean {
   //订单id
    public int orderId;

    //取消原因
    public String cancelReason;
}
