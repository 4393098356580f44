/*
 * Shows a list of goods for a stock check, where each row's counted quantity can be set through a
 * popup. init connects the list view to an adapter, turns off pull-to-refresh and load-more, and
 * then loads goods parsed from a bundled raw JSON resource. The goodsList field and the adapter
 * must hold the same list. The click handler looks up the tapped row in goodsList by adapter
 * position, writes the confirmed count into that bean, and then redraws only that row.
 */
package com.quaveno.mall.ui.fragment.inventorymangement;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.quaveno.mall.R;
import com.quaveno.mall.callback.ConfirmedListener;
import com.quaveno.mall.base.BaseFragment;
import com.quaveno.mall.util.ResourceUtils;
import com.quaveno.mall.model.inventory.InventoryBaseGoodsBean;
import com.quaveno.mall.model.inventory.InventoryGoodsBean;
import com.quaveno.mall.ui.adapter.InventoryCheckGoodsAdapter;
import com.quaveno.mall.widget.UpdateRequisitionQtyWindow;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 盘点商品界面
 */
public class FragmentInventoryCheckGoods extends BaseFragment {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private InventoryCheckGoodsAdapter checkGoodsAdapter;
    /**
     * Starts empty so the adapter can be built before any data exists; loadTestData later points
     * this field at the parsed list.
     */
    private ArrayList<InventoryGoodsBean> goodsList = new ArrayList<>();
    /**
     * Bean of the row whose count popup is open; the popup's confirm callback writes into it.
     */
    private InventoryGoodsBean selectedGoods;

    @Override
    public void init() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getViewContext()));
        checkGoodsAdapter = new InventoryCheckGoodsAdapter(R.layout.layout_inventory_check_goods_item, goodsList);
        recyclerView.setAdapter(checkGoodsAdapter);
        checkGoodsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_add_reduce_product:
                        selectedGoods = goodsList.get(position);
                        // The popup cannot be closed by tapping outside it, so the user leaves
                        // through its own controls. On confirm, the typed value is stored as text
                        // in checkQty and only that position is rebound.
                        new XPopup.Builder(getViewContext())
                                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                                .hasShadowBg(true)
                                .dismissOnTouchOutside(false)
                                .autoOpenSoftInput(false)
                                .asCustom(new UpdateRequisitionQtyWindow(getViewContext(), "确认盘点数", selectedGoods, new ConfirmedListener() {
                                    @Override
                                    public void confirm(String checkQty) {
                                        selectedGoods.checkQty = checkQty;
                                        checkGoodsAdapter.notifyItemChanged(position);
                                    }
                                })).show();
                        break;
                }
            }
        });
        // With both gestures off, the list is filled only once, by loadTestData.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        loadTestData();
    }


    private void loadTestData() {
        String json = ResourceUtils.readRawResource(getViewContext(), R.raw.test_total_inventory_qty);
        try {
            // Only the object under the content key is mapped, and Gson reads its list field into
            // goods beans.
            JSONObject jsonObject = new JSONObject(json).optJSONObject("content");
            Gson gson = new Gson();
            InventoryBaseGoodsBean baseGoodsBean = gson.fromJson(jsonObject.toString(), InventoryBaseGoodsBean.class);
            // The field is reassigned before setNewData so that the click handler and the adapter
            // share one list, and goodsList.get(position) returns the tapped row.
            goodsList = baseGoodsBean.list;
            checkGoodsAdapter.setNewData(goodsList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_inventory_goods;
    }

}
