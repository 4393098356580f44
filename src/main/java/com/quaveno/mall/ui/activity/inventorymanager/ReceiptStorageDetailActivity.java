/*
 * Shows a fixed list of goods for a receipt, where each row has a modify link that opens a
 * quantity popup. A confirm button opens a confirmation popup. The no-argument confirm() opens
 * that window and passes this activity in as its ConfirmedListener. The window's answer arrives in
 * confirm(String), which closes the screen.
 */
package com.quaveno.mall.ui.activity.inventorymanager;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.quaveno.mall.R;
import com.quaveno.mall.base.BaseActivity;
import com.quaveno.mall.callback.ConfirmedListener;
import com.quaveno.mall.model.inventory.InventoryGoodsBean;
import com.quaveno.mall.ui.adapter.InventoryReceiptDetailAdapter;
import com.quaveno.mall.widget.ConfirmStorageWindow;
import com.quaveno.mall.widget.UpdateRequisitionQtyWindow;

import java.util.ArrayList;

public class ReceiptStorageDetailActivity extends BaseActivity implements ConfirmedListener {

    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Rows the adapter renders; the list is filled once in init().
     */
    private ArrayList<InventoryGoodsBean> goodsList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_receipt_storage_detail;
    }

    @Override
    public void init() {
        immersionBar.statusBarDarkFont(true).titleBar(ll_title).init();
        // Both pull gestures are turned off, so the refresh layout only hosts a static list.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);

        // Adds 23 default-constructed beans, so the list shows 23 rows.
        for (int i = 0; i < 23; ++i) {
            InventoryGoodsBean goodsBean = new InventoryGoodsBean();
            goodsList.add(goodsBean);
        }


        InventoryReceiptDetailAdapter adapter = new InventoryReceiptDetailAdapter(R.layout.layout_warehouse_goods_item, goodsList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Only taps on a row's ll_modify child are handled. The position is not used, so every row
        // opens the same quantity window.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_modify) {
                    // The window cannot be dismissed by tapping outside it, and it does not raise
                    // the keyboard when it opens.
                    new XPopup
                            .Builder(ReceiptStorageDetailActivity.this)
                            .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                            .hasShadowBg(true)
                            .dismissOnTouchOutside(false)
                            .autoOpenSoftInput(false)
                            .asCustom(new UpdateRequisitionQtyWindow(ReceiptStorageDetailActivity.this, ""))
                            .show();
                }
            }
        });
    }

    @OnClick(R.id.tv_confirm)
    void confirm() {
        new XPopup
                .Builder(this)
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .hasShadowBg(true)
                .dismissOnTouchOutside(false)
                .asCustom(new ConfirmStorageWindow(this, this))
                .show();
    }

    /**
     * This is ConfirmStorageWindow's callback. The price argument is ignored and the screen simply
     * finishes.
     */
    @Override
    public void confirm(String price) {
        finish();
    }

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }
}
