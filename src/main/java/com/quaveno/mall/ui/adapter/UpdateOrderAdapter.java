/*
 * Binds editable product rows of an order being updated, with many child click and long-click ids
 * so the hosting screen can edit notes, change quantities and open product info. onShelf 0 removes
 * the stepper, remark, note editor and price and shows an off-shelf notice. On-shelf items switch
 * between a priced look and a goodsType "3" look that shows a fixed no-price text in smaller type.
 */
package com.quaveno.mall.ui.adapter;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaveno.mall.R;
import com.quaveno.mall.model.product.NewProductBean;
import com.quaveno.mall.util.NumberUtils;

public class UpdateOrderAdapter extends BaseQuickAdapter<NewProductBean, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, NewProductBean item) {
        // The selection icon is hidden on every bind, because this screen edits quantities rather
        // than selecting items.
        helper.getView(R.id.iv_select).setVisibility(View.GONE);
        helper.setText(R.id.tv_name, item.goodsDesc)
                .setText(R.id.tv_desc, item.unit)
                .setText(R.id.tv_product_count, NumberUtils.formatDouble(item.qty))
                .addOnClickListener(R.id.iv_edit_note)
                .addOnClickListener(R.id.ll_remark)
                .addOnClickListener(R.id.iv_reduce_proudct)
                .addOnClickListener(R.id.iv_add_proudct)
                .addOnClickListener(R.id.iv_pic)
                .addOnClickListener(R.id.ll_prduct_info)
                .addOnClickListener(R.id.tv_desc)
                .addOnClickListener(R.id.tv_name)
                .addOnLongClickListener(R.id.iv_pic)
                .addOnLongClickListener(R.id.ll_prduct_info)
                .addOnClickListener(R.id.tv_product_count);
        // The price TextView is held directly because its text size and visibility are changed
        // here, not only its text.
        TextView tvPrice = helper.getView(R.id.tv_first_desc);
        //商品失效 --- 去除加减号和备注布局
        if (0 == item.onShelf) {
            // tv_desc is made INVISIBLE, not GONE, so the row keeps its spacing while the notice
            // replaces the price line.
            helper.setGone(R.id.iv_invailed, true);
            helper.setGone(R.id.ll_add_reduce_product, false);
            helper.setGone(R.id.ll_remark, false);
            helper.setGone(R.id.iv_edit_note, false);
            helper.setVisible(R.id.tv_desc, false);
            tvPrice.setVisibility(View.GONE);
            helper.getView(R.id.iv_temp_product).setVisibility(View.GONE);
            helper.setText(R.id.tv_second_desc, "商品已经下架,请联系禾丰优选");
            helper.setTextColor(R.id.tv_second_desc, mContext.getResources().getColor(R.color.color_text_main));
            helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.color_text_tip));
        } else {
            helper.setGone(R.id.iv_invailed, false);
            helper.setGone(R.id.ll_add_reduce_product, true);
            tvPrice.setVisibility(View.VISIBLE);
            helper.setVisible(R.id.tv_desc, true);
            helper.setTextColor(R.id.tv_second_desc, mContext.getResources().getColor(R.color.color_text_sub));
            helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.color_text_main));
            // Both branches set the price text size, 12sp for goodsType "3" and 14sp otherwise, so
            // a recycled row never keeps the other branch's size.
            if ("3".equals(item.goodsType)) {
                helper.setText(R.id.tv_second_desc, item.unit);
                helper.getView(R.id.iv_temp_product).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_first_desc, "捎带商品暂无定价");
                tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            } else {
                helper.setText(R.id.tv_second_desc, "/" + item.unit);
                // The price is the double product of price and skuNumber passed to formatDouble;
                // for example, 2.5 × 4 gives 10.0 before formatting.
                tvPrice.setText("¥" + NumberUtils.formatDouble(item.price*item.skuNumber));
                tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                helper.getView(R.id.iv_temp_product).setVisibility(View.GONE);
                // tv_desc is recoloured only in the priced branch.
                helper.setTextColor(R.id.tv_desc, mContext.getResources().getColor(R.color.color_text_sub));
            }
            // For on-shelf items, either the remark block with its prefixed note or the edit-note
            // icon is shown, never both. Both views are registered as child clicks.
            if (!TextUtils.isEmpty(item.note)) {
                helper.setGone(R.id.ll_remark, true);
                helper.setText(R.id.tv_remark, "备注: " + item.note);
                helper.setGone(R.id.iv_edit_note, false);
            } else {
                helper.setGone(R.id.ll_remark,false);
                helper.setGone(R.id.iv_edit_note, true);
            }
        }
        // A placeholder is shown while the image loads, whereas OrderDetailAdapter uses a
        // fallback, which applies only to a null URL.
        RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.ic_default_product);
        Glide.with(mContext).load(item.imageUrl)
                .apply(requestOptions)
                .into((ImageView) helper.getView(R.id.iv_pic));
    }

    /**
     * The constructor is protected and passes null data, so only subclasses or code in this
     * package can create the adapter.
     */
    protected UpdateOrderAdapter() {
        super(null);
    }

}
