/*
 * Lists templates for import by showing each one's templateName in the row layout passed in by the
 * caller; no child views are made clickable here.
 */
package com.quaveno.mall.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaveno.mall.R;
import com.quaveno.mall.model.template.NewTemplateBean;

import java.util.List;

public class ImportTemplateListAdapter extends BaseQuickAdapter<NewTemplateBean, BaseViewHolder> {
    public ImportTemplateListAdapter(int layoutResId, @Nullable List<NewTemplateBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewTemplateBean item) {
        helper.setText(R.id.tv_name, item.templateName);
    }
}
