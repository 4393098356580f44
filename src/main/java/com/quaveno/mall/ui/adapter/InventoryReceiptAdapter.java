/*
 * Binds inventory receipt rows without writing any item data; it only makes the warehouse field a
 * child click target, whose taps reach the caller's item-child click listener.
 */
package com.quaveno.mall.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaveno.mall.R;
import com.quaveno.mall.model.inventory.InventoryReceiptBean;

import java.util.List;

public class InventoryReceiptAdapter extends BaseQuickAdapter<InventoryReceiptBean, BaseViewHolder> {
    public InventoryReceiptAdapter(int layoutResId, @Nullable List<InventoryReceiptBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InventoryReceiptBean item) {
        helper.addOnClickListener(R.id.tv_warehouse);
    }
}
