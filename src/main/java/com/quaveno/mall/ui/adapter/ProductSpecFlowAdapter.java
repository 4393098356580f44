/*
 * Renders each product SKU as a tag button in a flow layout, labelled spec/unit and styled as
 * selected when its isSelected flag is 1.
 */
package com.quaveno.mall.ui.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quaveno.mall.R;
import com.quaveno.mall.model.product.NewProductBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class ProductSpecFlowAdapter extends TagAdapter<NewProductBean> {
    private Context context;
    FlowLayout flowLayout;

    public ProductSpecFlowAdapter(List<NewProductBean> specList, FlowLayout flowLayout, Context context) {
        super(specList);
        this.flowLayout = flowLayout;
        this.context = context;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public View getView(FlowLayout parent, int position, NewProductBean sku) {
        // Inflates with the stored flowLayout and attachToRoot false, so the view is returned
        // unattached.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_filter_button_view, flowLayout, false);
        TextView skuNameView = view.findViewById(R.id.tv_select);

        // The label joins spec and unit with a slash, or is just the unit when spec is empty: spec
        // 500g with unit bag gives 500g/bag, and an empty spec gives bag.
        skuNameView.setText((TextUtils.isEmpty(sku.spec) ? "" : sku.spec + "/") + sku.unit);
        // Only 1 counts as selected, and it drives both the text colour and the view's selected
        // flag; Context.getColor(int) needs API 23, which the RequiresApi mark reflects.
        if (1 == sku.isSelected) {
            skuNameView.setTextColor(context.getColor(R.color.color_text_white));
            skuNameView.setSelected(true);
        } else {
            skuNameView.setTextColor(context.getColor(R.color.color_gray_888888));
            skuNameView.setSelected(false);
        }
        return view;
    }
}
