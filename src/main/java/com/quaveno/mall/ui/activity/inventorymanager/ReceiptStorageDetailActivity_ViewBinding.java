/*
 * Connects ReceiptStorageDetailActivity's title bar, list and refresh layout to its fields. Clicks
 * on tv_confirm and iv_back are routed to confirm() and back(). unbind() detaches both listeners
 * and clears every reference, and it can do so only once.
 */
package com.quaveno.mall.ui.activity.inventorymanager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.quaveno.mall.R;

public class ReceiptStorageDetailActivity_ViewBinding implements Unbinder{
    private ReceiptStorageDetailActivity target;

    /**
     * Click targets are held so that unbind() can remove their listeners.
     */
    private View confirmView;
    private View backView;

    @UiThread
    public ReceiptStorageDetailActivity_ViewBinding(final ReceiptStorageDetailActivity activity, View source) {
        this.target = activity;

        activity.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title,"field 'll_title'", LinearLayout.class);
        activity.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView,"field 'recyclerView'", RecyclerView.class);
        activity.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout,"field 'refreshLayout'", SmartRefreshLayout.class);

        // The description string names the method this view feeds, and it appears in the error
        // raised when the id is missing from the layout.
        this.confirmView = Utils.findRequiredView(source, R.id.tv_confirm,"method 'confirm'");
        this.confirmView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                // Calls the no-argument confirm(), which opens the popup, not the confirm(String)
                // callback that finishes the screen.
                activity.confirm();
            }
        });

        this.backView = Utils.findRequiredView(source, R.id.iv_back,"method 'back'");
        this.backView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                activity.back();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ReceiptStorageDetailActivity activity = this.target;
        // A null target means unbind() already ran, so it throws rather than touching listeners
        // that were already removed.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            activity.ll_title = null;
            activity.recyclerView = null;
            activity.refreshLayout = null;

            this.confirmView.setOnClickListener(null);
            this.confirmView = null;

            this.backView.setOnClickListener(null);
            this.backView = null;
        }
    }
}
