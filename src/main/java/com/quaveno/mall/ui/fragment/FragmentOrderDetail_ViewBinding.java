/*
 * Connects FragmentOrderDetail to its inflated layout. The constructor looks up each required view
 * by ID in source, casts it into the matching field of the target and, for six views, installs
 * debouncing click listeners that call the fragment's handlers. unbind reverses all of this: it
 * clears the target reference, every bound field and every listener, and it may run only once.
 */
package com.quaveno.mall.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaveno.mall.R;

public class FragmentOrderDetail_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind; a null value marks the binding as already released.
     */
    private FragmentOrderDetail target;

    /**
     * Each clickable view is kept so unbind can detach its listener; tv_copy is held only here,
     * since the fragment has no field for it.
     */
    private View modifyOrderView;

    private View cancelOrderView;

    private View confirmReceiptView;

    private View orderAgainView;

    private View copyView;

    private View createTemplateView;

    @UiThread
    public FragmentOrderDetail_ViewBinding(final FragmentOrderDetail target, View source) {
        this.target = target;

        // Reused in turn for each view that also gets a click listener.
        View view;
        target.tv_receiver = Utils.findRequiredViewAsType(source, R.id.tv_receiver, "field 'tv_receiver'", TextView.class);
        target.tv_receiver_phone = Utils.findRequiredViewAsType(source, R.id.tv_receiver_phone, "field 'tv_receiver_phone'", TextView.class);
        target.tv_receiver_address = Utils.findRequiredViewAsType(source, R.id.tv_receiver_address, "field 'tv_receiver_address'", TextView.class);
        target.tv_delivery_time = Utils.findRequiredViewAsType(source, R.id.tv_delivery_time, "field 'tv_delivery_time'", TextView.class);
        target.tv_delivery_title = Utils.findRequiredViewAsType(source, R.id.tv_delivery_title, "field 'tv_delivery_title'", TextView.class);
        target.tv_order_id = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tv_order_id'", TextView.class);
        target.tv_remarks = Utils.findRequiredViewAsType(source, R.id.tv_remarks, "field 'tv_remarks'", TextView.class);
        target.tv_order_time = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tv_order_time'", TextView.class);
        // The description names both the field and the handler, so a failed lookup points at both.
        view = Utils.findRequiredView(source, R.id.tv_create_template, "field 'tv_create_template' and method 'createTemplate'");
        target.tv_create_template = Utils.castView(view, R.id.tv_create_template, "field 'tv_create_template'", TextView.class);
        createTemplateView = view;
        // The debouncing listener ignores a second click that arrives before it re-enables, so a
        // fast double tap calls createTemplate once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.createTemplate();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel_order, "field 'tv_cancel_order' and method 'cancelOrder'");
        target.tv_cancel_order = Utils.castView(view, R.id.tv_cancel_order, "field 'tv_cancel_order'", TextView.class);
        cancelOrderView = view;
        // Each accepted click opens a new CancelOrderDialog; the debounce keeps a quick double tap
        // from opening two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancelOrder();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_modify_order, "field 'tv_modify_order' and method 'modifyOrder'");
        target.tv_modify_order = Utils.castView(view, R.id.tv_modify_order, "field 'tv_modify_order'", TextView.class);
        modifyOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.modifyOrder();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm_receipt, "field 'tv_confirm_receipt' and method 'confirmReceiptOrder'");
        target.tv_confirm_receipt = Utils.castView(view, R.id.tv_confirm_receipt, "field 'tv_confirm_receipt'", TextView.class);
        confirmReceiptView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.confirmReceiptOrder();
            }
        });
        target.tv_total_price = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_total_price'", TextView.class);
        target.ll_product = Utils.findRequiredViewAsType(source, R.id.ll_product, "field 'll_product'", LinearLayout.class);
        target.rl_bottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rl_bottom'", RelativeLayout.class);
        target.tv_total_qty = Utils.findRequiredViewAsType(source, R.id.tv_total_qty, "field 'tv_total_qty'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_order_again, "field 'tv_order_again' and method 'orderAgain'");
        target.tv_order_again = Utils.castView(view, R.id.tv_order_again, "field 'tv_order_again'", TextView.class);
        orderAgainView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.orderAgain();
            }
        });
        // This binding sets only a handler and assigns no field of the fragment.
        view = Utils.findRequiredView(source, R.id.tv_copy, "method 'copyOrderId'");
        copyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.copyOrderId();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy keeps access to the fragment after this.target is nulled.
        FragmentOrderDetail target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the view fields drops the fragment's references into the view tree; code that
        // uses them after this gets null.
        target.tv_receiver = null;
        target.tv_receiver_phone = null;
        target.tv_receiver_address = null;
        target.tv_delivery_time = null;
        target.tv_delivery_title = null;
        target.tv_order_id = null;
        target.tv_remarks = null;
        target.tv_order_time = null;
        target.tv_create_template = null;
        target.tv_cancel_order = null;
        target.tv_modify_order = null;
        target.tv_confirm_receipt = null;
        target.tv_total_price = null;
        target.ll_product = null;
        target.rl_bottom = null;
        target.tv_total_qty = null;
        target.tv_order_again = null;

        // Detaching the listeners means the views no longer hold the anonymous classes that
        // reference the fragment.
        createTemplateView.setOnClickListener(null);
        createTemplateView = null;
        cancelOrderView.setOnClickListener(null);
        cancelOrderView = null;
        modifyOrderView.setOnClickListener(null);
        modifyOrderView = null;
        confirmReceiptView.setOnClickListener(null);
        confirmReceiptView = null;
        orderAgainView.setOnClickListener(null);
        orderAgainView = null;
        copyView.setOnClickListener(null);
        copyView = null;
    }
}
