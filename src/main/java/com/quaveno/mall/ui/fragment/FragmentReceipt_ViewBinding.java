/*
 * Wires FragmentReceipt's view fields to views found by id in the inflated layout, and routes taps
 * on the back icon to target.back(). unbind undoes both. The constructor must run on the UI thread
 * before the fragment touches those fields. unbind may run only once, because a second call throws
 * IllegalStateException.
 */
package com.quaveno.mall.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.quaveno.mall.R;
import com.quaveno.mall.widget.MyViewpager;

public class FragmentReceipt_ViewBinding implements Unbinder {
  private FragmentReceipt target;

  /**
   * Kept so that unbind can detach the click listener from the back icon after the fragment's own
   * field has been cleared.
   */
  private View backView;

  @UiThread
  public FragmentReceipt_ViewBinding(final FragmentReceipt target, View source) {
    this.target = target;

    View view;
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", MyViewpager.class);
    // One lookup serves both the iv_back field and the click handler, and the description names
    // both uses, so a missing view reports which bindings failed.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'back'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    backView = view;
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
    FragmentReceipt target = this.target;
    // Reading and clearing target before the fields makes a repeated unbind fail fast instead of
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_title = null;
    target.slidingTabLayout = null;
    target.viewPager = null;
    target.iv_back = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
