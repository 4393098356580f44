/*
 * Connects InventoryCheckActivity to its inflated layout: the constructor looks up three required
 * views and stores them in the activity's fields. It also sets debounced click listeners on the
 * check and back views that call review and back. unbind reverses all of this and may run only
 * once per binding.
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

public class InventoryCheckActivity_ViewBinding implements Unbinder {
  private InventoryCheckActivity target;

  private View checkView;

  private View backView;

  /**
   * Each lookup fails at once if the id is missing from source or has the wrong type, so the
   * layout must contain all five ids.
   */
  @UiThread
  public InventoryCheckActivity_ViewBinding(final InventoryCheckActivity target, View source) {
    this.target = target;

    View view;
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", MyViewpager.class);
    // The check and back views are kept in fields only so that unbind can detach their listeners
    // later.
    view = Utils.findRequiredView(source, R.id.tv_check, "method 'review'");
    checkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.review();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  /**
   * Clearing target first makes a second call fail with the exception instead of touching views
   * that have already been released.
   */
  @Override
  @CallSuper
  public void unbind() {
    InventoryCheckActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views once the binding ends.
    target.ll_title = null;
    target.slidingTabLayout = null;
    target.viewPager = null;

    checkView.setOnClickListener(null);
    checkView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
