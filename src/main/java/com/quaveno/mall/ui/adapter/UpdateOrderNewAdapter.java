/*
 * Binds product rows for an order-editing list, where each MultiProductBean selects one of two
 * layouts: a picture row or a text-only row. Both fill name and quantity from the wrapped
 * NewProductBean and register child view ids for click and long-click callbacks, which the base
 * adapter forwards to its listeners. Each row then branches on onShelf, where 0 removes the
 * editing controls and marks the product invalid. On shelf, a goodsType of "3" shows no price. The
 * branches set the visibility and colours they rely on, since rows are recycled between items.
 */
package com.quaveno.mall.ui.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaveno.mall.R;
import com.quaveno.mall.model.product.MultiProductBean;
import com.quaveno.mall.model.product.NewProductBean;
import com.quaveno.mall.util.NumberUtils;

import java.util.List;

public class UpdateOrderNewAdapter extends BaseMultiItemQuickAdapter<MultiProductBean, BaseViewHolder> {

    public UpdateOrderNewAdapter(List<MultiProductBean> data) {
        super(data);
        // Maps item type to layout; convert switches on the same constants, so a type added here
        // needs a matching case there.
        addItemType(MultiProductBean.ITEM_CART_PIC, R.layout.layout_update_order_product_item);
        addItemType(MultiProductBean.ITEM_CART_TEXT, R.layout.layout_cart_product_item_text);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder baseViewHolder, MultiProductBean multiEntity) {
        switch (baseViewHolder.getItemViewType()) {
            case MultiProductBean.ITEM_CART_PIC:
                NewProductBean productBean = multiEntity.productBean;
                // Clicks on these ids are reported through the adapter's item-child click
                // listener, and long presses on the picture and info block through its item-child
                // long-click listener; this adapter handles none of them itself.
                baseViewHolder.setText(R.id.tv_name, productBean.goodsDesc)
                        .setText(R.id.tv_desc, (!TextUtils.isEmpty(productBean.spec) ? productBean.spec + "/" : "") + productBean.unit)
                        .setText(R.id.tv_product_count, NumberUtils.formatDouble(productBean.qty))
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
                TextView priceView = baseViewHolder.getView(R.id.tv_first_desc);
                // An onShelf of 0 means off shelf: the invalid mark shows, and the add/reduce
                // block, remark and note button are removed. setGone(id, true) shows a view and
                // false removes it, while setVisible(id, false) only hides tv_desc and keeps its
                // space.
                if (productBean.onShelf == 0) {
                    baseViewHolder.setGone(R.id.iv_invailed, true);
                    baseViewHolder.setGone(R.id.ll_add_reduce_product, false);
                    baseViewHolder.setGone(R.id.ll_remark, false);
                    baseViewHolder.setGone(R.id.iv_edit_note, false);
                    baseViewHolder.setVisible(R.id.tv_desc, false);
                    priceView.setVisibility(View.GONE);
                    baseViewHolder.getView(R.id.iv_temp_product).setVisibility(View.GONE);
                    // Off-shelf rows reuse the unit line for a notice and grey the name with the
                    // tip colour.
                    baseViewHolder.setText(R.id.tv_second_desc, "商品已经下架,请联系示例商城");
                    baseViewHolder.setTextColor(R.id.tv_second_desc, mContext.getResources().getColor(R.color.color_text_main));
                    baseViewHolder.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.color_text_tip));
                } else {
                    // On-shelf rows undo each change the off-shelf branch may have left on a
                    // recycled holder.
                    baseViewHolder.setGone(R.id.iv_invailed, false);
                    baseViewHolder.setGone(R.id.ll_add_reduce_product, true);
                    priceView.setVisibility(View.VISIBLE);
                    baseViewHolder.setVisible(R.id.tv_desc, true);
                    baseViewHolder.setTextColor(R.id.tv_second_desc, mContext.getResources().getColor(R.color.color_text_sub));
                    baseViewHolder.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.color_text_main));

                    // A goodsType of "3" has no price, so the price slot shows a placeholder text
                    // at 12sp, the unit fills both description lines and the temporary-product
                    // icon shows.
                    if ("3".equals(productBean.goodsType)) {
                        baseViewHolder.setText(R.id.tv_second_desc, productBean.unit);
                        baseViewHolder.getView(R.id.iv_temp_product).setVisibility(View.VISIBLE);
                        baseViewHolder.setText(R.id.tv_first_desc, "捎带商品暂无定价");
                        priceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        baseViewHolder.setText(R.id.tv_desc, productBean.unit);
                    } else {
                        baseViewHolder.setText(R.id.tv_second_desc, "/" + productBean.unit);
                        // Priced goods show price times skuNumber from
                        // NumberUtils.multiplyToString, so price 3.2 with skuNumber 5 gives the
                        // yuan sign followed by the product 16. The 14sp size resets what a type
                        // "3" row may have set.
                        priceView.setText("¥" + NumberUtils.multiplyToString(productBean.price,
                                productBean.skuNumber));
                        priceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        baseViewHolder.getView(R.id.iv_temp_product).setVisibility(View.GONE);
                        baseViewHolder.setTextColor(R.id.tv_desc, mContext.getResources().getColor(R.color.color_text_sub));
                        baseViewHolder.setText(R.id.tv_desc, (!TextUtils.isEmpty(productBean.spec) ? productBean.spec
                                + "/" : "")
                                + productBean.unit);
                    }

                    // With a note, the remark line shows it and the note-edit button is removed;
                    // without one, the button is offered instead.
                    if (!TextUtils.isEmpty(productBean.note)) {
                        baseViewHolder.setGone(R.id.ll_remark, true);
                        baseViewHolder.setText(R.id.tv_remark, "备注: " + productBean.note);
                        baseViewHolder.setGone(R.id.iv_edit_note, false);
                    } else {
                        baseViewHolder.setGone(R.id.ll_remark, false);
                        baseViewHolder.setGone(R.id.iv_edit_note, true);
                    }
                }
                // The default product image is shown while the picture loads, for both on-shelf
                // and off-shelf rows.
                RequestOptions options = new RequestOptions()
                        .placeholder(R.drawable.ic_default_product);
                Glide.with(mContext)
                        .load(productBean.imageUrl)
                        .apply(options)
                        .into(((ImageView) baseViewHolder.getView(R.id.iv_pic)));
                break;
            case MultiProductBean.ITEM_CART_TEXT:
                NewProductBean productEditBean = multiEntity.productBean;
                // Text rows never show the left picture area.
                baseViewHolder.getView(R.id.rl_left).setVisibility(View.GONE);
                baseViewHolder.setText(R.id.tv_name, productEditBean.goodsDesc)
                        .setText(R.id.tv_product_count, NumberUtils.formatDouble(productEditBean.qty))
                        .addOnClickListener(R.id.iv_reduce_proudct)
                        .addOnClickListener(R.id.ll_remark)
                        .addOnClickListener(R.id.iv_add_proudct)
                        .addOnClickListener(R.id.iv_pic)
                        .addOnClickListener(R.id.ll_info)
                        .addOnClickListener(R.id.tv_product_count)
                        .addOnClickListener(R.id.iv_select)
                        .addOnLongClickListener(R.id.ll_prduct_info);
                // Off-shelf text rows remove the right block and show the invalid tip; unlike the
                // picture row, the invalid mark uses setVisible, so when hidden it keeps its
                // space.
                if (productEditBean.onShelf == 0) {
                    baseViewHolder.setVisible(R.id.iv_invailed, true);
                    baseViewHolder.setGone(R.id.rl_right, false);
                    baseViewHolder.setGone(R.id.tv_invailed_tip,true);
                    baseViewHolder.setGone(R.id.ll_remark, false);
                    baseViewHolder.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.color_text_tip));
                } else {
                    baseViewHolder.setVisible(R.id.iv_invailed, false);
                    baseViewHolder.setGone(R.id.rl_right, true);
                    baseViewHolder.setGone(R.id.tv_invailed_tip,false);
                    baseViewHolder.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.color_text_main));
                    // The select icon reflects isSelected, where only 1 counts as selected.
                    baseViewHolder.setImageResource(R.id.iv_select,
                            1 == productEditBean.isSelected ? R.drawable.ic_product_select : R.drawable.ic_product_unselect);
                    // Type "3" hides the price and shows the flag icon; other goods show price
                    // times skuNumber over the unit.
                    if ("3".equals(productEditBean.goodsType)) {
                        baseViewHolder.setText(R.id.tv_second_desc, productEditBean.unit);
                        baseViewHolder.getView(R.id.tv_first_desc).setVisibility(View.GONE);
                        baseViewHolder.setVisible(R.id.iv_flag, true);
                    } else {
                        baseViewHolder.getView(R.id.tv_first_desc).setVisibility(View.VISIBLE);
                        baseViewHolder.setText(R.id.tv_first_desc, "¥" + NumberUtils.multiplyToString(productEditBean.price,
                                productEditBean.skuNumber))
                                .setText(R.id.tv_second_desc, "/" + productEditBean.unit);
                        baseViewHolder.setVisible(R.id.iv_flag, false);
                    }
                    // The remark line shows only when a note is present.
                    if (!TextUtils.isEmpty(productEditBean.note)) {
                        baseViewHolder.getView(R.id.ll_remark).setVisibility(View.VISIBLE);
                        baseViewHolder.setText(R.id.tv_remark, "备注: " +
                                productEditBean.note);
                    } else {
                        baseViewHolder.getView(R.id.ll_remark).setVisibility(View.GONE);
                    }
                    break;
                }
                break;
            default:
                break;
        }
    }
}
