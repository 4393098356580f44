/*
 * Lists finished receipts as nine default-constructed beans in the finished-row layout, with no
 * click handling or refresh behaviour attached.
 */
package com.quaveno.mall.ui.fragment.inventorymangement;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.quaveno.mall.R;
import com.quaveno.mall.base.BaseFragment;
import com.quaveno.mall.model.inventory.InventoryReceiptBean;
import com.quaveno.mall.ui.adapter.InventoryReceiptAdapter;

import java.util.ArrayList;

public class FragmentReceiptFinished extends BaseFragment {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private ArrayList<InventoryReceiptBean> receiptList = new ArrayList<>();

    @Override
    public void init() {
        // The list is filled before the adapter is built, so the adapter starts with all nine rows
        // and needs no change notice. Each bean holds only its default field values.
        for (int i = 0; i < 9; i++) {
            InventoryReceiptBean receiptBean = new InventoryReceiptBean();
            receiptList.add(receiptBean);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getViewContext()));
        // The adapter is kept only by the view, since nothing later changes the list.
        InventoryReceiptAdapter inventoryReceiptAdapter = new InventoryReceiptAdapter(R.layout.layout_inventory_receipt_finished_item, receiptList);
        recyclerView.setAdapter(inventoryReceiptAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_receipt;
    }
}
