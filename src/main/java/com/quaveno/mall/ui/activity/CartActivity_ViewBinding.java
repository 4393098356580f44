/*
 * Binds a CartActivity's ll_title view from a root view and clears it again; construct before
 * unbinding, and unbind only once.
 */
package com.quaveno.mall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaveno.mall.R;

public class CartActivity_ViewBinding implements Unbinder {
    private CartActivity activity;

    @UiThread
    public CartActivity_ViewBinding(CartActivity activity, View view) {
        this.activity = activity;
        // The quoted text names the field in the error raised when no view with this id exists.
        activity.ll_title=Utils.findRequiredView(view, R.id.ll_title, "field 'll_title'");
    }

    @CallSuper
    @Override
    public void unbind() {
        CartActivity activity=this.activity;
        if (activity==null){
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling the stored activity first makes any second unbind call throw.
        this.activity=null;

        activity.ll_title=null;
    }
}
