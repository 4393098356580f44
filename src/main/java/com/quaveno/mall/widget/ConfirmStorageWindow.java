/*
 * Centered popup confirming a storage action. Cancel just closes it, while confirm shows a toast,
 * calls the optional ConfirmedListener and closes.
 */
package com.quaveno.mall.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.lxj.xpopup.core.CenterPopupView;
import com.quaveno.mall.R;
import com.quaveno.mall.callback.ConfirmedListener;
import com.quaveno.mall.util.ToastUtils;

public class ConfirmStorageWindow extends CenterPopupView implements View.OnClickListener {

    private Context mContext;
    /**
     * Stays null when the one-argument constructor is used, which is why onClick checks it.
     */
    private ConfirmedListener storageListener;

    public ConfirmStorageWindow(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    public ConfirmStorageWindow(@NonNull Context context, ConfirmedListener listener) {
        super(context);
        this.mContext = context;
        storageListener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_confirm_storage_view;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                // Cancelling notifies no listener.
                dismiss();
                break;
            case R.id.tv_confirm:
                // The toast appears whether or not a listener is set, and before the listener
                // runs.
                ToastUtils.showToastMessage(mContext, "入库成功");
                if (storageListener != null) {
                    // The listener always receives an empty string here.
                    storageListener.confirm("");
                }
                dismiss();
                break;
        }
    }
}
