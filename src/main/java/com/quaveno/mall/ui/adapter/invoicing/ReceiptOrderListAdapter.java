/*
 * Binds each receipt order row in a list. It fills in the order number, item count, delivery and
 * receipt dates and the operator name, then sets the status label's text and color from the item's
 * numeric status.
 */
package com.quaveno.mall.ui.adapter.invoicing;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaveno.mall.R;
import com.quaveno.mall.model.inventory.ReceiptOrderListBean;
import com.quaveno.mall.util.DateUtils;

import java.util.List;

public class ReceiptOrderListAdapter extends BaseQuickAdapter<ReceiptOrderListBean, BaseViewHolder> {

    /**
     * Passes the row layout and the initial list straight to BaseQuickAdapter; the list may be
     * null.
     */
    public ReceiptOrderListAdapter(int layoutResId, @Nullable List<ReceiptOrderListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReceiptOrderListBean item) {
        // Both dates go through DateUtils.formatTimestamp with the same yyyy-MM-dd pattern. The
        // count is wrapped in a prefix and a unit suffix.
        helper.setText(R.id.tv_order_no, item.order_paper_no)
                .setText(R.id.tv_goods_num, "共 "+item.receipt_num+" 件商品")
                .setText(R.id.tv_delivery_date, "送货日期 "+ DateUtils.formatTimestamp(item.delivery_date,"yyyy-MM-dd"))
                .setText(R.id.tv_receipt_date, "收货日期 "+DateUtils.formatTimestamp(item.receipt_time,"yyyy-MM-dd"))
                .setText(R.id.tv_receipt_name,item.receipt_opt_name);

        TextView tvStatus = helper.getView(R.id.tv_status);
        // Statuses 0 and 1 share one color and 2 uses another; any other value leaves the label's
        // current text and color as they were.
        switch (item.status){
            case 0:
                //待收货
                tvStatus.setTextColor(Color.parseColor("#FFAD00"));
                tvStatus.setText("待收货");
                break;
            case 1:
                //部分收货
                tvStatus.setTextColor(Color.parseColor("#FFAD00"));
                tvStatus.setText("部分收货");
                break;
            case 2:
                //收货完成
                tvStatus.setTextColor(Color.parseColor("#333333"));
                tvStatus.setText("收货完成");
                break;
        }

    }
}
