/*
 * Binds an unsectioned multi-type list of TemplateDetailBean items. Type 1 is a product row with
 * name, raw price, unit, quantity, optional note, picture and selection icon, and type 2 is an
 * add-product row. The item's own getItemType value picks the branch.
 */
package com.quaveno.mall.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaveno.mall.R;
import com.quaveno.mall.model.template.TemplateDetailBean;
import com.quaveno.mall.util.NumberUtils;

public class TemplateAdapter extends BaseMultiItemQuickAdapter<TemplateDetailBean, BaseViewHolder> {


    @Override
    protected void convert(BaseViewHolder helper, TemplateDetailBean item) {
        // Types other than 1 and 2 fall through the switch and are left as inflated.
        switch (item.getItemType()) {
            case 1:
                // The price is shown by plain string conversion with no ¥ sign or NumberUtils
                // formatting; for example, 2.5 becomes "2.5".
                helper.setText(R.id.tv_name, item.goodsDesc)
                        .setText(R.id.tv_first_desc, item.price + "")
                        .setText(R.id.tv_second_desc, item.unit)
                        .setText(R.id.tv_product_count, NumberUtils.formatDouble(item.qty))
                        .addOnClickListener(R.id.iv_select)
                        .addOnClickListener(R.id.iv_reduce_proudct)
                        .addOnClickListener(R.id.iv_add_proudct)
                        .addOnClickListener(R.id.iv_pic);
                if (!TextUtils.isEmpty(item.note)) {
                    helper.getView(R.id.ll_remark).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_remark, item.note);
                } else {
                    helper.getView(R.id.ll_remark).setVisibility(View.GONE);
                }
                Glide.with(mContext).load(item.imageUrl).into((ImageView) helper.getView(R.id.iv_pic));
                // Only isSelected 1 shows the selected icon, and every other value shows the
                // unselected one.
                if (1 == item.isSelected) {
                    helper.setImageResource(R.id.iv_select, R.drawable.ic_product_select);
                } else {
                    helper.setImageResource(R.id.iv_select, R.drawable.ic_product_unselect);
                }
                break;
            case 2:
                helper.addOnClickListener(R.id.ll_add_product);
                break;
        }
    }

    /**
     * The constructor is protected and passes null data, so only subclasses or code in this
     * package can create the adapter.
     */
    protected TemplateAdapter() {
        super(null);
    }
}
