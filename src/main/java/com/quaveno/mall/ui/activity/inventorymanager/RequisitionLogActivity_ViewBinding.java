/*
 * Fills RequisitionLogActivity's title bar, list and date label fields from the layout. Clicks on
 * the date row and the back icon are sent to selectDate() and back(). unbind() undoes all of this,
 * once.
 */
package com.quaveno.mall.ui.activity.inventorymanager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaveno.mall.R;

public class RequisitionLogActivity_ViewBinding implements Unbinder{

    private RequisitionLogActivity target;

    /**
     * Stored so that unbind() can clear the listeners attached to these views.
     */
    private View selectDateView;
    private View backView;

    @UiThread
    public RequisitionLogActivity_ViewBinding(final RequisitionLogActivity activity, View source) {
        this.target = activity;

        activity.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title,"field 'll_title'", LinearLayout.class);
        activity.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView,"field 'recyclerView'", RecyclerView.class);
        // tv_date must be a TextView, because selectDate()'s callback writes the chosen date into
        // it.
        activity.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date,"field 'tv_date'", TextView.class);

        this.selectDateView = Utils.findRequiredView(source, R.id.ll_select_date,"method 'selectDate'");
        // The debouncing listener drops clicks that arrive before the previous click's re-enable
        // step has run on the main thread, so one burst of taps opens one picker.
        this.selectDateView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                activity.selectDate();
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
        RequisitionLogActivity activity = this.target;
        // target is cleared first, so a repeat unbind() call throws here.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            activity.ll_title = null;
            activity.recyclerView = null;
            activity.tv_date = null;

            this.selectDateView.setOnClickListener(null);
            this.selectDateView = null;

            this.backView.setOnClickListener(null);
            this.backView = null;
        }
    }
}
