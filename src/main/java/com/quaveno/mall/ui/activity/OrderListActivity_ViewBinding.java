/*
 * Binds OrderListActivity's single title view field and clears it in unbind(). A second unbind
 * call throws IllegalStateException.
 */
package com.quaveno.mall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaveno.mall.R;

public class OrderListActivity_ViewBinding implements Unbinder {
    private OrderListActivity target;

    @UiThread
    public OrderListActivity_ViewBinding(OrderListActivity target, View source) {
        this.target = target;

        // Required lookup, so a layout without ll_title fails here, and the view is stored as a
        // plain View with no cast.
        target.ll_title = Utils.findRequiredView(source, R.id.ll_title, "field 'll_title'");
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied locally so its field can still be cleared after this.target is
        // nulled.
        OrderListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_title = null;
    }
}
