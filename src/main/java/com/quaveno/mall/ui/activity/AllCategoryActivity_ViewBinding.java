/*
 * Binds AllCategoryActivity's views with ButterKnife. The constructor finds each required view in
 * source, stores it in the activity's fields, and attaches the back, search, cart, filter and
 * template click handlers. A lookup fails with an exception naming the field or method when the id
 * is missing or the view has the wrong type. unbind reverses all of this, and it must be called at
 * most once.
 */
package com.quaveno.mall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.quaveno.mall.R;
import com.quaveno.mall.widget.DragFloatActionButton;
import com.quaveno.mall.widget.MyViewpager;

public class AllCategoryActivity_ViewBinding implements Unbinder {
  private AllCategoryActivity target;

  /**
   * The clickable views are kept here only so unbind can detach their listeners.
   */
  private View viewBack;

  private View viewSearch;

  private View viewCart;

  private View viewFilter;

  private View viewTemplate;

  @UiThread
  public AllCategoryActivity_ViewBinding(final AllCategoryActivity target, View source) {
    this.target = target;

    View view;
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    target.page_layout = Utils.findRequiredViewAsType(source, R.id.rl_page_layout, "field 'page_layout'", RelativeLayout.class);
    target.rl_all_categroy = Utils.findRequiredViewAsType(source, R.id.rl_all_category, "field 'rl_all_categroy'", RelativeLayout.class);
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'slidingTabLayout'", SlidingTabLayout.class);
    // Views that are both a field and a click target are found once, cast to the field type,
    // remembered for unbind, and then given their listener.
    view = Utils.findRequiredView(source, R.id.iv_filter, "field 'iv_filter' and method 'selectBaseCategory'");
    target.iv_filter = Utils.castView(view, R.id.iv_filter, "field 'iv_filter'", ImageView.class);
    viewFilter = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a fast double tap
    // does not open or toggle the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectBaseCategory();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_cart, "field 'rl_cart' and method 'toCart'");
    target.rl_cart = Utils.castView(view, R.id.rl_cart, "field 'rl_cart'", RelativeLayout.class);
    viewCart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCart();
      }
    });
    target.tv_cart_num = Utils.findRequiredViewAsType(source, R.id.tv_cart_num, "field 'tv_cart_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_template, "field 'tv_template' and method 'toTemplate'");
    target.tv_template = Utils.castView(view, R.id.tv_template, "field 'tv_template'", TextView.class);
    viewTemplate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toTemplate();
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", MyViewpager.class);
    target.dragFloatActionButton = Utils.findRequiredViewAsType(source, R.id.iv_temp, "field 'dragFloatActionButton'", DragFloatActionButton.class);
    target.iv_guide_template = Utils.findRequiredViewAsType(source, R.id.iv_guide_template, "field 'iv_guide_template'", ImageView.class);
    target.iv_guide_incidentally = Utils.findRequiredViewAsType(source, R.id.iv_guide_incidentally, "field 'iv_guide_incidentally'", ImageView.class);
    // Back and search are click targets only, so their views are remembered here but never
    // assigned to a field of the activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search, "method 'toSearch'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSearch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AllCategoryActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding the views. Removing the listeners below
    // stops the views from holding the activity through target.
    target.ll_title = null;
    target.page_layout = null;
    target.rl_all_categroy = null;
    target.slidingTabLayout = null;
    target.iv_filter = null;
    target.rl_cart = null;
    target.tv_cart_num = null;
    target.tv_template = null;
    target.viewPager = null;
    target.dragFloatActionButton = null;
    target.iv_guide_template = null;
    target.iv_guide_incidentally = null;

    viewFilter.setOnClickListener(null);
    viewFilter = null;
    viewCart.setOnClickListener(null);
    viewCart = null;
    viewTemplate.setOnClickListener(null);
    viewTemplate = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
