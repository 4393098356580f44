/*
 * Centred popup for editing a requisition quantity. onCreate wires cancel and confirm, and
 * replaces the layout's title only when a non-empty title was given. It pre-fills the count field
 * from the goods' checkQty with the cursor at the end. Confirm requires non-empty text, passes it
 * to the ConfirmedListener when one is set, shows a success toast and closes.
 */
package com.quaveno.mall.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.quaveno.mall.R;
import com.quaveno.mall.callback.ConfirmedListener;
import com.quaveno.mall.model.inventory.InventoryGoodsBean;
import com.quaveno.mall.util.ToastUtils;

/**
 * 类描述：修改请购数量窗口
 */
public class UpdateRequisitionQtyWindow extends CenterPopupView implements View.OnClickListener{

    private Context mContext;
    private String title;
    private ConfirmedListener listener;
    private EditText countEdit;
    private InventoryGoodsBean goods;
    /**
     * Leaves listener and goods null, so the field starts from the layout's own content and
     * confirm only toasts and closes.
     */
    public UpdateRequisitionQtyWindow(@NonNull Context context, String title) {
        super(context);
        mContext = context;
        this.title = title;
    }
    public UpdateRequisitionQtyWindow(@NonNull Context context, String title, InventoryGoodsBean goodsBean, ConfirmedListener listener) {
        super(context);
        mContext = context;
        this.title = title;
        this.listener = listener;
        this.goods = goodsBean;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_modify_requisition_qty_view;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        if(!TextUtils.isEmpty(title)){
            TextView titleTextView = findViewById(R.id.tv_title);
            titleTextView.setText(title);
        }
        countEdit = findViewById(R.id.et_count);
        if(goods != null){
            // Seeds the field from checkQty; the cursor then moves to the end so typing appends to
            // the current value.
            countEdit.setText(goods.checkQty);
            countEdit.setSelection(countEdit.getText().length());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                if(TextUtils.isEmpty(countEdit.getText().toString())){
                    ToastUtils.showToastMessage(mContext,"请输入数量");
                    return;
                }
                if(listener != null){
                    listener.confirm(countEdit.getText().toString());
                }
                // Shown for any non-empty input whether or not a listener is set; the entered text
                // is passed on as a string without parsing.
                ToastUtils.showToastMessage(mContext,"修改数量成功");
                dismiss();
                break;
            default:break;
        }
    }
}
