/*
 * Binds requisition goods rows without writing any item fields into views; the update-quantity
 * field is registered as a child click target, so quantity changes go through the caller's
 * item-child click listener.
 */
package com.quaveno.mall.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaveno.mall.R;
import com.quaveno.mall.model.inventory.InventoryRequisitionGoodsBean;

import java.util.List;

public class InventoryRequisitionAdapter extends BaseQuickAdapter<InventoryRequisitionGoodsBean, BaseViewHolder> {
    public InventoryRequisitionAdapter(int layoutResId, @Nullable List<InventoryRequisitionGoodsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InventoryRequisitionGoodsBean item) {
        helper.addOnClickListener(R.id.tv_update_qty);
    }
}
