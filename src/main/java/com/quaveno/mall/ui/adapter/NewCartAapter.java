/*
 * Binds the shopping-cart list, a RecyclerView section adapter whose rows are CartSectionBean
 * items that are either section headers or typed cells. The library calls convertHead for header
 * rows and convert for the rest, and these forward to convertTitle and convertItem. Those pick
 * what to show from titleType or from the row's item type, then fill the layout registered for
 * that type in the constructor. Product and recommendation cells read their data from
 * item.cartBean. Tapped child views are only registered here, so clicks go to the item-child click
 * listeners the host sets on the adapter.
 */
package com.quaveno.mall.ui.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseSectionMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaveno.mall.R;
import com.quaveno.mall.util.NumberUtils;
import com.quaveno.mall.model.cart.CartSectionBean;
import com.quaveno.mall.model.cart.NewCartBean;
import com.quaveno.mall.model.product.ProductBaseListBean;

import java.util.List;

/**
 * View holders are recycled across rows, so the branches below set a view's visibility and colors
 * both ways instead of relying on the inflated defaults.
 */
public class NewCartAapter extends BaseSectionMultiItemQuickAdapter<CartSectionBean, BaseViewHolder> {

    /**
     * The first argument goes to the superclass as the layout for header rows. The data list is
     * raw, so its elements are used as CartSectionBean.
     */
    public NewCartAapter(int layoutResId, List data) {
        super(layoutResId, data);
        // Maps each item type number to its cell layout. convertItem switches on the same numbers,
        // so a new type needs an entry here and a case there.
        addItemType(1, R.layout.layout_cart_product_item_new);
        addItemType(2, R.layout.layout_cart_product_item_text);
        addItemType(3, R.layout.layout_cart_add_item);
        // Type 5 has no case in convertItem, so the empty-cart cell is shown as inflated.
        addItemType(5, R.layout.layout_cart_empty_item);
        addItemType(4, R.layout.layout_cart_recommend_list);
        addItemType(6, R.layout.layout_cart_recommend_product_new);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, CartSectionBean item) {
        convertTitle(helper, item);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, CartSectionBean item) {
        convertItem(helper, item);
    }

    /**
     * Header rows come in three forms chosen by titleType. '1' shows the product title with the
     * category name from item.header, '2' hides both title blocks, and '3' shows only the
     * recommendation title.
     */
    protected void convertTitle(BaseViewHolder helper, CartSectionBean item) {
        // A null titleType is mapped to an empty string because switching on a null String throws
        // NullPointerException. An empty or unknown value matches no case and leaves the recycled
        // header as it was.
        String header = TextUtils.isEmpty(item.titleType) ? "" : item.titleType;
        switch (header) {
            case "1":
                // setGone(id, false) removes the view from layout, while setVisible(id, false)
                // only makes it invisible and keeps its space.
                helper.setGone(R.id.ll_title_recommend, false);
                helper.setVisible(R.id.ll_title_product, true);
                helper.setText(R.id.tv_category_name, item.header);
                break;

            case "2":
                helper.setGone(R.id.ll_title_recommend, false);
                helper.setGone(R.id.ll_title_product, false);
                helper.setText(R.id.tv_category_name, "");
                break;

            case "3":
                helper.setVisible(R.id.ll_title_recommend, true);
                helper.setGone(R.id.ll_title_product, false);
                helper.setText(R.id.tv_category_name, "");
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    protected void convertItem(BaseViewHolder helper, CartSectionBean item) {
        // Dispatches on the view type registered in the constructor. Types without a case are left
        // as inflated.
        switch (helper.getItemViewType()) {
            case 1:
                NewCartBean newCartBean = item.cartBean;
                // The description starts as spec and unit joined by a slash: spec '500g' with unit
                // 'bag' gives '500g/bag', and an empty spec gives just 'bag'. The on-shelf
                // branches below may rewrite it.
                helper.setText(R.id.tv_name, newCartBean.goodsDesc)
                        .setText(R.id.tv_desc, (TextUtils.isEmpty(newCartBean.spec) ? "" : newCartBean.spec + "/") + newCartBean.unit)
                        .setText(R.id.tv_product_count, NumberUtils.formatDouble(newCartBean.qty))
                        .addOnClickListener(R.id.iv_select)
                        .addOnClickListener(R.id.iv_edit_note)
                        .addOnClickListener(R.id.ll_remark)
                        .addOnClickListener(R.id.iv_reduce_proudct)
                        .addOnClickListener(R.id.iv_add_proudct)
                        .addOnClickListener(R.id.iv_pic)
                        .addOnClickListener(R.id.ll_prduct_info)
                        .addOnClickListener(R.id.tv_name)
                        .addOnLongClickListener(R.id.iv_pic)
                        .addOnLongClickListener(R.id.ll_prduct_info)
                        .addOnClickListener(R.id.tv_product_count)
                        .addOnClickListener(R.id.ll_spec);
                // Held as a TextView because its visibility, text and text size all change below.
                TextView tvFirstDesc = helper.getView(R.id.tv_first_desc);
                // onShelf 0 marks an unavailable product. Selection, quantity controls, notes and
                // price are hidden and a fixed off-shelf notice is shown. Any other value takes
                // the normal path.
                if (item.cartBean.onShelf == 0) {
                    //商品无效
                    helper.setGone(R.id.iv_invailed, true);
                    helper.setGone(R.id.iv_select, false);
                    helper.setGone(R.id.ll_add_reduce_product, false);
                    helper.setGone(R.id.ll_remark, false);
                    // ll_spec is made invisible rather than gone, so the row keeps that space.
                    helper.setVisible(R.id.ll_spec, false);
                    helper.setGone(R.id.iv_edit_note, false);
                    tvFirstDesc.setVisibility(View.GONE);
                    helper.getView(R.id.iv_temp_product).setVisibility(View.GONE);
                    helper.setGone(R.id.tv_second_desc, true);
                    helper.setText(R.id.tv_second_desc, "商品已经下架,请联系示例商城");
                    helper.setTextColor(R.id.tv_second_desc, mContext.getResources().getColor(R.color.color_text_main));
                    helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.color_text_tip));

                } else {
                    //商品有效
                    helper.setGone(R.id.iv_invailed, false);
                    helper.setGone(R.id.iv_select, true);
                    helper.setGone(R.id.ll_add_reduce_product, true);
                    tvFirstDesc.setVisibility(View.VISIBLE);
                    helper.setVisible(R.id.ll_spec, true);
                    helper.setGone(R.id.tv_second_desc, false);
                    helper.setTextColor(R.id.tv_second_desc, mContext.getResources().getColor(R.color.color_text_sub));
                    helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.color_text_main));
                    // goodsType '3' shows a no-price notice at 12sp with a marker image and a
                    // unit-only description. Other types show the price at 14sp with spec and
                    // unit.
                    if("3".equals(newCartBean.goodsType)) {
                        helper.getView(R.id.iv_temp_product).setVisibility(View.VISIBLE);
                        helper.setText(R.id.tv_first_desc, "捎带商品暂无定价");
                        tvFirstDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        helper.setText(R.id.tv_desc, newCartBean.unit);
                    }else {
                        helper.setText(R.id.tv_desc, (TextUtils.isEmpty(newCartBean.spec) ? "" : newCartBean.spec + "/") + newCartBean.unit);
                        // The price text is '¥' followed by the string
                        // NumberUtils.multiplyToString returns for price and skuNumber.
                        tvFirstDesc.setText("¥"+NumberUtils.multiplyToString(newCartBean.price, newCartBean.skuNumber));
                        tvFirstDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        helper.getView(R.id.iv_temp_product).setVisibility(View.GONE);
                        helper.setTextColor(R.id.tv_desc, mContext.getResources().getColor(R.color.color_text_sub));
                    }

                    // A non-empty note shows the remark row and hides the edit-note icon. An empty
                    // or null note does the reverse, so one of the two is visible.
                    if (!TextUtils.isEmpty(newCartBean.note)) {
                        helper.setGone(R.id.ll_remark, true);
                        helper.setText(R.id.tv_remark, "备注: " + newCartBean.note);
                        helper.setGone(R.id.iv_edit_note, false);
                    } else {
                        helper.setGone(R.id.ll_remark, false);
                        helper.setGone(R.id.iv_edit_note, true);
                    }
                }
                // Applies to on-shelf and off-shelf rows alike. Only isSelected equal to 1 counts
                // as selected.
                helper.setImageResource(R.id.iv_select, 1 == newCartBean.isSelected ? R.drawable.ic_product_select : R.drawable.ic_product_unselect);
                RequestOptions options = new RequestOptions()
                        .placeholder(R.drawable.ic_default_product);
                // Glide shows the default product drawable while the image loads.
                Glide.with(mContext).load(newCartBean.imageUrl).apply(options).into(((ImageView) helper.getView(R.id.iv_pic)));
                break;

            // Text-style product cell. It follows the same onShelf and goodsType rules as type 1,
            // but splits price and unit across two text views and groups the controls in rl_right.
            case 2:
                NewCartBean invaliedCartBean = item.cartBean;
                helper.setText(R.id.tv_name, invaliedCartBean.goodsDesc)
                .setText(R.id.tv_product_count, NumberUtils.formatDouble(invaliedCartBean.qty))
                .addOnClickListener(R.id.iv_reduce_proudct)
                .addOnClickListener(R.id.ll_remark)
                .addOnClickListener(R.id.iv_add_proudct)
                .addOnClickListener(R.id.iv_pic)
                .addOnClickListener(R.id.ll_info)
                .addOnClickListener(R.id.tv_product_count)
                .addOnClickListener(R.id.iv_select)
                .addOnLongClickListener(R.id.ll_prduct_info);


                // Off-shelf rows hide the selector and the right-hand controls and show
                // tv_invailed_tip instead.
                if (invaliedCartBean.onShelf == 0) {
                    helper.setGone(R.id.iv_invailed, true);
                    helper.setGone(R.id.iv_select, false);
                    helper.setGone(R.id.rl_right, false);
                    helper.setGone(R.id.tv_invailed_tip, true);
                    helper.setGone(R.id.iv_flag, false);
                    helper.setGone(R.id.ll_remark, false);
                    helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.color_text_tip));
                } else {
                    helper.setGone(R.id.iv_invailed, false);
                    helper.setGone(R.id.iv_select, true);
                    helper.setGone(R.id.rl_right, true);
                    helper.setGone(R.id.tv_invailed_tip, false);
                    helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.color_text_main));
                    // For goodsType '3' the price is hidden and only the unit shows, next to the
                    // flag. Otherwise the first text is '¥' plus the multiplyToString result and
                    // the second is '/' plus the unit.
                    if("3".equals(invaliedCartBean.goodsType)) {
                        helper.setText(R.id.tv_second_desc, invaliedCartBean.unit);
                        helper.getView(R.id.tv_first_desc).setVisibility(View.GONE);
                        helper.setVisible(R.id.iv_flag, true);

                    }else {
                        helper.getView(R.id.tv_first_desc).setVisibility(View.VISIBLE);
                        helper.setText(R.id.tv_first_desc, "¥"+NumberUtils.multiplyToString(invaliedCartBean.price, invaliedCartBean.skuNumber))
                                .setText(R.id.tv_second_desc,"/"+ invaliedCartBean.unit);
                        helper.setVisible(R.id.iv_flag, false);
                    }

                    // The remark row toggles on the note alone. Unlike type 1, there is no
                    // edit-note icon to swap.
                    if (!TextUtils.isEmpty(invaliedCartBean.note)) {
                        helper.getView(R.id.ll_remark).setVisibility(View.VISIBLE);
                        helper.setText(R.id.tv_remark, "备注: " + invaliedCartBean.note);
                    } else {
                        helper.getView(R.id.ll_remark).setVisibility(View.GONE);
                    }
                }
                // The selection icon follows the same isSelected == 1 rule as type 1.
                helper.setImageResource(R.id.iv_select, 1 == invaliedCartBean.isSelected ? R.drawable.ic_product_select : R.drawable.ic_product_unselect);

                break;

            // The add-product cell only needs its tap registered.
            case 3:
                helper.addOnClickListener(R.id.ll_add_product);
                break;

            // Recommendation row holding two products, productLeft and productRight, from the same
            // cartBean.
            case 4:
                NewCartBean newCartBean1 = item.cartBean;

                ProductBaseListBean leftProductBean = newCartBean1.productLeft;
                ProductBaseListBean rightProductBean = newCartBean1.productRight;
                // Prices are appended to '¥' as they are, without NumberUtils formatting.
                helper.setText(R.id.tv_name_left, leftProductBean.goodsDesc)
                        .setText(R.id.tv_first_desc_left, "¥" + leftProductBean.price)
                        .setText(R.id.tv_second_desc_left, "/" + leftProductBean.unit)
                        .addOnClickListener(R.id.iv_recommend_add_left)
                        .addOnClickListener(R.id.iv_pic_left)
                        .addOnClickListener(R.id.iv_recommend_add_right)
                        .addOnClickListener(R.id.iv_pic_right);
                RequestOptions optionsRecommend = new RequestOptions()
                        .placeholder(R.drawable.ic_default_product);
                Glide.with(mContext).load(leftProductBean.imageUrl).into(((ImageView) helper.getView(R.id.iv_pic_left)));
                // With no right product, the right card is made INVISIBLE rather than removed, so
                // it keeps its space.
                if (rightProductBean != null) {
                    helper.setGone(R.id.ll_right, true);
                    helper.setText(R.id.tv_name_right, rightProductBean.goodsDesc)
                            .setText(R.id.tv_first_desc_right, "¥" + rightProductBean.price)
                            .setText(R.id.tv_second_desc_right, "/" + rightProductBean.unit)
                            .addOnClickListener(R.id.iv_recommend_add_left)
                            .addOnClickListener(R.id.iv_pic_right);
                    Glide.with(mContext).load(rightProductBean.imageUrl).into(((ImageView) helper.getView(R.id.iv_pic_right)));
                } else {
                    ((LinearLayout) helper.getView(R.id.ll_right)).setVisibility(View.INVISIBLE);
                }
                break;

            // Single recommended product. Its price goes through NumberUtils.formatDouble before
            // '¥' is prepended.
            case 6:
                NewCartBean recommendBean = item.cartBean;
                helper.setText(R.id.tv_recommend_name, recommendBean.goodsDesc)
                        .setText(R.id.tv_price, "¥" + NumberUtils.formatDouble(recommendBean.price))
                        .setText(R.id.tv_unit, "/" + recommendBean.unit)
                        .addOnClickListener(R.id.iv_recommend_add)
                        .addOnClickListener(R.id.rl_recommend);
                Glide.with(mContext).load(recommendBean.imageUrl).into(((ImageView) helper.getView(R.id.iv_remmend_pic)));
                break;
        }
    }
}
