/*
 * Centred popup that shows one error message in tv_tip. The message is stored by the protected
 * constructor, so only this package or a subclass can create it, and onCreate writes it into the
 * view.
 */
package com.quaveno.mall.widget;

import android.content.Context;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.quaveno.mall.R;

public class ErrorTipWindow extends CenterPopupView {
    private String msg;

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tvTip = findViewById(R.id.tv_tip);
        tvTip.setText(msg);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_error_tip;
    }

    protected ErrorTipWindow(Context context, String msg) {
        super(context);
        this.msg = msg;
    }
}
