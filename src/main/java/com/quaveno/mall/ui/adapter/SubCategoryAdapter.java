/*
 * Binds second-level category rows. The row whose isSelected string equals "1" gets green text and
 * a visible left_line indicator, while other rows get black text and the line is removed.
 */
package com.quaveno.mall.ui.adapter;

import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaveno.mall.R;
import com.quaveno.mall.model.Category.SubCategoryBean;

import java.util.List;

/**
 * 描述 二级菜单
 */
public class SubCategoryAdapter extends BaseQuickAdapter<SubCategoryBean, BaseViewHolder> {

    public SubCategoryAdapter(@Nullable List<SubCategoryBean> data) {
        super(R.layout.layout_subcategory_itme, data);
    }

    /**
     * Context.getColor(int) exists only from API 23 (M), which is why the RequiresApi annotation
     * is needed.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void convert(BaseViewHolder helper, SubCategoryBean item) {
        helper.setText(R.id.tv_subcategory, item.categoryDesc);
        // isSelected is a String here, and comparing against the literal means a null value counts
        // as unselected.
        if ("1".equals(item.isSelected)) {
            helper.setTextColor(R.id.tv_subcategory, mContext.getColor(R.color.color_text_green));
            helper.getView(R.id.left_line).setVisibility(View.VISIBLE);
        } else {
            helper.setTextColor(R.id.tv_subcategory, mContext.getColor(R.color.color_text_black));
            helper.getView(R.id.left_line).setVisibility(View.GONE);
        }
    }
}
