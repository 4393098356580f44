/*
 * Binds NewProductBean rows into the fixed layout_new_template_item layout, filling in name,
 * price, unit, quantity, remark and picture. It registers click and long-click ids for the
 * quantity, picture and info block, which the host's listeners handle.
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
import com.quaveno.mall.util.NumberUtils;
import com.quaveno.mall.model.product.NewProductBean;

import java.util.List;

public class CreateTemplatetAdapter extends BaseQuickAdapter<NewProductBean, BaseViewHolder> {

    public CreateTemplatetAdapter(Context context, List data) {
        super(R.layout.layout_new_template_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewProductBean item) {
        // The price line is "¥" followed by price and skuNumber passed through
        // NumberUtils.multiplyToString. tv_desc and the second line both come from unit, the
        // second with a leading slash.
        helper.setText(R.id.tv_name, item.goodsDesc)
                .setText(R.id.tv_first_desc, "¥" + NumberUtils.multiplyToString(Double.valueOf(item.price), Double.valueOf(item.skuNumber)))
                .setText(R.id.tv_second_desc, "/" + item.unit)
                .setText(R.id.tv_product_count, NumberUtils.formatDouble(item.qty))
                .setText(R.id.tv_desc, item.unit)
                .addOnClickListener(R.id.iv_reduce_proudct)
                .addOnClickListener(R.id.iv_add_proudct)
                .addOnClickListener(R.id.iv_pic)
                .addOnClickListener(R.id.ll_prduct_info)
                .addOnClickListener(R.id.tv_product_count)
                .addOnLongClickListener(R.id.ll_prduct_info)
                .addOnLongClickListener(R.id.iv_pic);
        // Remark visibility is set in both branches because rows are recycled. An empty or null
        // note hides the block.
        if (!TextUtils.isEmpty(item.note)) {
            helper.getView(R.id.ll_remark).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_remark, item.note);
        } else {
            helper.getView(R.id.ll_remark).setVisibility(View.GONE);
        }
        // The picture is loaded into the row's own ImageView on every bind, so a recycled row
        // starts a new load for the bean it now shows.
        Glide.with(mContext).load(item.imageUrl).into((ImageView) helper.getView(R.id.iv_pic));
    }
}
