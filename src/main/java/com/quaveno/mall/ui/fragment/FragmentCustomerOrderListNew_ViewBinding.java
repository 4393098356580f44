/*
 * Binds the title bar, tab strip, pager and back arrow of FragmentCustomerOrderListNew to its
 * fields, and routes debounced back-arrow clicks to its back method. unbind nulls those fields,
 * detaches the click listener and throws if called a second time.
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

public class FragmentCustomerOrderListNew_ViewBinding implements Unbinder {
  private FragmentCustomerOrderListNew target;

  /**
   * Kept so unbind can remove the back-arrow listener after the target is cleared.
   */
  private View viewBack;

  @UiThread
  public FragmentCustomerOrderListNew_ViewBinding(
      final FragmentCustomerOrderListNew target, View source) {
    this.target = target;

    View view;
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", MyViewpager.class);
    // iv_back is both a field and a click target, so one lookup serves the cast field, the stored
    // reference and the listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'back'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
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
    FragmentCustomerOrderListNew target = this.target;
    // A second unbind fails fast instead of calling setOnClickListener on a viewBack that is
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_title = null;
    target.slidingTabLayout = null;
    target.viewPager = null;
    target.iv_back = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
