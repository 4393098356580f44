/*
 * Binds a sectioned template detail list where header rows show a category name and item rows are
 * drawn by view type: 1 is a product with a picture, 2 is a text-only product, 3 is an add-product
 * row, and 5 is registered to an empty-state layout. Types 1 and 2 read the TemplateDetailBean
 * held by each section entry. They switch widgets between an off-shelf look and an on-shelf look,
 * and within on-shelf between goodsType "3" and priced goods. They register child click and
 * long-click ids so the hosting screen's listeners receive taps on selection, quantity, picture
 * and info areas.
 */
package com.quaveno.mall.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseSectionMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaveno.mall.R;
import com.quaveno.mall.model.template.TemplateDetailBean;
import com.quaveno.mall.model.template.TemplateSectionBean;
import com.quaveno.mall.util.NumberUtils;

import java.util.List;

/**
 * 描述 模板详情页
 */
public class NewTemplateDetailListAapter extends BaseSectionMultiItemQuickAdapter<TemplateSectionBean, BaseViewHolder> {


    /**
     * layoutResId is the section header layout, and each addItemType maps a view type returned by
     * the section bean to an item layout. In BaseViewHolder, setGone(id, true) shows a view and
     * setGone(id, false) makes it GONE, while setVisible(id, false) makes it INVISIBLE and keeps
     * its space.
     */
    public NewTemplateDetailListAapter(int layoutResId, List<TemplateSectionBean> data) {
        super(layoutResId, data);

        //正常
        addItemType(1, R.layout.layout_template_product_item);
        //文本商品
        addItemType(2, R.layout.layout_cart_product_item_text);
        //添加商品
        addItemType(3, R.layout.layout_cart_add_item);
        //空状态
        addItemType(5, R.layout.layout_cart_empty_item);

    }

    /**
     * Only header entries reach this method, and they show nothing but the header text.
     */
    @Override
    protected void convertHead(BaseViewHolder helper, TemplateSectionBean item) {
        helper.setText(R.id.tv_category_name, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, TemplateSectionBean item) {
        // The view type decides the branch; type 5 has no case, so the empty-state row is shown
        // exactly as inflated.
        switch (helper.getItemViewType()) {
            case 1:
                TemplateDetailBean templateDetailBean = item.templateDetailBean;
                // The description is "spec/unit", or just the unit when spec is empty; for
                // example, spec "500g" and unit "bag" give "500g/bag". The registered ids are
                // reported to the adapter's child click and long-click listeners with the tapped
                // view id.
                helper.setText(R.id.tv_name, templateDetailBean.goodsDesc)
                        .setText(R.id.tv_desc, (TextUtils.isEmpty(templateDetailBean.spec) ? "" : templateDetailBean.spec + "/") + templateDetailBean.unit)
                        .setText(R.id.tv_product_count, NumberUtils.formatDouble(templateDetailBean.qty))
                        .addOnClickListener(R.id.iv_select)
                        .addOnClickListener(R.id.iv_reduce_proudct)
                        .addOnClickListener(R.id.iv_add_proudct)
                        .addOnClickListener(R.id.iv_pic)
                        .addOnClickListener(R.id.ll_prduct_info)
                        .addOnLongClickListener(R.id.iv_pic)
                        .addOnLongClickListener(R.id.ll_prduct_info)
                        .addOnClickListener(R.id.tv_product_count);
                // The image is reloaded on every bind, so a recycled row does not keep the
                // previous item's picture.
                Glide.with(mContext).load(templateDetailBean.imageUrl).into((ImageView) helper.getView(R.id.iv_pic));
                // onShelf 0 means the goods are off the shelf. The row hides selection, the
                // quantity stepper, the price, the remark and the temp flag, and it puts a notice
                // in tv_second_desc. Rows are recycled, so every one of these widgets is set
                // explicitly here and again in the on-shelf branch.
                if (0 == templateDetailBean.onShelf) {
                    helper.setGone(R.id.iv_invailed, true);
                    helper.setGone(R.id.iv_select, false);
                    helper.setGone(R.id.ll_add_reduce_product, false);
                    helper.setGone(R.id.tv_first_desc, false);
                    helper.setGone(R.id.tv_second_desc, true);
                    helper.setVisible(R.id.tv_desc, false);
                    helper.setText(R.id.tv_second_desc, "商品已经下架,请联系禾丰优选");
                    helper.getView(R.id.ll_remark).setVisibility(View.GONE);
                    helper.getView(R.id.iv_temp_product).setVisibility(View.GONE);
                    helper.setTextColor(R.id.tv_second_desc, mContext.getResources().getColor(R.color.color_text_main));
                    helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.color_text_tip));
                } else {
                    // This branch restores everything the off-shelf branch hid and resets the text
                    // colours it changed.
                    helper.setGone(R.id.iv_invailed, false);
                    helper.setGone(R.id.iv_select, true);
                    helper.setGone(R.id.ll_add_reduce_product, true);
                    helper.setGone(R.id.tv_first_desc, true);
                    helper.setVisible(R.id.tv_desc, true);
                    helper.setGone(R.id.tv_second_desc, false);
                    helper.setTextColor(R.id.tv_second_desc, mContext.getResources().getColor(R.color.color_text_sub));
                    helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.color_text_main));
                    // The remark is shown with a prefix only when the note is non-empty; otherwise
                    // the remark block is removed.
                    if (!TextUtils.isEmpty(templateDetailBean.note)) {
                        helper.getView(R.id.ll_remark).setVisibility(View.VISIBLE);
                        helper.setText(R.id.tv_remark, "备注: " + templateDetailBean.note);
                    } else {
                        helper.getView(R.id.ll_remark).setVisibility(View.GONE);
                    }
                    // Only the value 1 counts as selected, and any other value shows the
                    // unselected icon.
                    if (1 == templateDetailBean.isSelected) {
                        helper.setImageResource(R.id.iv_select, R.drawable.ic_product_select);
                    } else {
                        helper.setImageResource(R.id.iv_select, R.drawable.ic_product_unselect);
                    }
                    // The string comparison puts a null goodsType into the priced branch. Type "3"
                    // shows qtyAndSpec instead of a price, shows the temp-product marker and
                    // colours the description orange.
                    if ("3".equals(templateDetailBean.goodsType)) {
                        helper.setText(R.id.tv_second_desc, templateDetailBean.qtyAndSpec);
                        helper.getView(R.id.tv_first_desc).setVisibility(View.GONE);
                        helper.getView(R.id.iv_temp_product).setVisibility(View.VISIBLE);
                        helper.setTextColor(R.id.tv_desc, mContext.getResources().getColor(R.color.color_orange_ff9e5b));
                    } else {
                        helper.getView(R.id.tv_first_desc).setVisibility(View.VISIBLE);
                        // The price is "¥" plus NumberUtils' product of unit price and skuNumber.
                        // For example, price 2.5 with skuNumber 4 gives the product 10 in
                        // NumberUtils' format, followed by "/unit".
                        helper.setText(R.id.tv_first_desc, "¥" + NumberUtils.multiplyToString(templateDetailBean.price, templateDetailBean.skuNumber))
                                .setText(R.id.tv_second_desc, "/" + templateDetailBean.unit);
                        helper.getView(R.id.iv_temp_product).setVisibility(View.GONE);
                        helper.setTextColor(R.id.tv_desc, mContext.getResources().getColor(R.color.color_text_sub));
                    }
                }
                break;
            case 2:
                TemplateDetailBean textItemBean = item.templateDetailBean;
                // Text rows register ll_info rather than ll_prduct_info for clicks, and they
                // long-click only on ll_prduct_info.
                helper.setText(R.id.tv_name, textItemBean.goodsDesc)
                        .setText(R.id.tv_product_count, NumberUtils.formatDouble(textItemBean.qty))
                        .addOnClickListener(R.id.iv_reduce_proudct)
                        .addOnClickListener(R.id.iv_add_proudct)
                        .addOnClickListener(R.id.iv_pic)
                        .addOnClickListener(R.id.ll_info)
                        .addOnClickListener(R.id.tv_product_count)
                        .addOnClickListener(R.id.iv_select)
                        .addOnLongClickListener(R.id.ll_prduct_info);
                // In the off-shelf text row, the whole right-side block rl_right is hidden and
                // tv_invailed_tip is shown. The flag is made INVISIBLE, so it keeps its space.
                if (0 == textItemBean.onShelf) {
                    helper.setGone(R.id.iv_invailed, true);
                    helper.setGone(R.id.iv_select, false);
                    helper.setGone(R.id.rl_right, false);
                    helper.setGone(R.id.tv_invailed_tip, true);
                    helper.getView(R.id.ll_remark).setVisibility(View.GONE);
                    helper.setVisible(R.id.iv_flag, false);
                    helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.color_text_tip));
                } else {
                    helper.setGone(R.id.iv_invailed, false);
                    helper.setGone(R.id.iv_select, true);
                    helper.setGone(R.id.rl_right, true);
                    helper.setGone(R.id.tv_invailed_tip, false);
                    helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.color_text_main));
                    if (1 == textItemBean.isSelected) {
                        helper.setImageResource(R.id.iv_select, R.drawable.ic_product_select);
                    } else {
                        helper.setImageResource(R.id.iv_select, R.drawable.ic_product_unselect);
                    }
                    // For goodsType "3", the text row marks the item with iv_flag instead of a
                    // temp-product image.
                    if ("3".equals(textItemBean.goodsType)) {
                        helper.setText(R.id.tv_second_desc, textItemBean.qtyAndSpec);
                        helper.getView(R.id.tv_first_desc).setVisibility(View.GONE);
                        helper.setVisible(R.id.iv_flag, true);
                    } else {
                        helper.getView(R.id.tv_first_desc).setVisibility(View.VISIBLE);
                        helper.setText(R.id.tv_first_desc, "¥" + NumberUtils.multiplyToString(textItemBean.price, textItemBean.skuNumber))
                                .setText(R.id.tv_second_desc, "/" + textItemBean.unit);
                        helper.setVisible(R.id.iv_flag, false);
                    }
                    // Unlike type 1, the note is shown without a prefix.
                    if (!TextUtils.isEmpty(textItemBean.note)) {
                        helper.getView(R.id.ll_remark).setVisibility(View.VISIBLE);
                        helper.setText(R.id.tv_remark, textItemBean.note);
                    } else {
                        helper.getView(R.id.ll_remark).setVisibility(View.GONE);
                    }
                }
                break;
            case 3:
                // The add-product row only needs its click target registered.
                helper.addOnClickListener(R.id.ll_add_product);
                break;
        }
    }
}
