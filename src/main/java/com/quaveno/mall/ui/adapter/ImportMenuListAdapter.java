/*
 * Lists menus by name with a selection icon; taps on the icon, the name and the arrow go to the
 * caller's item-child click listener.
 */
package com.quaveno.mall.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaveno.mall.R;
import com.quaveno.mall.model.menu.MenuBean;

import java.util.List;

public class ImportMenuListAdapter extends BaseQuickAdapter<MenuBean, BaseViewHolder> {
    public ImportMenuListAdapter(int layoutResId, @Nullable List<MenuBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MenuBean item) {
        helper.setText(R.id.tv_name, item.recipesName)
                .addOnClickListener(R.id.iv_select).addOnClickListener(R.id.tv_name).addOnClickListener(R.id.iv_arrow);

        // An isSelected of 1 shows the selected icon; any other value shows the unselected one.
        helper.setImageResource(R.id.iv_select, item.isSelected == 1 ? R.drawable.ic_product_select : R.drawable.ic_product_unselect);
    }
}
