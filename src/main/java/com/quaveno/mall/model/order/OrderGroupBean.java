/*
 * A SectionEntity that is either a header with text or a row wrapping one OrderHistoryBean; it
 * also carries a date and an order list.
 */
package com.quaveno.mall.model.order;

import com.chad.library.adapter.base.entity.SectionEntity;

import java.util.ArrayList;

public class OrderGroupBean extends SectionEntity<OrderHistoryBean> {

    public OrderGroupBean(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public OrderGroupBean(OrderHistoryBean OrderHistoryBean) {
        super(OrderHistoryBean);
    }

    public String date;

    public ArrayList<OrderHistoryBean> orderList;

}
