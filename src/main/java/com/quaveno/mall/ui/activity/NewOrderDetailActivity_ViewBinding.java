/*
 * Binds the order-detail screen's views to the activity's fields and routes taps on eight views to
 * activity methods. The constructor must run on the UI thread after the layout has been inflated
 * into source. Each lookup is required, so a missing id or a view of the wrong class fails
 * immediately, and the quoted description names the field or method involved. unbind() undoes all
 * of this once: it nulls the activity's view fields and detaches every listener, and a second call
 * throws IllegalStateException.
 */
package com.quaveno.mall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaveno.mall.R;

public class NewOrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind sets it to null, and that null is how a repeated unbind
     * call is detected.
     */
    private NewOrderDetailActivity target;

    /**
     * These eight views are held only so unbind can remove their click listeners. For
     * tv_order_confirm, tv_order_unconfirm and iv_back this is the only reference, because the
     * activity has no field for them.
     */
    private View viewCreateTemplate;
    private View viewCancelOrder;
    private View viewModifyOrder;
    private View viewOrderAgain;
    private View viewShare;
    private View viewOrderConfirm;
    private View viewOrderUnconfirm;
    private View viewBack;

    @UiThread
    public NewOrderDetailActivity_ViewBinding(final NewOrderDetailActivity target, View source) {
        this.target = target;

        View view;
        target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
        // This view is both a field and a click target, so it is looked up once as a plain View,
        // then cast for the field and reused for the listener.
        view = Utils.findRequiredView(source, R.id.tv_create_template, "field 'tv_create_template' and method 'createTemplate'");
        target.tv_create_template = Utils.castView(view, R.id.tv_create_template, "field 'tv_create_template'", TextView.class);
        viewCreateTemplate = view;
        // The debouncing listener ignores a repeat tap that arrives before the main thread
        // re-enables clicks, so a fast double tap calls createTemplate only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.createTemplate();
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_cancel_order, "field 'tv_cancel_order' and method 'cancelOrder'");
        target.tv_cancel_order = Utils.castView(view, R.id.tv_cancel_order, "field 'tv_cancel_order'", TextView.class);
        viewCancelOrder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancelOrder();
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_modify_order, "field 'tv_modify_order' and method 'modifyOrder'");
        target.tv_modify_order = Utils.castView(view, R.id.tv_modify_order, "field 'tv_modify_order'", TextView.class);
        viewModifyOrder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.modifyOrder();
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_order_again, "field 'tv_order_again' and method 'orderAgain'");
        target.tv_order_again = Utils.castView(view, R.id.tv_order_again, "field 'tv_order_again'", TextView.class);
        viewOrderAgain = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.orderAgain();
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'shareOrder'");
        target.iv_share = Utils.castView(view, R.id.iv_share, "field 'iv_share'", ImageView.class);
        viewShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.shareOrder();
            }
        });

        // The three layout containers and the loading view are bound as fields only; tapping them
        // does nothing through this binding.
        target.rl_bottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rl_bottom'", RelativeLayout.class);
        target.rl_handler_action_normal = Utils.findRequiredViewAsType(source, R.id.rl_handler_action_normal, "field 'rl_handler_action_normal'", RelativeLayout.class);
        target.ll_handler_order_confirm = Utils.findRequiredViewAsType(source, R.id.ll_handler_order_confirm, "field 'll_handler_order_confirm'", RelativeLayout.class);
        // loading_view is stored as a plain View with no cast, so any view class under that id is
        // accepted.
        target.loading_view = Utils.findRequiredView(source, R.id.loading_view, "field 'loading_view'");
        // Only the listener is bound here; the activity keeps no field for this button, so
        // checkOrder is reached only through this tap.
        view = Utils.findRequiredView(source, R.id.tv_order_confirm, "method 'checkOrder'");
        viewOrderConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.checkOrder();
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_order_unconfirm, "method 'rejectOrder'");
        viewOrderUnconfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.rejectOrder();
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
        viewBack = view;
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
        // The target is copied into a local before this.target is cleared, so its fields can still
        // be nulled afterwards.
        NewOrderDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_title = null;
        target.recyclerView = null;
        target.tv_create_template = null;
        target.tv_cancel_order = null;
        target.tv_modify_order = null;
        target.tv_order_again = null;
        target.iv_share = null;
        target.rl_bottom = null;
        target.rl_handler_action_normal = null;
        target.ll_handler_order_confirm = null;
        target.loading_view = null;

        // Each anonymous listener captures the activity, so removing the listeners drops the
        // views' references to it. Nulling the held views releases them from this object too.
        viewCreateTemplate.setOnClickListener(null);
        viewCreateTemplate = null;
        viewCancelOrder.setOnClickListener(null);
        viewCancelOrder = null;
        viewModifyOrder.setOnClickListener(null);
        viewModifyOrder = null;
        viewOrderAgain.setOnClickListener(null);
        viewOrderAgain = null;
        viewShare.setOnClickListener(null);
        viewShare = null;
        viewOrderConfirm.setOnClickListener(null);
        viewOrderConfirm = null;
        viewOrderUnconfirm.setOnClickListener(null);
        viewOrderUnconfirm = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
