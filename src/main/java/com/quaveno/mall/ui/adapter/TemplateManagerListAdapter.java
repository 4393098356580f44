/*
 * Binds template rows for the management screen with a click on rl_item. The selection look comes
 * from each item's own isSelected flag instead of a stored position, so it follows the data when
 * rows move.
 */
package com.quaveno.mall.ui.adapter;

import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaveno.mall.R;
import com.quaveno.mall.model.template.NewTemplateBean;

import java.util.List;

/**
 * 描述 模板管理列表适配器
 */
public class TemplateManagerListAdapter extends BaseQuickAdapter<NewTemplateBean, BaseViewHolder> {

    /**
     * This field is private and never assigned in this class, so it keeps its default of false.
     */
    private boolean hideSelection;
    /**
     * This holds the list reference passed to the constructor.
     */
    private List<NewTemplateBean> templates;

    public TemplateManagerListAdapter(int layoutResId, @Nullable List<NewTemplateBean> data) {
        super(layoutResId, data);
        templates = data;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void convert(BaseViewHolder helper, NewTemplateBean item) {
        helper.setText(R.id.tv_template_name, item.templateName)
                .addOnClickListener(R.id.rl_item);
        // Because hideSelection stays false, convert always goes on to apply the selection
        // styling.
        if (hideSelection) {
            return;
        }
        // Only isSelected 1 gets green text and the check icon; every other value resets both, so
        // a recycled row does not carry a stale highlight.
        if (1 == item.isSelected) {
            helper.setTextColor(R.id.tv_template_name, mContext.getColor(R.color.color_text_green));
            helper.getView(R.id.iv_template_selected).setVisibility(View.VISIBLE);
        } else {
            helper.setTextColor(R.id.tv_template_name, mContext.getColor(R.color.color_text_main));
            helper.getView(R.id.iv_template_selected).setVisibility(View.GONE);
        }
    }

}
