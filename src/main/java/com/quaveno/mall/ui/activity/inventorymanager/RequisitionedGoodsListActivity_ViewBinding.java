/*
 * Fills RequisitionedGoodsListActivity's title bar, tab strip and pager fields from the layout.
 * There are no click bindings, so unbind() only clears fields.
 */
package com.quaveno.mall.ui.activity.inventorymanager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.quaveno.mall.R;
import com.quaveno.mall.widget.MyViewpager;

public class RequisitionedGoodsListActivity_ViewBinding implements Unbinder{

    private RequisitionedGoodsListActivity target;

    @UiThread
    public RequisitionedGoodsListActivity_ViewBinding(RequisitionedGoodsListActivity activity, View source) {
        this.target = activity;

        // Each lookup fails at bind time if the id is missing or the view has a different type.
        activity.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title,"field 'll_title'", LinearLayout.class);
        activity.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout,"field 'slidingTabLayout'", SlidingTabLayout.class);
        activity.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager,"field 'viewPager'", MyViewpager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RequisitionedGoodsListActivity activity = this.target;
        // target doubles as a bound flag: after the first unbind() it is null, and any further
        // call throws.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            activity.ll_title = null;
            activity.slidingTabLayout = null;
            activity.viewPager = null;
        }
    }
}
