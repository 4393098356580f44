/*
 * Binds read-only order detail product rows. Each row shows the name, a ¥ price computed from unit
 * price times skuNumber, an "x" quantity, a spec/unit line, an optional remark and a product
 * picture.
 */
package com.quaveno.mall.ui.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaveno.mall.R;
import com.quaveno.mall.model.product.NewProductBean;
import com.quaveno.mall.util.NumberUtils;

import java.util.List;

/**
 * 描述 订单详情adapter
 */
public class OrderDetailAdapter extends BaseQuickAdapter<NewProductBean, BaseViewHolder> {

    public OrderDetailAdapter(int layoutResId, @Nullable List<NewProductBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, NewProductBean item) {
        helper.setText(R.id.tv_name, item.goodsDesc)
                .setText(R.id.tv_price, "¥"+ NumberUtils.multiplyToString(item.price,item.skuNumber))
                .setText(R.id.tv_qty, "x" + item.qty);
        // goodsType "3" shows only the unit. Other goods show "spec/unit", or just the unit when
        // spec is empty.
        if ("3".equals(item.goodsType)) {
            helper.setText(R.id.tv_desc, item.unit);
        } else {
            helper.setText(R.id.tv_desc, (TextUtils.isEmpty(item.spec) ? "" : item.spec + "/") + item.unit);
        }
        // The remark block is shown or removed on every bind, so a recycled row never keeps
        // another item's note.
        if (!TextUtils.isEmpty(item.note)) {
            helper.setGone(R.id.ll_remark, true);
            helper.setText(R.id.tv_remark, item.note);
        } else {
            helper.setGone(R.id.ll_remark, false);
        }
        // Glide's fallback drawable is used when imageUrl is null, so products without an image
        // URL still show the default picture.
        RequestOptions requestOptions = new RequestOptions().fallback(R.drawable.ic_default_product);
        Glide.with(mContext).load(item.imageUrl)
                .apply(requestOptions)
                .into((ImageView) helper.getView(R.id.iv_pic));
    }
}
