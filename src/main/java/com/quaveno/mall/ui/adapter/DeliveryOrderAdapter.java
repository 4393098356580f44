/*
 * Shows delivery order lines, each wrapping a DeliveryProductBean, either as a detailed picture
 * row or as a compact text row. Quantities are written in ssuUnit; when skuUnit differs, they are
 * written in skuUnit with the ssuUnit amount in parentheses. convert reads the two flags stored by
 * setFlags on every bind to decide whether the edit icon appears. The flags must therefore be set
 * before rows are bound, or the list rebound after they change.
 */
package com.quaveno.mall.ui.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaveno.mall.R;
import com.quaveno.mall.model.delivery.DeliveryProductBean;
import com.quaveno.mall.model.delivery.MultiDeliveryProductBean;

import java.util.List;

public class DeliveryOrderAdapter extends BaseMultiItemQuickAdapter<MultiDeliveryProductBean, BaseViewHolder> {

    /**
     * Read only in picture rows, where a value of 1 hides the edit icon.
     */
    public int receiveFlag;
    /**
     * Read only in picture rows, where a value of 0 hides the edit icon.
     */
    public int editFlag;

    public DeliveryOrderAdapter(List<MultiDeliveryProductBean> data) {
        super(data);
        addItemType(MultiDeliveryProductBean.ITEM_CART_PIC, R.layout.layout_delivery_order_item_pic);
        addItemType(MultiDeliveryProductBean.ITEM_CART_TEXT, R.layout.layout_delivery_order_item_text);
    }

    /**
     * Only stores the two values. Rows already on screen keep their old edit icon until they are
     * rebound.
     */
    public void setFlags(int receiveFlag, int editFlag) {
        this.receiveFlag = receiveFlag;
        this.editFlag = editFlag;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, MultiDeliveryProductBean item) {
        switch (helper.getItemViewType()) {
            case MultiDeliveryProductBean.ITEM_CART_PIC:
                DeliveryProductBean bean = item.productBean;
                helper.setText(R.id.tv_goods_name, bean.ssuName)
                        .setText(R.id.tv_spec, "规格:  " + (TextUtils.isEmpty(bean.ssuSpec) ? bean.ssuUnit : bean.ssuSpec))
                        .setText(R.id.tv_price, "单价:  ¥ " + bean.orderPrice + "/" + bean.skuUnit)
                        .setText(R.id.tv_total_price, "金额:  ¥ " + bean.amount)
                        .setText(R.id.tv_plan_number, bean.orderQty + bean.ssuUnit);
                // With equal units only the ssu amount is shown, such as "3kg". Otherwise the sku
                // amount comes first with the ssu amount in parentheses: receiveQty 2, skuUnit
                // "kg", receiveQtySsu 4 and ssuUnit "bag" give "2kg(4bag)".
                if (bean.ssuUnit.equals(bean.skuUnit)) {
                    helper.setText(R.id.tv_actual_number, bean.receiveQtySsu + bean.ssuUnit)
                            .setText(R.id.tv_return_number, bean.returnQtySsu + bean.ssuUnit);
                } else {
                    helper.setText(R.id.tv_actual_number, bean.receiveQty + bean.skuUnit + "(" + bean.receiveQtySsu + bean.ssuUnit + ")")
                            .setText(R.id.tv_return_number, bean.returnQty + bean.skuUnit + "(" + bean.returnQtySsu + bean.ssuUnit + ")");
                }
                // The return block appears only when returnQtySsu is above zero.
                helper.setGone(R.id.ll_return_amount, 0.0 < bean.returnQtySsu.doubleValue());
                // The remark text is always written, but its block is visible only for a non-empty
                // note.
                helper.setGone(R.id.ll_remark, !TextUtils.isEmpty(bean.note));
                helper.setText(R.id.tv_remark, "备注: " + bean.note);
                RequestOptions options = new RequestOptions().placeholder(R.drawable.ic_default_product);
                Glide.with(mContext).load(bean.imageUrl).apply(options).into((ImageView) helper.getView(R.id.iv_goods_pic));
                ImageView iv_edit = helper.getView(R.id.iv_edit);
                // receiveFlag 0 with editFlag 1 shows the icon, while receiveFlag 1 or editFlag 0
                // hides it.
                if (1 == receiveFlag || 0 == editFlag) {
                    iv_edit.setVisibility(View.GONE);
                } else {
                    iv_edit.setVisibility(View.VISIBLE);
                }
                helper.addOnClickListener(R.id.iv_edit);
                break;
            case MultiDeliveryProductBean.ITEM_CART_TEXT:
                bean = item.productBean;
                helper.setText(R.id.tv_goods_name, bean.ssuName)
                        .setText(R.id.tv_price, "¥" + bean.orderPrice + "/" + bean.skuUnit);

                // In text rows a return quantity that is not above zero prints as "x0". With equal
                // units the unit is still appended, giving "x0kg", but with different units both
                // the unit and the parenthesised part are dropped.
                if (bean.ssuUnit.equals(bean.skuUnit)) {
                    helper.setText(R.id.tv_actual_number, "x" + bean.receiveQty + bean.skuUnit).
                            setText(R.id.tv_return_number, "x" + (0.0 < bean.returnQty.doubleValue() ? bean.returnQty : "0") + bean.skuUnit);
                } else {
                    helper.setText(R.id.tv_actual_number, "x" + bean.receiveQty + bean.skuUnit + "(" + bean.receiveQtySsu + bean.ssuUnit + ")")
                            .setText(R.id.tv_return_number, "x" + (0.0 < bean.returnQty.doubleValue() ? bean.returnQty + bean.skuUnit + "(" + bean.returnQtySsu + bean.ssuUnit + ")" : "0"));
                }
                helper.setGone(R.id.ll_remark, !TextUtils.isEmpty(bean.note));
                helper.setText(R.id.tv_remark, "备注: " + bean.note);
                break;
        }
    }
}
