/*
 * Connects TotalInventoryActivity's title bar, tab strip and pager to its fields and routes the
 * four header actions to back(), toSearch(), toRecord() and confirmRequistion(). unbind() removes
 * all four listeners and clears every reference, and it works only once.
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

public class TotalInventoryActivity_ViewBinding implements Unbinder{

    private TotalInventoryActivity target;

    /**
     * One field per clickable view, each kept so that unbind() can remove its listener.
     */
    private View backView;
    private View searchView;
    private View recordView;
    private View receivingView;

    @UiThread
    public TotalInventoryActivity_ViewBinding(final TotalInventoryActivity activity, View source) {
        this.target = activity;

        activity.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title,"field 'll_title'", LinearLayout.class);
        activity.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout,"field 'slidingTabLayout'", SlidingTabLayout.class);
        activity.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager,"field 'viewPager'", MyViewpager.class);

        // findRequiredView throws at bind time if the id is absent, and the string names the
        // target method in that error.
        this.backView = Utils.findRequiredView(source, R.id.iv_back,"method 'back'");
        this.backView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                activity.back();
            }
        });

        this.searchView = Utils.findRequiredView(source, R.id.ll_search,"method 'toSearch'");
        // Like the other three, this listener drops a click that arrives before the previous
        // click's re-enable step has run on the main thread.
        this.searchView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                activity.toSearch();
            }
        });

        this.recordView = Utils.findRequiredView(source, R.id.tv_record,"method 'toRecord'");
        this.recordView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                activity.toRecord();
            }
        });

        // The view name and the target method differ: tv_receiving leads to confirmRequistion(),
        // which opens the receiving confirmation popup.
        this.receivingView = Utils.findRequiredView(source, R.id.tv_receiving,"method 'confirmRequistion'");
        this.receivingView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                activity.confirmRequistion();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TotalInventoryActivity activity = this.target;
        if (activity == null) {
            // target is nulled first, so a second call stops here before touching any listener.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            activity.ll_title = null;
            activity.slidingTabLayout = null;
            activity.viewPager = null;

            this.backView.setOnClickListener(null);
            this.backView = null;

            this.searchView.setOnClickListener(null);
            this.searchView = null;

            this.recordView.setOnClickListener(null);
            this.recordView = null;

            // Each listener is removed before its field is nulled, so the views no longer hold a
            // reference back to the activity.
            this.receivingView.setOnClickListener(null);
            this.receivingView = null;
        }
    }
}
