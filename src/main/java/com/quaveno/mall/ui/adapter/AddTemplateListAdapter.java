/*
 * Binds a list of NewTemplateBean rows, each showing the template name and a selection icon.
 * Clicks on rl_item and on iv_select are registered as child clicks, so the host receives them
 * through the adapter's item-child click listener and can toggle isSelected and rebind.
 */
package com.quaveno.mall.ui.adapter;

import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaveno.mall.R;
import com.quaveno.mall.model.template.NewTemplateBean;

import java.util.List;

public class AddTemplateListAdapter extends BaseQuickAdapter<NewTemplateBean, BaseViewHolder> {
    public AddTemplateListAdapter(int layoutResId, @Nullable List<NewTemplateBean> data) {
        super(layoutResId, data);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void convert(BaseViewHolder helper, NewTemplateBean item) {
        helper.setText(R.id.tv_template_name, item.templateName)
                .addOnClickListener(R.id.rl_item).addOnClickListener(R.id.iv_select);
        // Only an isSelected value of exactly 1 counts as selected. Both branches set the image
        // because a recycled row still shows its previous icon.
        if (1 == item.isSelected) {
            ((ImageView) helper.getView(R.id.iv_select)).setImageResource(R.drawable.ic_product_select);
        } else {
            ((ImageView) helper.getView(R.id.iv_select)).setImageResource(R.drawable.ic_product_unselect);
        }
    }
}
