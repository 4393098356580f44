package com.quaveno.mall.model.request;

public class ChangeOrderQtyRequestBean {
        public int orderDtlId;//int 订单明细id
        /**
         * Quantity is a double, so fractional amounts are allowed.
         */
        public double qty;//	number 数量
}
