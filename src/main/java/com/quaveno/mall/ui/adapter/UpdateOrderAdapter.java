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
        // The selection icon is never used in this list.
        helper.an(R.id.iv_select).setVisibility(View.GONE);
        helper.a(R.id.tv_name, item.goodsDesc)
                .a(R.id.tv_desc, item.unit)
                .a(R.id.tv_product_count, NumberUtils.formatDouble(item.qty))
                .al(R.id.iv_edit_note)
                .al(R.id.ll_remark)
                .al(R.id.iv_reduce_proudct)
                .al(R.id.iv_add_proudct)
                .al(R.id.iv_pic)
                .al(R.id.ll_prduct_info)
                .al(R.id.tv_desc)
                .al(R.id.tv_name)
                .am(R.id.iv_pic)
                .am(R.id.ll_prduct_info)
                .al(R.id.tv_product_count);
        // The price view is fetched once because its text, size and visibility are all changed
        // directly below.
        TextView tvPrice = (TextView) helper.an(R.id.tv_first_desc);
        //商品失效 --- 去除加减号和备注布局
        if (0 == item.onShelf) {
            helper.c(R.id.iv_invailed, true);
            helper.c(R.id.ll_add_reduce_product, false);
            // An off-shelf row hides its remark even when a note exists.
            helper.c(R.id.ll_remark, false);
            helper.d(R.id.tv_desc, false);
            tvPrice.setVisibility(View.GONE);
            helper.an(R.id.iv_temp_product).setVisibility(View.GONE);
            helper.a(R.id.tv_second_desc, "商品已经下架,请联系禾丰优选");
            helper.t(R.id.tv_second_desc, mContext.getResources().getColor(R.color.color_text_main));
            helper.t(R.id.tv_name, mContext.getResources().getColor(R.color.color_text_tip));
        } else {
            helper.c(R.id.iv_invailed, false);
            helper.c(R.id.ll_add_reduce_product, true);
            tvPrice.setVisibility(View.VISIBLE);
            helper.d(R.id.tv_desc, true);
            helper.t(R.id.tv_second_desc, mContext.getResources().getColor(R.color.color_text_sub));
            helper.t(R.id.tv_name, mContext.getResources().getColor(R.color.color_text_main));
            if ("3".equals(item.goodsType)) {
                helper.a(R.id.tv_second_desc, item.unit);
                helper.an(R.id.iv_temp_product).setVisibility(View.VISIBLE);
                // Type "3" goods have no price. The placeholder text uses 12sp and priced rows use
                // 14sp. Both branches set the size because rows are recycled.
                helper.a(R.id.tv_first_desc, "捎带商品暂无定价");
                tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            } else {
                helper.a(R.id.tv_second_desc, "/" + item.unit);
                // The price is plain double multiplication before formatting. For example, 0.1 × 3
                // gives 0.30000000000000004 before formatDouble sees it.
                tvPrice.setText("¥" + NumberUtils.formatDouble(item.price*item.skuNumber));
                tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                helper.an(R.id.iv_temp_product).setVisibility(View.GONE);
                helper.t(R.id.tv_desc, mContext.getResources().getColor(R.color.color_text_sub));
            }
            // A note and the edit-note icon are mutually exclusive: with a note, the remark row
            // shows instead of the icon.
            if (!TextUtils.isEmpty(item.note)) {
                helper.c(R.id.ll_remark, true);
                helper.a(R.id.tv_remark, "备注: " + item.note);
                helper.c(R.id.iv_edit_note, false);
            } else {
                helper.c(R.id.ll_remark,false);
                helper.c(R.id.iv_edit_note, true);
            }
        }
        // ic_default_product goes into the request options applied to every image load.
        RequestOptions requestOptions = new RequestOptions().W(R.drawable.ic_default_product);
        Glide.with(mContext).load(item.imageUrl)
                .apply(requestOptions)
                .into((ImageView) helper.an(R.id.iv_pic));
    }

    /**
     * This constructor is protected and passes null data and no layout, so a subclass has to
     * supply the layout.
     */
    protected UpdateOrderAdapter() {
        super(null);
    }

}
