/*
 * Centered popup built on layout_add_template_success_dialog whose only behaviour is to put a
 * caller-supplied message into the tv_tip view when the popup is created.
 */
package com.quaveno.mall.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.quaveno.mall.R;

/**
 * 添加商品到模板成功的提示窗
 */
public class AddSuccessPopWindow extends CenterPopupView {

    private Context mContext;
    private String msg;

    public AddSuccessPopWindow(@NonNull Context context, String msg) {
        super(context);
        this.mContext = context;
        this.msg = msg;
    }

    public AddSuccessPopWindow(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_add_template_success_dialog;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tips = findViewById(R.id.tv_tip);
        // A null or empty msg leaves tv_tip with the text the layout gives it, and the
        // one-argument constructor always produces that case.
        if (!TextUtils.isEmpty(msg)) {
            tips.setText(msg);
        }
    }

    @Override
    protected void onShow() {
        super.onShow();
    }
}
