/*
 * Inventory menu screen with four entries, each starting a different activity in this package:
 * stock, receipt storage, requisition log and stock check. Its only setup is tying the status bar
 * to the title view.
 */
package com.quaveno.mall.ui.activity.inventorymanager;

import android.content.Intent;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaveno.mall.R;
import com.quaveno.mall.base.BaseActivity;

public class InventoryManageActivity extends BaseActivity {

    @BindView(R.id.ll_title)
    LinearLayout ll_title;


    @Override
    public int getLayoutId() {
        return R.layout.activity_inventory_manager;
    }

    @Override
    public void init() {
        // Here statusBarDarkFont is passed false with 0.2f, whereas the other screens in this
        // package pass true.
        statusBar.titleBar(ll_title).statusBarDarkFont(false, 0.2f).init();
    }

    /**
     * Each handler starts the target activity with a plain Intent and no extras.
     */
    @OnClick(R.id.ll_inventory)
    void toInventoryManagerment() {
        startActivity(new Intent(this, TotalInventoryActivity.class));
    }

    @OnClick(R.id.ll_receipt)
    void toReceiptPage() {
        startActivity(new Intent(this, ReceiptStorageActivity.class));
    }

    @OnClick(R.id.ll_requisition_log)
    void toRequisitionLogPage() {
        startActivity(new Intent(this, RequisitionLogActivity.class));
    }

    @OnClick(R.id.ll_check)
    void toCheckPage() {
        startActivity(new Intent(this, InventoryCheckActivity.class));
    }
}
