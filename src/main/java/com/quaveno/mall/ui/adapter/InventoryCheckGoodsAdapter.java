/*
 * Binds inventory-check rows by showing stock quantity, name, sale price and the counted quantity
 * from each InventoryGoodsBean.
 */
package com.quaveno.mall.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaveno.mall.R;
import com.quaveno.mall.model.inventory.InventoryGoodsBean;

import java.util.List;

public class InventoryCheckGoodsAdapter extends BaseQuickAdapter<InventoryGoodsBean, BaseViewHolder> {
    public InventoryCheckGoodsAdapter(int layoutResId, @Nullable List<InventoryGoodsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InventoryGoodsBean item) {
        // Taps on the add/reduce control go to the caller's item-child click listener; this
        // adapter never changes checkQty itself.
        helper.addOnClickListener(R.id.ll_add_reduce_product);

        helper.setText(R.id.tv_inventory_qty, item.inventoryQty)
                .setText(R.id.tv_name, item.name)
                .setText(R.id.tv_price, item.salePrice)
                .setText(R.id.tv_product_count, item.checkQty);

    }
}
