/*
 * Binds the activity's layout views to its fields, routes the confirm and back clicks to
 * confirmDelivery and back, and unbind clears both again.
 */
package com.quaveno.mall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaveno.mall.R;

public class DeliveryOrderDetailActivity_ViewBinding implements Unbinder {
    private DeliveryOrderDetailActivity target;

    private View confirmOrderView;
    private View backView;

    @UiThread
    public DeliveryOrderDetailActivity_ViewBinding(final DeliveryOrderDetailActivity target, View source) {
        this.target = target;

        View view;
        target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.loading_view = Utils.findRequiredView(source, R.id.loading_view, "field 'loading_view'");
        target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
        target.ll_ex = Utils.findRequiredView(source, R.id.ll_ex, "field 'll_ex'");
        target.rl_bottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rl_bottom'", RelativeLayout.class);
        target.tv_ex_reason = Utils.findRequiredViewAsType(source, R.id.tv_ex_reason, "field 'tv_ex_reason'", TextView.class);
        // Clicked views are kept in fields so unbind can detach their listeners.
        view = Utils.findRequiredView(source, R.id.tv_confirm_order, "method 'confirmDelivery'");
        confirmOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.confirmDelivery();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DeliveryOrderDetailActivity target = this.target;
        // Nulling target first makes a second unbind throw instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_title = null;
        target.recyclerView = null;
        target.loading_view = null;
        target.rl_content = null;
        target.ll_ex = null;
        target.rl_bottom = null;
        target.tv_ex_reason = null;

        // Detaching the listeners stops later clicks from calling into the released activity.
        confirmOrderView.setOnClickListener(null);
        confirmOrderView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
