/*
 * Connects a FragmentReceiptNew to its layout. It looks up the four views by id, stores them in
 * the fragment's fields and routes clicks on the back arrow to back(). unbind() clears those
 * fields and the listener, and it may run only once per binding.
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

public class FragmentReceiptNew_ViewBinding implements Unbinder {
  private FragmentReceiptNew target;

  private View viewBack;

  @UiThread
  public FragmentReceiptNew_ViewBinding(final FragmentReceiptNew fragment, View source) {
    this.target = fragment;

    View view;
    fragment.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    fragment.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'slidingTabLayout'", SlidingTabLayout.class);
    fragment.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", MyViewpager.class);
    // The back arrow both fills a field and carries a click handler. The view is kept in viewBack
    // so unbind can remove the listener later.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'back'");
    fragment.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    viewBack = view;
    // Butter Knife's debouncing listener ignores a click that follows too quickly after another,
    // so back() is not called twice in a burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentReceiptNew target = this.target;
    // target is set to null before anything else, so a second unbind call throws here instead of
    // clearing views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_title = null;
    target.slidingTabLayout = null;
    target.viewPager = null;
    target.iv_back = null;

    // Removing the listener drops its reference to the fragment, so the view no longer holds the
    // fragment.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
