/*
 * Binds a ReceiptStorageActivity's title bar, tab strip and pager into its fields and wires the
 * back icon to its back() method. unbind() reverses both steps and may run only once per binding.
 */
package com.quaveno.mall.ui.activity.inventorymanager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.quaveno.mall.R;
import com.quaveno.mall.widget.MyViewpager;

public class ReceiptStorageActivity_ViewBinding implements Unbinder{
    private ReceiptStorageActivity target;

    /**
     * Kept so that unbind() can detach the click listener set on it.
     */
    private View backView;

    @UiThread
    public ReceiptStorageActivity_ViewBinding(final ReceiptStorageActivity activity, View source) {
        this.target = activity;

        // findRequiredViewAsType fails at bind time if the layout lacks the id or the view has a
        // different type, so a layout mismatch shows up as soon as the screen opens.
        activity.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title,"field 'll_title'", LinearLayout.class);
        activity.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout,"field 'slidingTabLayout'", SlidingTabLayout.class);
        activity.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager,"field 'viewPager'", MyViewpager.class);

        this.backView = Utils.findRequiredView(source, R.id.iv_back,"method 'back'");
        // The debouncing listener drops a click that arrives before the main thread has run the
        // re-enable step posted by the previous click, so one burst of taps calls back() once.
        this.backView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                activity.back();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ReceiptStorageActivity activity = this.target;
        // target is the only guard. It is cleared first, so a second unbind() call throws here
        // instead of nulling fields that are already cleared.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            activity.ll_title = null;
            activity.slidingTabLayout = null;
            activity.viewPager = null;

            this.backView.setOnClickListener(null);
            this.backView = null;
        }
    }
}
