/*
 * Connects ShareOrderActivity to its inflated layout. The constructor looks up each required view
 * by id under the given source view, stores it in the activity's fields, and wires the back and
 * share buttons to the activity's back() and shareWxFriends() methods. unbind() reverses this by
 * nulling every field and detaching both listeners. It can run only once per binding, because it
 * clears the stored target first.
 */
package com.quaveno.mall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaveno.mall.R;

public class ShareOrderActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind(); a null value here marks the binding as already cleared.
     */
    private ShareOrderActivity target;

    /**
     * Kept only so unbind() can remove the click listeners from the back and share views.
     */
    private View viewBack;
    private View viewShare;

    @UiThread
    public ShareOrderActivity_ViewBinding(final ShareOrderActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent under source, and the quoted text names the field
        // or method in the error. A layout missing any of these views therefore fails when the
        // binding is built, not on later use.
        View view;
        target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", ScrollView.class);
        target.tv_receiver = Utils.findRequiredViewAsType(source, R.id.tv_receiver, "field 'tv_receiver'", TextView.class);
        target.tv_receiver_phone = Utils.findRequiredViewAsType(source, R.id.tv_receiver_phone, "field 'tv_receiver_phone'", TextView.class);
        target.tv_receiver_address = Utils.findRequiredViewAsType(source, R.id.tv_receiver_address, "field 'tv_receiver_address'", TextView.class);
        target.tv_delivery_time = Utils.findRequiredViewAsType(source, R.id.tv_delivery_time, "field 'tv_delivery_time'", TextView.class);
        target.tv_order_time = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tv_order_time'", TextView.class);
        target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
        target.ll_product_info = Utils.findRequiredViewAsType(source, R.id.ll_product_info, "field 'll_product_info'", LinearLayout.class);
        target.rl_share = Utils.findRequiredViewAsType(source, R.id.rl_share, "field 'rl_share'", RelativeLayout.class);
        target.tv_qty = Utils.findRequiredViewAsType(source, R.id.tv_qty, "field 'tv_qty'", TextView.class);
        target.tv_total_price = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_total_price'", TextView.class);
        // No type is given here, so loading_view receives a plain View with no cast.
        target.loading_view = Utils.findRequiredView(source, R.id.loading_view, "field 'loading_view'");
        target.tv_delivery_title = Utils.findRequiredViewAsType(source, R.id.tv_delivery_title, "field 'tv_delivery_title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
        viewBack = view;
        // The debouncing listener ignores further taps until the current click has been handled,
        // so a fast double tap calls back() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_share, "method 'shareWxFriends'");
        viewShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shareWxFriends();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShareOrderActivity target = this.target;
        // Target is checked and nulled before anything else is cleared, so a second unbind()
        // throws instead of working on fields already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scroll_view = null;
        target.tv_receiver = null;
        target.tv_receiver_phone = null;
        target.tv_receiver_address = null;
        target.tv_delivery_time = null;
        target.tv_order_time = null;
        target.ll_title = null;
        target.ll_product_info = null;
        target.rl_share = null;
        target.tv_qty = null;
        target.tv_total_price = null;
        target.loading_view = null;
        target.tv_delivery_title = null;

        // Removing the listeners drops their reference to the activity, so these views can no
        // longer call into it after unbinding.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewShare.setOnClickListener(null);
        viewShare = null;
    }
}
