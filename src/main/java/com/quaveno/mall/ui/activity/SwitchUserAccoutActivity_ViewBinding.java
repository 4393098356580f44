/*
 * Connects SwitchUserAccoutActivity to its layout. The constructor finds the title bar and the
 * recycler view by id and stores them in the activity. It then attaches debounced click listeners
 * that call confirm() and back(). unbind() clears those fields and listeners, and it throws if the
 * binding was already cleared.
 */
package com.quaveno.mall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaveno.mall.R;

public class SwitchUserAccoutActivity_ViewBinding implements Unbinder {
    private SwitchUserAccoutActivity target;

    private View viewConfirm;
    private View viewBack;

    @UiThread
    public SwitchUserAccoutActivity_ViewBinding(final SwitchUserAccoutActivity target, View source) {
        this.target = target;

        View view;
        target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
        // The quoted text names the bound method in the error thrown when tv_confirm is absent
        // from the layout.
        view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'confirm'");
        viewConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.confirm();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SwitchUserAccoutActivity target = this.target;
        // Checking and clearing target first makes a repeated unbind() fail fast instead of
        // touching views already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_title = null;
        target.recyclerView = null;

        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
