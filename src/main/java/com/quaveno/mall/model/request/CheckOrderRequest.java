/*
 * Request body checking one order, identified by order id and route id.
 */
package com.quaveno.mall.model.request;

public class CheckOrderRequest {
    public long orderId;//	订单id
    public int route;//路线id
}
