/*
 * Shows stock goods in a list where rows can be ticked and a requisition-quantity popup can be
 * opened. init sets up the adapter and row-button handling, and adds pull-to-refresh and load-more
 * handlers that only end the gesture. It then fills the list from the same raw JSON resource and
 * the same fragment layout as the check-goods screen. Selection is stored in each bean's
 * isSelected flag, and the row is rebound after every toggle.
 */
package com.quaveno.mall.ui.fragment.inventorymangement;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.quaveno.mall.R;
import com.quaveno.mall.base.BaseFragment;
import com.quaveno.mall.util.ResourceUtils;
import com.quaveno.mall.model.inventory.InventoryBaseGoodsBean;
import com.quaveno.mall.model.inventory.InventoryGoodsBean;
import com.quaveno.mall.ui.adapter.InventoryGoodsAdapter;
import com.quaveno.mall.widget.UpdateRequisitionQtyWindow;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 库存商品界面
 */
public class FragmentInventoryGoods extends BaseFragment {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private InventoryGoodsAdapter goodsAdapter;
    /**
     * Starts empty so the adapter can be built first; loadTestData replaces it with the parsed
     * list, and the click handler indexes this field.
     */
    private ArrayList<InventoryGoodsBean> goodsList = new ArrayList<>();

    @Override
    public void init() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getViewContext()));
        goodsAdapter = new InventoryGoodsAdapter(R.layout.layout_inventory_goods_item, goodsList);
        recyclerView.setAdapter(goodsAdapter);
        goodsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_select:
                        InventoryGoodsBean goodsBean = goodsList.get(position);
                        // Any value other than 1 counts as unselected: 1 becomes 0, while 0 or,
                        // for example, 2 becomes 1.
                        if (1 == goodsBean.isSelected) {
                            goodsBean.isSelected = 0;
                        } else {
                            goodsBean.isSelected = 1;
                        }
                        goodsAdapter.notifyItemChanged(position);
                        break;
                    case R.id.ll_add_reduce_product:
                        // This popup gets only a title, with no goods bean and no callback, so
                        // nothing entered in it is written into goodsList.
                        new XPopup.Builder(getViewContext())
                                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                                .hasShadowBg(true)
                                .dismissOnTouchOutside(false)
                                .autoOpenSoftInput(false)
                                .asCustom(new UpdateRequisitionQtyWindow(getViewContext(), "领用数量")).show();
                        break;
                }
            }
        });

        // The parameter named refreshLayout shadows the field, so these callbacks act on the RefreshLayout
        // they are given, not on the bound view.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The 2000 ms delay keeps the refresh header showing for two seconds, and no data
                // is reloaded.
                refreshLayout.finishRefresh(2000);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Ends the load-more gesture at once without adding rows.
                refreshLayout.closeHeaderOrFooter();
            }
        });
        loadTestData();
    }


    private void loadTestData() {
        String json = ResourceUtils.readRawResource(getViewContext(), R.raw.test_total_inventory_qty);
        try {
            JSONObject jsonObject = new JSONObject(json).optJSONObject("content");
            Gson gson = new Gson();
            InventoryBaseGoodsBean baseGoodsBean = gson.fromJson(jsonObject.toString(), InventoryBaseGoodsBean.class);
            // The field is rebound before setNewData so that adapter positions keep matching
            // goodsList, which the select toggle relies on.
            goodsList = baseGoodsBean.list;
            goodsAdapter.setNewData(goodsList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_inventory_goods;
    }

}
