/*
 * Connects UpdateOrderActivity's view fields and three click handlers to a view hierarchy. The
 * constructor finds each required view by id in source, fills eight fields, and attaches
 * debouncing listeners that call confirmOrder, addGoods and back. unbind clears the fields and
 * listeners. The views stored here let it detach those listeners after the activity's fields are
 * nulled.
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

public class UpdateOrderActivity_ViewBinding implements Unbinder {
    private UpdateOrderActivity target;

    private View viewBack;
    private View viewConfirmUpdate;
    /**
     * Kept apart from the activity's fields because the back view has no field, and so listeners
     * can still be cleared after those fields are set to null.
     */
    private View viewAddNew;

    @UiThread
    public UpdateOrderActivity_ViewBinding(final UpdateOrderActivity target, View source) {
        this.target = target;

        View view;
        target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
        // Field names and layout ids differ here: tv_title is bound to tv_title_center, and
        // recyclerView to recyclerview.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tv_title'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.tv_total_price = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_total_price'", TextView.class);
        target.loading_view = Utils.findRequiredView(source, R.id.loading_view, "field 'loading_view'");
        target.rl_bottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rl_bottom'", RelativeLayout.class);
        // tv_confirm_update is both a field and a click target: the view is found once, cast to
        // TextView for the field, and given the confirmOrder listener.
        view = Utils.findRequiredView(source, R.id.tv_confirm_update, "field 'tv_confirm_update' and method 'confirmOrder'");
        target.tv_confirm_update = Utils.castView(view, R.id.tv_confirm_update, "field 'tv_confirm_update'", TextView.class);
        viewConfirmUpdate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.confirmOrder();
            }
        });
        // Same pattern as above: tv_add_new is cast into its field, and clicks on it call
        // addGoods.
        view = Utils.findRequiredView(source, R.id.tv_add_new, "field 'tv_add_new' and method 'addGoods'");
        target.tv_add_new = Utils.castView(view, R.id.tv_add_new, "field 'tv_add_new'", TextView.class);
        viewAddNew = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addGoods();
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
        UpdateOrderActivity target = this.target;
        // Only the first call goes on; later calls throw because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_title = null;
        target.tv_title = null;
        target.recyclerView = null;
        target.tv_total_price = null;
        target.loading_view = null;
        target.rl_bottom = null;
        target.tv_confirm_update = null;
        target.tv_add_new = null;

        // Detaching the listeners stops these views from calling into the released activity.
        viewConfirmUpdate.setOnClickListener(null);
        viewConfirmUpdate = null;
        viewAddNew.setOnClickListener(null);
        viewAddNew = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
