/*
 * Binds OrderDetailActivity's tab layout, view pager and share icon fields, and routes taps on the
 * share icon and the back arrow to the activity. The constructor runs on the UI thread against the
 * inflated layout, and each lookup is required, so a missing id fails at bind time. unbind() nulls
 * the three fields and detaches both listeners once; calling it again throws
 * IllegalStateException.
 */
package com.quaveno.mall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.quaveno.mall.R;
import com.quaveno.mall.widget.MyViewpager;

public class OrderDetailActivity_ViewBinding implements Unbinder {
    private OrderDetailActivity target;

    /**
     * Held so unbind can detach their listeners. iv_back has no activity field, so this is its
     * only reference.
     */
    private View viewShare;
    private View viewBack;

    @UiThread
    public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
        this.target = target;

        View view;
        target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'slidingTabLayout'", SlidingTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", MyViewpager.class);
        // ic_share is both a field and a click target, so it is looked up once and then cast to
        // ImageView.
        view = Utils.findRequiredView(source, R.id.ic_share, "field 'ic_share' and method 'shareOrderDetail'");
        target.ic_share = Utils.castView(view, R.id.ic_share, "field 'ic_share'", ImageView.class);
        viewShare = view;
        // Debounced, so a rapid double tap triggers shareOrderDetail only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.shareOrderDetail();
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
        // The target is copied locally before being cleared, so its fields can still be nulled.
        OrderDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.slidingTabLayout = null;
        target.viewPager = null;
        target.ic_share = null;

        // Removing the listeners drops the views' references to the listeners, which capture the
        // activity.
        viewShare.setOnClickListener(null);
        viewShare = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
