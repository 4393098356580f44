/*
 * Binds menu detail rows: name, a price built from price and skuNumber, unit, quantity and spec,
 * with the quantity buttons, picture and info area as click targets. The onShelf flag then
 * switches between an off-shelf look, which hides the buying controls and shows a notice, and a
 * normal look with an optional remark. The picture is loaded with Glide in both cases.
 */
package com.quaveno.mall.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaveno.mall.R;
import com.quaveno.mall.model.menu.MenuDetailBean;
import com.quaveno.mall.util.NumberUtils;

import java.util.List;

public class MenuDetailListAdapter extends BaseQuickAdapter<MenuDetailBean, BaseViewHolder> {
    /**
     * Always uses the new-template item layout; the mContext used below comes from the base class.
     */
    public MenuDetailListAdapter(Context context, List data) {
        super(R.layout.layout_new_template_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MenuDetailBean item) {
        // The spec line reads "spec/unit", or just the unit when spec is empty; e.g. spec "500g"
        // and unit "bag" give "500g/bag".
        helper.setText(R.id.tv_name, item.goodsDesc)
                .setText(R.id.tv_first_desc, "¥" + NumberUtils.multiplyToString(item.price, item.skuNumber))
                .setText(R.id.tv_second_desc, "/" + item.unit)
                .setText(R.id.tv_product_count, NumberUtils.formatDouble(item.qty))
                .setText(R.id.tv_desc, (!TextUtils.isEmpty(item.spec) ? item.spec + "/" : "") + item.unit)
                .addOnClickListener(R.id.iv_reduce_proudct)
                .addOnClickListener(R.id.iv_add_proudct)
                .addOnClickListener(R.id.iv_pic)
                .addOnClickListener(R.id.ll_prduct_info)
                .addOnClickListener(R.id.tv_product_count)
                .addOnLongClickListener(R.id.ll_prduct_info)
                .addOnLongClickListener(R.id.iv_pic);

        // An onShelf of 0 marks an off-shelf item. Each visibility is set in both branches because
        // rows are recycled; setGone(id, true) makes a view visible and false makes it gone.
        if (0 == item.onShelf) {
            helper.setGone(R.id.iv_invailed, true);
            helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.color_text_tip));
            helper.setTextColor(R.id.tv_second_desc, mContext.getResources().getColor(R.color.color_text_main));
            helper.setGone(R.id.tv_desc, false);
            helper.setGone(R.id.ll_add_reduce_product, false);
            helper.setGone(R.id.tv_first_desc, false);
            // The second description is reused for the off-shelf notice, which replaces the
            // "/unit" text set above.
            helper.setText(R.id.tv_second_desc, "商品已经下架,请联系示例商城");
            helper.setGone(R.id.tv_second_desc, true);
            helper.getView(R.id.ll_remark).setVisibility(View.GONE);
        } else {
            helper.setGone(R.id.iv_invailed, false);
            helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.color_text_main));
            helper.setTextColor(R.id.tv_second_desc, mContext.getResources().getColor(R.color.color_text_tip));
            helper.setGone(R.id.tv_desc, true);
            helper.setGone(R.id.ll_add_reduce_product, true);
            helper.setGone(R.id.tv_first_desc, true);
            // On-shelf rows keep the "/unit" text hidden.
            helper.setGone(R.id.tv_second_desc, false);
            if(!TextUtils.isEmpty(item.note)){
                helper.getView(R.id.ll_remark).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_remark, item.note);
            }else{
                helper.getView(R.id.ll_remark).setVisibility(View.GONE);
            }
        }

        Glide.with(mContext)
                .load(item.imageUrl)
                .into((ImageView) helper.getView(R.id.iv_pic));
    }
}
