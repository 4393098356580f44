/*
 * Attach-style popup that inflates layout_handler_popwindow. Beyond inflating its layout, its
 * onCreate only defers to the base popup, and the given context is kept in mContext.
 */
package com.quaveno.mall.widget;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.AttachPopupView;
import com.quaveno.mall.R;

public class HandlerPopWindow extends AttachPopupView implements View.OnClickListener {

    private Context mContext;

    public HandlerPopWindow(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_handler_popwindow;
    }
}
