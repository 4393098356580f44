/*
 * Centered popup that shows one line of question text and passes the user's answer to a
 * CancelConfirmListener, closing after either choice.
 */
package com.quaveno.mall.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.quaveno.mall.R;
import com.quaveno.mall.callback.CancelConfirmListener;

/**
 * 询问确认弹窗
 */
public class CommonTipsDialog extends CenterPopupView implements View.OnClickListener {
    private Context context;
    private CancelConfirmListener tipsListener;
    private String desc;

    public CommonTipsDialog(Context context, String desc, CancelConfirmListener listener) {
        super(context);
        this.context = context;
        tipsListener = listener;
        this.desc = desc;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_common_tips;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView)findViewById(R.id.tv_desc)).setText(desc);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_add).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // tv_add triggers confirm and tv_cancel triggers cancel. The listener runs before dismiss
        // and has no null check, so the constructor must receive one. Clicks on any other view
        // fall through the switch and are ignored.
        switch (v.getId()) {
            case R.id.tv_cancel:
                tipsListener.cancel();
                dismiss();
                break;
            case R.id.tv_add:
                tipsListener.confirm();
                dismiss();
                break;
        }
    }
}
