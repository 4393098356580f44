/*
 * Binds order history rows in a fixed layout. Each row shows the goods count, order type name,
 * order date and a ¥ total, and registers modify, cancel and create-template buttons as child
 * clicks for the hosting screen.
 */
package com.quaveno.mall.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaveno.mall.R;
import com.quaveno.mall.model.order.OrderHistoryBean;
import com.quaveno.mall.util.NumberUtils;

import java.util.List;

/**
 * 描述 订单列表adapter
 */
public class OrderAdapter extends BaseQuickAdapter<OrderHistoryBean, BaseViewHolder> {


    public OrderAdapter(@Nullable List<OrderHistoryBean> data) {
        super(R.layout.layout_order_list_item,data);
    }


    @Override
    protected void convert(BaseViewHolder viewHolder, OrderHistoryBean item) {
        // goodsCount fills the format argument of the order_product_num string. The total is
        // goodsAmount as formatted by NumberUtils.formatDouble, with no per-item multiplication.
        viewHolder.setText(R.id.tv_order_product_num, mContext.getString(R.string.order_product_num, item.goodsCount))
                .setText(R.id.tv_order_type,item.orderTypeName)
                .setText(R.id.tv_order_time, item.orderDate)
                .setText(R.id.tv_total_price,"¥"+ NumberUtils.formatDouble(item.goodsAmount))
                .addOnClickListener(R.id.tv_modify_order)
                .addOnClickListener(R.id.tv_cancel_order)
                .addOnClickListener(R.id.tv_create_template);
    }
}
