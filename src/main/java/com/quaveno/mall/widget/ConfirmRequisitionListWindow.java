/*
 * Centered popup that lists requisition goods with a selection toggle on each row, an editable
 * requisition name and a confirm button. onCreate builds the RecyclerView and adapter on an empty
 * goodsList and wires the row toggle. loadData then fills the list from a bundled raw JSON
 * resource and swaps it into the adapter. Confirming only notifies the CancelConfirmListener and
 * dismisses, while the selections and the name stay inside the popup.
 */
package com.quaveno.mall.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lxj.xpopup.core.CenterPopupView;
import com.quaveno.mall.R;
import com.quaveno.mall.callback.CancelConfirmListener;
import com.quaveno.mall.model.inventory.InventoryBaseGoodsBean;
import com.quaveno.mall.model.inventory.InventoryGoodsBean;
import com.quaveno.mall.ui.adapter.ConfirmRequisitionListAdapter;
import com.quaveno.mall.util.DensityUtil;
import com.quaveno.mall.util.ResourceUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 领用清单确认弹窗
 */
public class ConfirmRequisitionListWindow extends CenterPopupView implements View.OnClickListener {

    private Context mContext;
    private ConfirmRequisitionListAdapter requisitionAdapter;
    /**
     * Starts empty so the adapter has a list to hold before loadData runs; loadData replaces the
     * reference with the parsed list.
     */
    private ArrayList<InventoryGoodsBean> goodsList = new ArrayList<>();
    private CancelConfirmListener confirmListener;

    public ConfirmRequisitionListWindow(@NonNull Context context, CancelConfirmListener listener) {
        super(context);
        this.mContext = context;
        confirmListener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_confirm_requsition_list;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        DensityUtil.getScreenWidth(mContext);
        DensityUtil.getScreenHeight(mContext);
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        requisitionAdapter = new ConfirmRequisitionListAdapter(R.layout.layout_confirm_requsition_list_item, goodsList);
        // 新建一个线性布局管理器，然后设置RecyclerView的布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(requisitionAdapter);
        // 点击事件监听
        requisitionAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Toggles between 1 and 0, and any value other than 1, such as 0, becomes 1.
                    // Only the tapped row is redrawn via notifyItemChanged.
                    case R.id.iv_select:
                        InventoryGoodsBean bean = goodsList.get(position);
                        if (1 == bean.isSelected) {
                            bean.isSelected = 0;
                        } else {
                            bean.isSelected = 1;
                        }
                        requisitionAdapter.notifyItemChanged(position);
                        break;
                }
            }
        });
        // Runs after the adapter exists because loadData calls setNewData on it; calling it
        // earlier would hit a null requisitionAdapter.
        loadData();
        EditText editText = findViewById(R.id.et_requsition_name);
        // Puts the cursor after any prefilled text so typing appends to it.
        editText.setSelection(editText.getText().length());
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.tv_receiving).setOnClickListener(this);
    }

    private void loadData(){
        // The whole payload is read from a raw resource. Its content object is mapped by Gson onto
        // InventoryBaseGoodsBean, and that bean's list field becomes the rows.
        String inventoryRequsitionnQty = ResourceUtils.readRawResource(mContext, R.raw.testl_inventory_requsitionn_qty);
        try {
            JSONObject jsonObject = new JSONObject(inventoryRequsitionnQty);
            JSONObject contentObj = jsonObject.optJSONObject("content");
            InventoryBaseGoodsBean details= new Gson().fromJson(contentObj.toString(), InventoryBaseGoodsBean.class);
            // goodsList is reassigned so that the click handler's get(position) reads the same
            // list that is passed to setNewData.
            goodsList = details.list;
            requisitionAdapter.setNewData(goodsList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // iv_close dismisses without calling the listener, so only tv_receiving reaches confirm.
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_receiving:
                confirmListener.confirm();
                dismiss();
                break;
        }
    }
}
