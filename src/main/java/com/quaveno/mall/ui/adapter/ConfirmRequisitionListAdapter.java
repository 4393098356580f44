/*
 * Lists InventoryGoodsBean rows with a name, a 领用 quantity label built from requsitionQty and a
 * selection icon. Taps on iv_select reach the host's item-child click listener, which can flip
 * isSelected and rebind.
 */
package com.quaveno.mall.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaveno.mall.R;
import com.quaveno.mall.model.inventory.InventoryGoodsBean;

import java.util.List;

public class ConfirmRequisitionListAdapter extends BaseQuickAdapter<InventoryGoodsBean, BaseViewHolder> {
    public ConfirmRequisitionListAdapter(int layoutResId, @Nullable List<InventoryGoodsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InventoryGoodsBean item) {
        helper.addOnClickListener(R.id.iv_select);
        helper.setText(R.id.tv_name, item.name)
                .setText(R.id.tv_qty, "领用: " + item.requsitionQty);
        ((ImageView) helper.getView(R.id.iv_select)).setImageResource(1 == item.isSelected ? R.drawable.ic_selected_blue : R.drawable.ic_product_unselect);
    }
}
