/*
 * Centered popup asking to confirm removal of cart goods. Its two buttons report to a
 * PairActionListener and then close it, and all of its text comes from the layout.
 */
package com.quaveno.mall.widget;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.CenterPopupView;
import com.quaveno.mall.R;
import com.quaveno.mall.callback.PairActionListener;

/**
 * 删除购物车确认弹窗
 */
public class DeleteCartGoodsConfirmDialog extends CenterPopupView implements View.OnClickListener {
    private PairActionListener confirmListener;

    /**
     * Leaves confirmListener unset; only the two-argument constructor supplies one.
     */
    protected DeleteCartGoodsConfirmDialog() {
        super(null);
    }

    public DeleteCartGoodsConfirmDialog(Context context, PairActionListener confirmListener) {
        super(context);
        this.confirmListener = confirmListener;
    }

    @Override
    protected int getImplLayoutId() {
        // Same layout as CommonDeleteConfirmDialog, but onCreate sets no texts, so the title and
        // description are whatever the layout defines.
        return R.layout.layout_empty_cart_view;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_add).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // tv_add maps to onConfirm and tv_cancel to onCancel, each called before dismiss.
        switch (v.getId()) {
            case R.id.tv_cancel:
                confirmListener.onCancel();
                dismiss();
                break;
            case R.id.tv_add:
                confirmListener.onConfirm();
                dismiss();
                break;
        }
    }
}
