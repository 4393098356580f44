/*
 * Binds receipt detail rows of InventoryGoodsBean without writing item fields; it only registers
 * the modify area as a child click target, so edits go through the caller's item-child click
 * listener.
 */
package com.quaveno.mall.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaveno.mall.R;
import com.quaveno.mall.model.inventory.InventoryGoodsBean;

import java.util.List;

public class InventoryReceiptDetailAdapter extends BaseQuickAdapter<InventoryGoodsBean, BaseViewHolder> {
    public InventoryReceiptDetailAdapter(int layoutResId, @Nullable List<InventoryGoodsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InventoryGoodsBean item) {
        helper.addOnClickListener(R.id.ll_modify);
    }
}
