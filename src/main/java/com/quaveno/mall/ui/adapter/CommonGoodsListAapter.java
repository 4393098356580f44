/*
 * Shows goods grouped under category headers. Header beans are bound by convertHead using the
 * header layout passed to the constructor, and every other bean wraps a NewProductBean drawn
 * either as a picture row (type 1) or as a text-only row (type 2). In both row types the selection
 * icon is forced visible, the invalid marker is hidden and the price line depends on goodsType.
 * Child click and long-click ids are registered so the host's listeners handle selection, quantity
 * changes and detail actions.
 */
package com.quaveno.mall.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseSectionMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaveno.mall.R;
import com.quaveno.mall.util.NumberUtils;
import com.quaveno.mall.model.CommonGoodsSectionBean;
import com.quaveno.mall.model.product.NewProductBean;

import java.util.List;

public class CommonGoodsListAapter extends BaseSectionMultiItemQuickAdapter<CommonGoodsSectionBean, BaseViewHolder> {
    /**
     * layoutResId is the section header layout, and the two item types add the picture and text
     * row layouts.
     */
    public CommonGoodsListAapter(int layoutResId, List data) {
        super(layoutResId, data);
        addItemType(1, R.layout.layout_template_product_item);
        addItemType(2, R.layout.layout_cart_product_item_text);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, CommonGoodsSectionBean item) {
        helper.setText(R.id.tv_category_name, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommonGoodsSectionBean item) {
        // The switch uses the holder's view type, which the adapter took from the bean's item type
        // when it created the row.
        switch (helper.getItemViewType()) {
            case 1:
                NewProductBean productBean = item.productBean;
                // The description joins spec and unit with a slash, or shows only the unit when
                // spec is empty, so spec "500g" and unit "bag" give "500g/bag".
                helper.setText(R.id.tv_name, productBean.goodsDesc)
                        .setText(R.id.tv_desc, (!TextUtils.isEmpty(productBean.spec) ? productBean.spec + "/" : "") + productBean.unit)
                        .setText(R.id.tv_product_count, NumberUtils.formatDouble(productBean.qty))
                        .addOnClickListener(R.id.iv_select)
                        .addOnClickListener(R.id.iv_reduce_proudct)
                        .addOnClickListener(R.id.iv_add_proudct)
                        .addOnClickListener(R.id.iv_pic)
                        .addOnClickListener(R.id.ll_prduct_info)
                        .addOnLongClickListener(R.id.iv_pic)
                        .addOnLongClickListener(R.id.ll_prduct_info)
                        .addOnClickListener(R.id.tv_product_count);
                Glide.with(mContext).load(productBean.imageUrl).into((ImageView) helper.getView(R.id.iv_pic));

                // setGone(id, true) makes a view VISIBLE and setGone(id, false) makes it GONE.
                // These calls reset every view that a recycled row might have left in another
                // state.
                helper.setGone(R.id.iv_invailed, false);
                helper.setGone(R.id.iv_select, true);
                helper.setGone(R.id.ll_add_reduce_product, true);
                helper.setGone(R.id.tv_first_desc, true);
                helper.setVisible(R.id.tv_desc, true);
                helper.setGone(R.id.tv_second_desc, false);
                helper.setTextColor(R.id.tv_second_desc, mContext.getResources().getColor(R.color.color_text_sub));
                helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.color_text_main));
                if (!TextUtils.isEmpty(productBean.note)) {
                    helper.getView(R.id.ll_remark).setVisibility(View.VISIBLE);
                    // Picture rows put a 备注 label in front of the note, while text rows show the
                    // bare note.
                    helper.setText(R.id.tv_remark, "备注: " + productBean.note);
                } else {
                    helper.getView(R.id.ll_remark).setVisibility(View.GONE);
                }

                if (1 == productBean.isSelected) {
                    helper.setImageResource(R.id.iv_select, R.drawable.ic_product_select);
                } else {
                    helper.setImageResource(R.id.iv_select, R.drawable.ic_product_unselect);
                }

                // For goodsType "3" the second line holds qtyAndSpec and the price line is hidden.
                // Otherwise the price line is "¥" followed by price and skuNumber passed through
                // NumberUtils.multiplyToString, and the second line is "/" plus the unit.
                if ("3".equals(productBean.goodsType)) {
                    helper.setText(R.id.tv_second_desc, productBean.qtyAndSpec);
                    helper.getView(R.id.tv_first_desc).setVisibility(View.GONE);
                    helper.getView(R.id.iv_temp_product).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_desc, mContext.getResources().getColor(R.color.color_orange_ff9e5b));
                } else {
                    helper.getView(R.id.tv_first_desc).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_first_desc, "¥" + NumberUtils.multiplyToString(Double.valueOf(productBean.price), Double.valueOf(productBean.skuNumber))).setText(R.id.tv_second_desc, "/" + productBean.unit);
                    helper.getView(R.id.iv_temp_product).setVisibility(View.GONE);
                    helper.setTextColor(R.id.tv_desc, mContext.getResources().getColor(R.color.color_text_sub));
                }
                break;
            case 2:
                // Text rows register ll_info for clicks but ll_prduct_info for long clicks, so the
                // two gestures are reported against different views.
                NewProductBean bean = item.productBean;
                helper.setText(R.id.tv_name, bean.goodsDesc)
                        .setText(R.id.tv_product_count, NumberUtils.formatDouble(bean.qty))
                        .addOnClickListener(R.id.iv_reduce_proudct)
                        .addOnClickListener(R.id.iv_add_proudct)
                        .addOnClickListener(R.id.iv_pic)
                        .addOnClickListener(R.id.ll_info).addOnClickListener(R.id.tv_product_count)
                        .addOnClickListener(R.id.iv_select).addOnLongClickListener(R.id.ll_prduct_info);
                helper.setGone(R.id.iv_invailed, false);
                helper.setGone(R.id.iv_select, true);
                // rl_right is shown and tv_invailed_tip is hidden on every bind, so a recycled row
                // always starts from the same state.
                helper.setGone(R.id.rl_right, true);
                helper.setGone(R.id.tv_invailed_tip, false);
                helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.color_text_main));

                if (1 == bean.isSelected) {
                    helper.setImageResource(R.id.iv_select, R.drawable.ic_product_select);
                } else {
                    helper.setImageResource(R.id.iv_select, R.drawable.ic_product_unselect);
                }
                if ("3".equals(bean.goodsType)) {
                    helper.setText(R.id.tv_second_desc, bean.qtyAndSpec);
                    helper.getView(R.id.tv_first_desc).setVisibility(View.GONE);
                    // iv_flag marks goodsType "3" rows. setVisible(false) makes it INVISIBLE, so
                    // it keeps its space in other rows.
                    helper.setVisible(R.id.iv_flag, true);
                } else {
                    helper.getView(R.id.tv_first_desc).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_first_desc, "¥" + NumberUtils.multiplyToString(Double.valueOf(bean.price), Double.valueOf(bean.skuNumber))).setText(R.id.tv_second_desc, "/" + bean.unit);
                    helper.setVisible(R.id.iv_flag, false);
                }

                if (!TextUtils.isEmpty(bean.note)) {
                    helper.getView(R.id.ll_remark).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_remark, bean.note);
                } else {
                    helper.getView(R.id.ll_remark).setVisibility(View.GONE);
                }
                break;
        }
    }
}
