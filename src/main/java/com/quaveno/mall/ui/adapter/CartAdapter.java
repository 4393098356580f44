/*
 * Turns a mixed cart list into rows whose layout is picked by each CartBean's item type: products
 * (1), an add-product entry (2), a filter bar (3), recommended products (4) and an empty
 * placeholder (5). convert switches on the same type to decide which fields to fill. It also
 * registers child click and long-click ids, so the host screen handles selection, quantity
 * changes, detail opening and the add buttons through the adapter's listeners. Rows are recycled,
 * so every view whose visibility or color depends on the bean is set in both branches.
 */
package com.quaveno.mall.ui.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaveno.mall.R;
import com.quaveno.mall.util.NumberUtils;
import com.quaveno.mall.model.cart.CartBean;

import java.util.List;

public class CartAdapter extends BaseMultiItemQuickAdapter<CartBean, BaseViewHolder> {
    public CartAdapter(Context context, List data) {
        super(data);
        addItemType(1, R.layout.layout_cart_product_item);
        addItemType(5, R.layout.layout_cart_empty_item);
        addItemType(2, R.layout.layout_cart_add_item);
        addItemType(3, R.layout.layout_cart_filter_item);
        addItemType(4, R.layout.layout_cart_recommend_product);
    }

    /**
     * Context.getColor(int), used for the description color, needs API 23, which is why convert is
     * limited to M.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void convert(BaseViewHolder helper, CartBean item) {
        switch (item.getItemType()) {
            // Filter rows (3) get no binding, and empty rows (5) have no case at all, so both show
            // their layouts as inflated.
            case 3:

                break;
            case 1:
                // The picture and the info block report both clicks and long clicks, so the host
                // can tell a tap from a long press on the same area. Tapping the count is reported
                // as well.
                helper.setText(R.id.tv_name, item.goodsDesc)
                        .setText(R.id.tv_desc, item.goodsExpandDesc)
                        .setText(R.id.tv_product_count, NumberUtils.formatDouble(item.qty))
                        .addOnClickListener(R.id.iv_select)
                        .addOnClickListener(R.id.iv_reduce_proudct)
                        .addOnClickListener(R.id.iv_add_proudct)
                        .addOnClickListener(R.id.iv_pic)
                        .addOnClickListener(R.id.ll_prduct_info)
                        .addOnLongClickListener(R.id.iv_pic)
                        .addOnLongClickListener(R.id.ll_prduct_info)
                        .addOnClickListener(R.id.tv_product_count)
                ;
                // The remark block is shown only for a non-empty note and hidden otherwise, so a
                // recycled row never keeps an earlier note.
                if (!TextUtils.isEmpty(item.note)){
                    helper.getView(R.id.ll_remark).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_remark, item.note);
                }else {
                    helper.getView(R.id.ll_remark).setVisibility(View.GONE);
                }

                Glide.with(mContext).load(item.imageUrl).into((ImageView) helper.getView(R.id.iv_pic));
                if (1 == item.isSelected) {
                    helper.setImageResource(R.id.iv_select, R.drawable.ic_product_select);
                } else {
                    helper.setImageResource(R.id.iv_select, R.drawable.ic_product_unselect);
                }
                // A goodsType of "3" puts qtyAndSpec in the second line, hides the price line,
                // shows iv_temp_product and colors the description orange. Any other value,
                // including null, shows "¥" plus the formatted price and "/" plus the unit, so a
                // unit of "kg" gives a second line of "/kg".
                if ("3".equals(item.goodsType)) {
                    helper.setText(R.id.tv_second_desc, item.qtyAndSpec);
                    helper.getView(R.id.tv_first_desc).setVisibility(View.GONE);
                    helper.getView(R.id.iv_temp_product).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_desc, mContext.getColor(R.color.color_orange_ff9e5b));
                } else {
                    helper.getView(R.id.tv_first_desc).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_first_desc, "¥" + NumberUtils.formatDouble(item.price)).setText(R.id.tv_second_desc, "/" + item.unit);
                    helper.getView(R.id.iv_temp_product).setVisibility(View.GONE);
                    helper.setTextColor(R.id.tv_desc, mContext.getColor(R.color.color_text_sub));
                }
                break;
            case 2:
                helper.addOnClickListener(R.id.ll_add_product);
                break;
            case 4:
                helper.setText(R.id.tv_name, item.goodsDesc)
                        .setText(R.id.tv_first_desc, "¥" + NumberUtils.formatDouble(item.price))
                        .setText(R.id.tv_second_desc, "/" + item.unit)
                        .addOnClickListener(R.id.iv_recommend_add)
                        .addOnClickListener(R.id.iv_pic);
                // setVisible(false) makes tv_desc INVISIBLE, so recommended rows without an
                // expanded description keep its space.
                if (!TextUtils.isEmpty(item.goodsExpandDesc)) {
                    helper.setVisible(R.id.tv_desc, true);
                    helper.setText(R.id.tv_desc, item.goodsExpandDesc);
                } else {
                    helper.setVisible(R.id.tv_desc, false);
                }
                Glide.with(mContext).load(item.imageUrl).into((ImageView) helper.getView(R.id.iv_pic));
                break;
        }
    }
}
