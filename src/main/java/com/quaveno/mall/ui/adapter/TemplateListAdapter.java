/*
 * Binds template name rows with a click on rl_item. Unless hideSelection is set in the
 * constructor, the row whose layout position equals selectedPosition gets green text and a check
 * icon, and every other row gets the main text colour with the icon removed.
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

public class TemplateListAdapter extends BaseQuickAdapter<NewTemplateBean, BaseViewHolder> {

    /**
     * This flag is fixed at construction, so every row of one adapter takes the same path in
     * convert.
     */
    private boolean hideSelection;
    /**
     * This holds the list reference passed to the constructor.
     */
    private List<NewTemplateBean> templates;
    /**
     * The default of 0 marks the row at layout position 0 as selected.
     */
    private int selectedPosition;

    public TemplateListAdapter(int layoutResId, @Nullable List<NewTemplateBean> data, boolean hideSelection) {
        super(layoutResId, data);
        templates = data;
        this.hideSelection = hideSelection;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void convert(BaseViewHolder helper, NewTemplateBean item) {
        helper.setText(R.id.tv_template_name, item.templateName)
                .addOnClickListener(R.id.rl_item);
        // Rows return early without any selection styling, so they keep the look from their
        // layout.
        if (hideSelection) {
            return;
        }
        // Selection follows the row's layout position, not any flag on the item.
        if (selectedPosition == helper.getLayoutPosition()) {
            helper.setTextColor(R.id.tv_template_name, mContext.getColor(R.color.color_text_green));
            helper.getView(R.id.iv_template_selected).setVisibility(View.VISIBLE);
        } else {
            helper.setTextColor(R.id.tv_template_name, mContext.getColor(R.color.color_text_main));
            helper.getView(R.id.iv_template_selected).setVisibility(View.GONE);
        }
    }
}
