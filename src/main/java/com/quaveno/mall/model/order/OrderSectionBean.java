package com.quaveno.mall.model.order;

import com.chad.library.adapter.base.b.b_2;

/**
 * Same two constructors as OrderGroupBean, but without the date and orderList fields.
 */
public class OrderSectionBean extends b_2<OrderHistoryBean> {

    public OrderSectionBean(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public OrderSectionBean(OrderHistoryBean orderHistoryBean) {
        super(orderHistoryBean);
    }

}
