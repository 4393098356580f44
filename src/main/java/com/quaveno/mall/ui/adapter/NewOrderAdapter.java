/*
 * Binds the order-history list: header rows show the section title, and item rows show one
 * OrderHistoryBean taken from item.t. For each order the code fills the summary text and registers
 * the action buttons for the host's item-child click listener. It then decides which actions
 * appear from the buttonSwitch flags and the order's group. The group switch runs after the flag
 * checks, so for group 6 it overrides the action-bar visibility those checks set. verifyAuthority,
 * fixed at construction, only matters for group 6.
 */
package com.quaveno.mall.ui.adapter;

import android.view.Gravity;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaveno.mall.R;
import com.quaveno.mall.util.NumberUtils;
import com.quaveno.mall.model.order.OrderHistoryBean;
import com.quaveno.mall.model.order.OrderSectionBean;

import java.util.List;

public class NewOrderAdapter extends BaseSectionQuickAdapter<OrderSectionBean, BaseViewHolder> {

    /**
     * Only the value 1 is checked. It lets group 6 orders show the confirm/unconfirm bar.
     */
    private int verifyAuthority;

    /**
     * layoutResId is the order row layout and sectionHeadResId the header row layout, in the order
     * the superclass constructor takes them.
     */
    public NewOrderAdapter(int layoutResId, int sectionHeadResId, List<OrderSectionBean> data, int verifyAuthority) {
        super(layoutResId, sectionHeadResId, data);
        this.verifyAuthority = verifyAuthority;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, OrderSectionBean item) {
        convertHeader(helper, item);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderSectionBean item) {
        convertOrder(helper, item);
    }

    /**
     * Header rows show only the section's header text.
     */
    protected void convertHeader(BaseViewHolder helper, OrderSectionBean item) {
        helper.setText(R.id.tv_header, item.header);
    }

    protected void convertOrder(BaseViewHolder helper, OrderSectionBean item) {
        OrderHistoryBean order = item.t;
        // The product count is formatted through the order_product_num string resource with
        // goodsCount as its argument. The delivery text joins deliveryDateNote and deliveryDate
        // with ': '.
        helper.setText(R.id.tv_order_product_num, mContext.getString(R.string.order_product_num, order.goodsCount))
                .setText(R.id.tv_order_type, order.orderTypeName)
                .setText(R.id.tv_order_time, "下单时间: " + order.orderDate)
                .setText(R.id.tv_delivery_time, order.deliveryDateNote + ": " + order.deliveryDate)
                .setText(R.id.tv_total_price, "¥" + NumberUtils.formatDouble(order.goodsAmount))
                .addOnClickListener(R.id.iv_traceability)
                .addOnClickListener(R.id.tv_modify_order)
                .addOnClickListener(R.id.tv_cancel_order)
                .addOnClickListener(R.id.tv_create_template)
                .addOnClickListener(R.id.tv_confirm_receipt)
                .addOnClickListener(R.id.tv_order_again)
                .addOnClickListener(R.id.tv_order_confirm)
                .addOnClickListener(R.id.tv_order_unconfirm);
        // The flag icon shows only for paperType 2.
        helper.setGone(R.id.iv_flag, order.paperType == 2);
        // buttonSwitch is read from its end: the last character is the cancel flag, the one before
        // it modify, and the third from last confirm. For example, '101' gives confirm '1', modify
        // '0' and cancel '1'. The string must be non-null and at least three characters long, or
        // substring throws.
        String OrderSwitch  = order.buttonSwitch;
        String cancel = OrderSwitch.substring(OrderSwitch.length()-1,OrderSwitch.length());
        String modify = OrderSwitch.substring(OrderSwitch.length()-2,OrderSwitch.length()-1);
        String confirm = OrderSwitch.substring(OrderSwitch.length()-3,OrderSwitch.length()-2);
        // Each flag shows its button only when it equals '1'. Any other character hides it.
        if("1".equals(cancel)){
            helper.setGone(R.id.tv_cancel_order,true);
        }else {
            helper.setGone(R.id.tv_cancel_order,false);
        }

        if("1".equals(modify)){
            helper.setGone(R.id.tv_modify_order,true);
        }else {
            helper.setGone(R.id.tv_modify_order,false);
        }

        // With the confirm flag set, the action bar aligns right and offers only the receipt
        // button, whose label depends on whether group is 3. Otherwise the bar keeps default
        // gravity and offers reorder and create-template instead.
        if("1".equals(confirm)){
            ((RelativeLayout) helper.getView(R.id.ll_handler_order)).setGravity(Gravity.RIGHT);
            helper.setText(R.id.tv_confirm_receipt,order.group==3?"查看签收":"确认签收");
            helper.setGone(R.id.tv_confirm_receipt,true);
            helper.setGone(R.id.tv_order_again,false);
            helper.setGone(R.id.tv_create_template,false);

        }else {
            ((RelativeLayout) helper.getView(R.id.ll_handler_order)).setGravity(Gravity.NO_GRAVITY);
            helper.setGone(R.id.tv_confirm_receipt,false);
            helper.setGone(R.id.tv_order_again,true);
            helper.setGone(R.id.tv_create_template,true);
        }
        // The quality-check row shows only when traceTag equals the string '1'.
        helper.setGone(R.id.ll_quanity_check,String.valueOf(1).equals(order.traceTag));
        // group sets the status label and colors. Groups 1, 2 and 3 share black styling with
        // different labels and show the bottom bar and line. Groups 5 and 7 both show the
        // cancelled label, grey the text and remove the bottom bar and line. Group 6 depends on
        // verifyAuthority, and any other group changes none of these views.
        switch (order.group) {
            case 1:
                // Groups 1 to 3 keep the normal action bar and hide the confirm bar.
                helper.setGone(R.id.ll_handler_order, true);
                helper.setGone(R.id.ll_handler_order_confirm, false);
                helper.setText(R.id.tv_order_status, "待配送");
                helper.setTextColor(R.id.tv_order_status, mContext.getResources().getColor(R.color.color_yellow_eb8302));
                helper.setTextColor(R.id.tv_order_product_num, mContext.getResources().getColor(R.color.color_text_black));
                helper.setTextColor(R.id.tv_order_type, mContext.getResources().getColor(R.color.color_text_black));
                helper.setTextColor(R.id.tv_total_price, mContext.getResources().getColor(R.color.color_text_black));
                helper.setTextColor(R.id.tv_order_time, mContext.getResources().getColor(R.color.color_text_black));
                helper.setTextColor(R.id.tv_left, mContext.getResources().getColor(R.color.color_text_black));
                // setVisible brings these two views back after a cancelled order may have removed
                // them from this recycled holder.
                helper.setVisible(R.id.rl_bottom, true);
                helper.setVisible(R.id.line, true);
                break;

            case 2:
                helper.setGone(R.id.ll_handler_order, true);
                helper.setGone(R.id.ll_handler_order_confirm, false);
                helper.setText(R.id.tv_order_status, "配送中");
                helper.setTextColor(R.id.tv_order_status, mContext.getResources().getColor(R.color.color_yellow_eb8302));
                helper.setTextColor(R.id.tv_order_product_num, mContext.getResources().getColor(R.color.color_text_black));
                helper.setTextColor(R.id.tv_order_type, mContext.getResources().getColor(R.color.color_text_black));
                helper.setTextColor(R.id.tv_total_price, mContext.getResources().getColor(R.color.color_text_black));
                helper.setTextColor(R.id.tv_order_time, mContext.getResources().getColor(R.color.color_text_black));
                helper.setTextColor(R.id.tv_left, mContext.getResources().getColor(R.color.color_text_black));
                helper.setVisible(R.id.rl_bottom, true);
                helper.setVisible(R.id.line, true);
                break;

            case 3:
                helper.setGone(R.id.ll_handler_order, true);
                helper.setGone(R.id.ll_handler_order_confirm, false);
                helper.setText(R.id.tv_order_status, "已完成");
                helper.setTextColor(R.id.tv_order_status, mContext.getResources().getColor(R.color.color_yellow_eb8302));
                helper.setTextColor(R.id.tv_order_product_num, mContext.getResources().getColor(R.color.color_text_black));
                helper.setTextColor(R.id.tv_order_type, mContext.getResources().getColor(R.color.color_text_black));
                helper.setTextColor(R.id.tv_total_price, mContext.getResources().getColor(R.color.color_text_black));
                helper.setTextColor(R.id.tv_order_time, mContext.getResources().getColor(R.color.color_text_black));
                helper.setTextColor(R.id.tv_left, mContext.getResources().getColor(R.color.color_text_black));
                helper.setVisible(R.id.rl_bottom, true);
                helper.setVisible(R.id.line, true);
                break;

            case 5:
            case 7:
                helper.setText(R.id.tv_order_status, "已取消");
                helper.setTextColor(R.id.tv_order_status, mContext.getResources().getColor(R.color.color_text_tip));
                helper.setTextColor(R.id.tv_order_product_num, mContext.getResources().getColor(R.color.color_text_tip));
                helper.setTextColor(R.id.tv_order_type, mContext.getResources().getColor(R.color.color_text_tip));
                helper.setTextColor(R.id.tv_total_price, mContext.getResources().getColor(R.color.color_text_tip));
                helper.setTextColor(R.id.tv_order_time, mContext.getResources().getColor(R.color.color_text_tip));
                helper.setTextColor(R.id.tv_left, mContext.getResources().getColor(R.color.color_text_tip));
                helper.setGone(R.id.rl_bottom, false);
                helper.setGone(R.id.line, false);
                break;

            case 6:
                // With verifyAuthority 1, the bottom area shows the confirm/unconfirm bar in place
                // of the normal actions. Otherwise the whole bottom area is removed. The line view
                // is left as it was in both cases.
                if (1 == verifyAuthority) {
                    helper.setGone(R.id.rl_bottom, true);
                    helper.setGone(R.id.ll_handler_order, false);
                    helper.setGone(R.id.ll_handler_order_confirm, true);
                } else {
                    helper.setGone(R.id.ll_handler_order, false);
                    helper.setGone(R.id.ll_handler_order_confirm, false);
                    helper.setGone(R.id.rl_bottom, false);
                }
                helper.setText(R.id.tv_order_status, "待确认");
                helper.setTextColor(R.id.tv_order_status, mContext.getResources().getColor(R.color.color_yellow_eb8302));
                helper.setTextColor(R.id.tv_order_product_num, mContext.getResources().getColor(R.color.color_text_black));
                helper.setTextColor(R.id.tv_order_type, mContext.getResources().getColor(R.color.color_text_black));
                helper.setTextColor(R.id.tv_total_price, mContext.getResources().getColor(R.color.color_text_black));
                helper.setTextColor(R.id.tv_order_time, mContext.getResources().getColor(R.color.color_text_black));
                helper.setTextColor(R.id.tv_left, mContext.getResources().getColor(R.color.color_text_black));
                break;
        }
    }
}
