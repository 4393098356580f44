/*
 * Lists receipts waiting to be received, built from nine default-constructed beans. Tapping a
 * row's warehouse control opens a storage confirmation popup, and tapping the row itself starts
 * the receipt storage detail screen. Neither action passes on the tapped position or its bean, so
 * every row leads to the same popup and the same detail screen.
 */
package com.quaveno.mall.ui.fragment.inventorymangement;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.quaveno.mall.R;
import com.quaveno.mall.base.BaseFragment;
import com.quaveno.mall.model.inventory.InventoryReceiptBean;
import com.quaveno.mall.ui.activity.inventorymanager.ReceiptStorageDetailActivity;
import com.quaveno.mall.ui.adapter.InventoryReceiptAdapter;
import com.quaveno.mall.widget.ConfirmStorageWindow;

import java.util.ArrayList;

/**
 * 待收货界面
 */
public class FragmentUnReceipt extends BaseFragment {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Filled in init before the adapter is created, so the adapter starts with all the rows.
     */
    private ArrayList<InventoryReceiptBean> receiptList = new ArrayList<>();

    @Override
    public void init() {
        for (int i = 0; i < 9; i++) {
            InventoryReceiptBean receiptBean = new InventoryReceiptBean();
            receiptList.add(receiptBean);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getViewContext()));
        // Uses the same container layout as the finished list, but a different row layout.
        InventoryReceiptAdapter inventoryReceiptAdapter = new InventoryReceiptAdapter(R.layout.layout_inventory_receipt_item, receiptList);
        recyclerView.setAdapter(inventoryReceiptAdapter);

        inventoryReceiptAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_warehouse:
                        // The position is ignored, so the popup is identical for every row, and
                        // tapping outside does not close it.
                        new XPopup.Builder(getViewContext())
                                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                                .hasShadowBg(true)
                                .dismissOnTouchOutside(false)
                                .asCustom(new ConfirmStorageWindow(getViewContext()))
                                .show();
                        break;
                }
            }
        });
        inventoryReceiptAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The intent carries no extras, so the detail screen receives nothing about which
                // receipt was tapped.
                startActivity(new Intent(getViewContext(), ReceiptStorageDetailActivity.class));
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_receipt;
    }
}
