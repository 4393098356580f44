/*
 * Wires FragmentCategory's views and click handlers with ButterKnife. The constructor looks up
 * each required view by id under the given root, casts it when the field has a specific widget
 * type, and stores it in the fragment's field. It also attaches debounced click listeners that
 * call refreshByEmptyLeft or refreshByEmptyRight, and keeps those four clickable views in this
 * object so unbind can detach them. unbind may run only once after construction: it clears every
 * bound field and listener, and a second call throws.
 */
package com.quaveno.mall.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.quaveno.mall.R;

public class FragmentCategory_ViewBinding implements Unbinder {
    /**
     * Fragment receiving the bindings; unbind sets it to null, and that null is how a repeated
     * unbind call is detected.
     */
    private FragmentCategory target;

    /**
     * These four views hold click listeners and are kept only so unbind can remove them; the left
     * retry handler is reached from both rl_ex_left and tv_refresh, and the right one from both
     * empty_view_right and tv_refresh_right.
     */
    private View rlExLeftView;
    private View emptyRightView;
    private View refreshView;
    private View refreshRightView;

    /**
     * Must run on the UI thread after source has been inflated, because every lookup is required:
     * findRequiredView throws IllegalStateException naming the quoted field or method when an id
     * is absent, and castView throws when the view is not of the given class.
     */
    @UiThread
    public FragmentCategory_ViewBinding(final FragmentCategory target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.rl_page_layout, "field 'page_layout'");
        target.page_layout = Utils.castView(view, R.id.rl_page_layout, "field 'page_layout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.recyclerView_left, "field 'categoryRecyclerview'");
        target.categoryRecyclerview = Utils.castView(view, R.id.recyclerView_left, "field 'categoryRecyclerview'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.recyclerView_right, "field 'productRecyclerview'");
        target.productRecyclerview = Utils.castView(view, R.id.recyclerView_right, "field 'productRecyclerview'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
        target.refreshLayout = Utils.castView(view, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_filter, "field 'll_filter'");
        target.ll_filter = Utils.castView(view, R.id.ll_filter, "field 'll_filter'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.loading_view, "field 'loading_view'");
        target.loading_view = Utils.castView(view, R.id.loading_view, "field 'loading_view'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.rl_all_content, "field 'rl_all_content'");
        target.rl_all_content = Utils.castView(view, R.id.rl_all_content, "field 'rl_all_content'", RelativeLayout.class);
        // This id backs both a field and a click method, so the lookup description names both; the
        // raw view is also cached in rlExLeftView for unbind.
        view = Utils.findRequiredView(source, R.id.rl_ex_left, "field 'rl_ex_left' and method 'refreshByEmptyLeft'");
        target.rl_ex_left = Utils.castView(view, R.id.rl_ex_left, "field 'rl_ex_left'", RelativeLayout.class);
        rlExLeftView = view;
        // DebouncingOnClickListener ignores a click that arrives before the previous debounced
        // click has been released on the main thread, so a quick double tap triggers one refresh;
        // the anonymous listener captures target, which is why unbind detaches it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.refreshByEmptyLeft();
            }
        });
        // ex_left and empty_left are declared as plain View in the fragment, so they are assigned
        // without a cast.
        view = Utils.findRequiredView(source, R.id.ll_ex_left, "field 'ex_left'");
        target.ex_left = view;
        view = Utils.findRequiredView(source, R.id.empty_view_left, "field 'empty_left'");
        target.empty_left = view;
        view = Utils.findRequiredView(source, R.id.tv_ex_reason, "field 'tv_ex_reason'");
        target.tv_ex_reason = Utils.castView(view, R.id.tv_ex_reason, "field 'tv_ex_reason'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_ex_reason_right, "field 'tv_ex_reason_right'");
        target.tv_ex_reason_right = Utils.castView(view, R.id.tv_ex_reason_right, "field 'tv_ex_reason_right'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_ex_right, "field 'rl_ex_right'");
        target.rl_ex_right = Utils.castView(view, R.id.rl_ex_right, "field 'rl_ex_right'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.empty_view_right, "field 'empty_right' and method 'refreshByEmptyRight'");
        target.empty_right = view;
        emptyRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.refreshByEmptyRight();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_ex_right, "field 'ex_right'");
        target.ex_right = view;
        view = Utils.findRequiredView(source, R.id.rl_product, "field 'rl_product'");
        target.rl_product = Utils.castView(view, R.id.rl_product, "field 'rl_product'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_product, "field 'll_product'");
        target.ll_product = Utils.castView(view, R.id.ll_product, "field 'll_product'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.loading_view_left, "field 'loading_view_left'");
        target.loading_view_left = view;
        // tv_refresh has no field in the fragment; it is looked up only to give refreshByEmptyLeft
        // a second trigger alongside rl_ex_left.
        view = Utils.findRequiredView(source, R.id.tv_refresh, "method 'refreshByEmptyLeft'");
        refreshView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.refreshByEmptyLeft();
            }
        });
        // The right side mirrors this: tv_refresh_right and empty_view_right both lead to
        // refreshByEmptyRight.
        view = Utils.findRequiredView(source, R.id.tv_refresh_right, "method 'refreshByEmptyRight'");
        refreshRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.refreshByEmptyRight();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and the field is nulled before anything is cleared, so a
        // second unbind finds null and throws instead of touching released views.
        FragmentCategory target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling each bound field lets the views be released with the fragment's view hierarchy
        // while the fragment object itself stays alive.
        target.page_layout = null;
        target.categoryRecyclerview = null;
        target.productRecyclerview = null;
        target.refreshLayout = null;
        target.ll_filter = null;
        target.loading_view = null;
        target.rl_all_content = null;
        target.rl_ex_left = null;
        target.ex_left = null;
        target.empty_left = null;
        target.tv_ex_reason = null;
        target.tv_ex_reason_right = null;
        target.rl_ex_right = null;
        target.empty_right = null;
        target.ex_right = null;
        target.rl_product = null;
        target.ll_product = null;
        target.loading_view_left = null;

        // Removing the listeners drops the captured target reference from each view, and the
        // cached fields are then cleared; these calls depend on the constructor having completed,
        // since a null cached view would throw here.
        rlExLeftView.setOnClickListener(null);
        rlExLeftView = null;
        emptyRightView.setOnClickListener(null);
        emptyRightView = null;
        refreshView.setOnClickListener(null);
        refreshView = null;
        refreshRightView.setOnClickListener(null);
        refreshRightView = null;
    }
}
