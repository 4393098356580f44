/*
 * Connects TemporaryProductOrderActivity's view fields and click handlers to a view hierarchy. The
 * constructor looks up each view by id in source, casting it where the field has a concrete type.
 * It wires the back and confirm views to back() and confirm() through debouncing listeners, which
 * drop a click that follows another too closely. unbind undoes this and may run only once.
 */
package com.quaveno.mall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaveno.mall.R;

public class TemporaryProductOrderActivity_ViewBinding implements Unbinder {
    private TemporaryProductOrderActivity target;

    /**
     * Kept so unbind can remove the listeners it attached.
     */
    private View viewBack;
    private View viewConfirm;

    @UiThread
    public TemporaryProductOrderActivity_ViewBinding(final TemporaryProductOrderActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup is required: an id missing from source raises an error naming the field, so
        // the layout must contain every one of these views.
        target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
        target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
        target.et_quantity = Utils.findRequiredViewAsType(source, R.id.et_quantity, "field 'et_quantity'", EditText.class);
        target.et_spec = Utils.findRequiredViewAsType(source, R.id.et_spec, "field 'et_spec'", EditText.class);
        target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", EditText.class);
        target.loading_view = Utils.findRequiredView(source, R.id.loading_view, "field 'loading_view'");
        target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
        // iv_back and tv_confirm have no field on the activity; only a listener is attached, and
        // the view is remembered here.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'confirm'");
        viewConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.confirm();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TemporaryProductOrderActivity target = this.target;
        // A second call throws because the first call sets target to null just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the activity's fields drops its references to the views of the hierarchy being
        // released.
        target.ll_title = null;
        target.recyclerView = null;
        target.et_name = null;
        target.et_quantity = null;
        target.et_spec = null;
        target.et_remark = null;
        target.loading_view = null;
        target.tv_tip = null;

        viewBack.setOnClickListener(null);
        viewBack = null;
        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
    }
}
