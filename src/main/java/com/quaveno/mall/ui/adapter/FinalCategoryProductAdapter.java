/*
 * Binds product groups: each ProductBaseListBean gives one row with a name, a price or price
 * range, storeAlias and a picture. Below that is a horizontally scrolling strip with one inflated
 * specification label per entry in its products list. Clicks on the info block, the picture and
 * the add button go to the host through the adapter's child click listener.
 */
package com.quaveno.mall.ui.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaveno.mall.R;
import com.quaveno.mall.model.product.ProductBaseListBean;

import java.util.List;

public class FinalCategoryProductAdapter extends BaseQuickAdapter<ProductBaseListBean, BaseViewHolder> {
    public FinalCategoryProductAdapter(@Nullable List<ProductBaseListBean> data) {
        super(R.layout.layout_finalcategory_product_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductBaseListBean item) {
        helper.setText(R.id.tv_name, item.goodsDesc)
                .setText(R.id.tv_first_desc, item.minPrice != item.maxPrice ? item.minPrice + "-" + item.maxPrice : item.price + "")
                .setText(R.id.tv_desc, item.storeAlias)
                .addOnClickListener(R.id.ll_prduct_info)
                .addOnClickListener(R.id.iv_pic)
                .addOnClickListener(R.id.iv_add_product);
        RequestOptions options = new RequestOptions().placeholder(R.drawable.ic_default_product);
        Glide.with(mContext).load(item.imageUrl).apply(options).into((ImageView) helper.getView(R.id.iv_pic));

        HorizontalScrollView horizontalScrollView = helper.getView(R.id.hl_scrollview);
        LinearLayout linearLayout = helper.getView(R.id.ll_specifications);
        horizontalScrollView.setVisibility(View.VISIBLE);
        // The strip is cleared first because a recycled holder still holds the labels from the
        // bean it showed before. Without this, labels would pile up.
        linearLayout.removeAllViews();
        for (int i = 0; i < item.products.size(); i++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_specification_item, null);
            // Each label is spec plus "/" and the unit, or just the unit when spec is empty, such
            // as "500g/bag" or "bag".
            String spec = "";
            if (!TextUtils.isEmpty(item.products.get(i).spec)) {
                spec = item.products.get(i).spec + "/";
            }
            TextView textView = view.findViewById(R.id.tv_specification);
            textView.setText(spec + item.products.get(i).unit);

            // The last label hides its iv_line divider so that no separator trails the strip.
            if (i == item.products.size() - 1) {
                view.findViewById(R.id.iv_line).setVisibility(View.GONE);
            }
            linearLayout.addView(view);
        }
    }
}
