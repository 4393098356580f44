/*
 * Lists menus by name with rename and delete actions, which are routed to the caller's item-child
 * click listener.
 */
package com.quaveno.mall.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaveno.mall.R;
import com.quaveno.mall.model.menu.MenuBean;

import java.util.List;

public class MenuListAdapter extends BaseQuickAdapter<MenuBean, BaseViewHolder> {
    public MenuListAdapter(int layoutResId, @Nullable List<MenuBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MenuBean item) {
        helper.setText(R.id.tv_name, item.recipesName)
                .addOnClickListener(R.id.tv_rename)
                .addOnClickListener(R.id.tv_delete);
        // Shows the goods count inside a fixed phrase; e.g. goodsQty 5 renders "共5件商品".
        helper.setText(R.id.tv_goods_qty, "共" + item.goodsQty + "件商品");
    }
}
