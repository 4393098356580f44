/*
 * Looks up the title, tab strip and pager for ReceiptDetailsActivity and stores them in its
 * fields; no click listeners are set. The tab and pager ids here are tab and viewpager, not the
 * tab_layout and view_pager used by the other screens.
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

public class ReceiptDetailsActivity_ViewBinding implements Unbinder {
  private ReceiptDetailsActivity target;

  @UiThread
  public ReceiptDetailsActivity_ViewBinding(ReceiptDetailsActivity target, View source) {
    this.target = target;

    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", MyViewpager.class);
  }

  /**
   * The target is cleared first, so a second call throws instead of nulling the fields again.
   */
  @Override
  @CallSuper
  public void unbind() {
    ReceiptDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_title = null;
    target.slidingTabLayout = null;
    target.viewPager = null;
  }
}
