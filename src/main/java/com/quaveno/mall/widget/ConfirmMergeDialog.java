/*
 * Centered popup that asks whether to merge, with three exits that each call a different
 * CancelNavListener method and then dismiss the popup.
 */
package com.quaveno.mall.widget;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.CenterPopupView;
import com.quaveno.mall.R;
import com.quaveno.mall.callback.CancelNavListener;

public class ConfirmMergeDialog extends CenterPopupView implements View.OnClickListener {
    private Context context;
    /**
     * Must not be null, because onClick calls it without a check for every one of the three views.
     */
    private CancelNavListener mergeListener;

    public ConfirmMergeDialog(Context context, CancelNavListener listener) {
        super(context);
        this.context = context;
        mergeListener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_confirm_merge;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // iv_close reports cancel, which is distinct from onNotMerge, so a caller can tell closing
        // apart from declining.
        findViewById(R.id.tv_nomerge).setOnClickListener(this);
        findViewById(R.id.tv_merge).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Not merging calls onNotMerge, merging calls onMerge, and the close icon calls cancel.
        // Each case notifies before dismissing.
        switch (v.getId()) {
            case R.id.tv_nomerge:
                mergeListener.onNotMerge();
                dismiss();
                break;
            case R.id.tv_merge:
                mergeListener.onMerge();
                dismiss();
                break;
            case R.id.iv_close:
                mergeListener.cancel();
                dismiss();
                break;
        }
    }
}
