/*
 * Shows selectable inventory goods with name, stock quantity and sale price, and exposes the
 * quantity control and the select icon as child click targets for the caller.
 */
package com.quaveno.mall.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaveno.mall.R;
import com.quaveno.mall.model.inventory.InventoryGoodsBean;

import java.util.List;

public class InventoryGoodsAdapter extends BaseQuickAdapter<InventoryGoodsBean, BaseViewHolder> {
    public InventoryGoodsAdapter(int layoutResId, @Nullable List<InventoryGoodsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InventoryGoodsBean item) {
        helper.addOnClickListener(R.id.ll_add_reduce_product)
                .addOnClickListener(R.id.iv_select);

        // Text fields are set on each bind; after them, an isSelected of 1 picks the blue selected
        // icon and any other value the unselected one, so recycled rows never keep a stale check.
        helper.setText(R.id.tv_name, item.name)
                .setText(R.id.tv_inventory_qty, item.inventoryQty)
                .setText(R.id.tv_price, item.salePrice);

        ((ImageView) helper.getView(R.id.iv_select))
                .setImageResource(item.isSelected == 1 ? R.drawable.ic_selected_blue : R.drawable.ic_product_unselect);
    }
}
