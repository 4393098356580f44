/*
 * Bottom sheet listing the specs of a cart line's goods in a TagFlowLayout. onCreate wires the
 * adapter to specList and then calls loadSpecs, which fills that same list from the gateway's
 * batch-specs call and picks the spec the server marks selected. A tag tap moves the selection,
 * and confirm passes the choice to the listener. specList and selectedSpec are shared by the tap
 * handler, the network callback and onClick, all of which run on the main thread.
 */
package com.quaveno.mall.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.quaveno.mall.R;
import com.quaveno.mall.api.ApiClients;
import com.quaveno.mall.api.ApiService;
import com.quaveno.mall.api.ResponseCallback;
import com.quaveno.mall.callback.ProductListener;
import com.quaveno.mall.model.BatchGoodsSpecBean;
import com.quaveno.mall.model.cart.NewCartBean;
import com.quaveno.mall.model.product.NewProductBean;
import com.quaveno.mall.model.request.BatchGoodsSpecRequestBean;
import com.quaveno.mall.ui.adapter.ProductSpecFlowAdapter;
import com.quaveno.mall.util.ToastUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

/**
 * 切换规格Dialog: lists the specs of a cart line's goods. On confirm the listener gets the chosen
 * spec carrying the line's cartDtlId, isSelected, qty and note, or null when the spec is unchanged.
 */
public class ProductSpecDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private NewCartBean cartBean;
    private ProductListener listener;
    private TagFlowLayout specLayout;
    private ProductSpecFlowAdapter specAdapter;
    /**
     * The adapter holds this list instance, so it is only ever cleared and refilled, never
     * replaced.
     */
    private ArrayList<NewProductBean> specList = new ArrayList<>();
    /**
     * Null until the server marks a spec selected or the user taps one.
     */
    private NewProductBean selectedSpec;

    public ProductSpecDialog(@NonNull Context context, NewCartBean cartBean, ProductListener listener) {
        super(context);
        this.context = context;
        this.cartBean = cartBean;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_product_spec_view, null);
        setContentView(view);

        TextView tv_name = view.findViewById(R.id.tv_name);
        tv_name.setText(cartBean.goodsDesc);
        specLayout = view.findViewById(R.id.fl_spec);
        specAdapter = new ProductSpecFlowAdapter(specList, specLayout, context);
        specLayout.setAdapter(specAdapter);
        specLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The tapped spec becomes selectedSpec, and its flag is set to 1 while every other
                // flag is cleared, so exactly one tag shows as selected.
                selectedSpec = specList.get(position);
                for (int i = 0; i < specList.size(); i++) {
                    specList.get(i).isSelected = i == position ? 1 : 0;
                }
                specAdapter.notifyDataChanged();
                return false;
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);

        WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
        // Full width, anchored to the bottom of the screen.
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.getWindow().setGravity(Gravity.BOTTOM);
        this.getWindow().setWindowAnimations(R.style.dialog_anim_style);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Unlike the centred dialogs, a touch outside dismisses this one.
        this.setCanceledOnTouchOutside(true);
        // Runs after the adapter is attached, so the refresh in the callback reaches a bound
        // layout.
        loadSpecs();
    }

    private void loadSpecs() {
        BatchGoodsSpecRequestBean requestBean = new BatchGoodsSpecRequestBean();
        requestBean.goodsIds = new ArrayList<>();
        // The request carries only this line's goodsId.
        requestBean.goodsIds.add(cartBean.goodsId);
        ApiClients.createGatewayClient().create(ApiService.class)
                .getGoodsSpecsBatch(requestBean)
                .enqueue(new ResponseCallback() {
                    @Override
                    protected void handleData(String data) {
                        // One entry, for the line's goods, with its spec selected.
                        specList.clear();
                        specList.addAll(JSON.parseArray(data, BatchGoodsSpecBean.class).get(0).goodsSpecList);
                        // If several specs carry isSelected 1, the last one wins; if none does,
                        // selectedSpec keeps whatever it held before.
                        for (NewProductBean spec : specList) {
                            if (1 == spec.isSelected) {
                                selectedSpec = spec;
                            }
                        }
                        specAdapter.notifyDataChanged();
                    }

                    @Override
                    protected void showError(Throwable e, String errorMsg) {
                        // A fixed message is shown when the server gives an empty or null error
                        // message.
                        ToastUtils.showToast(context, TextUtils.isEmpty(errorMsg) ? "获取规格失败,请重试" : errorMsg);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                // The same goods counts as no change: for a line with goodsId 12, choosing the
                // spec with goodsId 12 sends null, while choosing goodsId 15 sends that spec.
                if (selectedSpec == null || selectedSpec.goodsId == cartBean.goodsId) {
                    listener.onProduct(null);
                } else {
                    // Copies the line's id, selection, quantity and note onto the chosen spec
                    // object, which is still held in specList, so the listener can replace the
                    // line without losing them.
                    selectedSpec.cartDtlId = cartBean.cartDtlId;
                    selectedSpec.isSelected = cartBean.isSelected;
                    selectedSpec.qty = cartBean.qty;
                    selectedSpec.dtlNote = cartBean.note;
                    listener.onProduct(selectedSpec);
                }
                // Dismissed after the listener runs, on both branches.
                dismiss();
                break;
            default:
                break;
        }
    }
}
