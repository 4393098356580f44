/*
 * The same two-way SectionEntity as OrderGroupBean, header text or one wrapped OrderHistoryBean,
 * without extra fields.
 */
package com.quaveno.mall.model.order;

import com.chad.library.adapter.base.entity.SectionEntity;

public class OrderSectionBean extends SectionEntity<OrderHistoryBean> {

    public OrderSectionBean(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public OrderSectionBean(OrderHistoryBean orderHistoryBean) {
        super(orderHistoryBean);
    }

}
