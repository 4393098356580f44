/*
 * Connects FragmentAllCategory to its inflated layout. The constructor looks up each annotated
 * view in source, stores it in the fragment's field, and attaches click listeners that call the
 * fragment's back, selectBaseCategory, toSearch and againRefresh methods. The five clickable views
 * are kept in fields so unbind can later detach their listeners. The constructor runs on the UI
 * thread after inflation, and unbind is meant to be called once, when the fragment's views go
 * away.
 */
package com.quaveno.mall.ui.fragment;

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

import com.quaveno.mall.R;
import com.quaveno.mall.widget.DragFloatActionButton;
import com.quaveno.mall.widget.MyViewpager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class FragmentAllCategory_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target means the bindings were already released.
   */
  private FragmentAllCategory target;

  private View ivFilterView;

  private View ivBackView;

  private View llSearchView;

  private View llEmptyView;

  private View tvRefreshView;

  @UiThread
  public FragmentAllCategory_ViewBinding(final FragmentAllCategory target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, and the description string names
    // the field or method in that error. castView likewise fails when the view has the wrong type.
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'back'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a rapid double tap calls back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.page_layout = Utils.findRequiredViewAsType(source, R.id.rl_page_layout, "field 'page_layout'", RelativeLayout.class);
    target.rl_all_categroy = Utils.findRequiredViewAsType(source, R.id.rl_all_category, "field 'rl_all_categroy'", RelativeLayout.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'magicIndicator'", MagicIndicator.class);
    view = Utils.findRequiredView(source, R.id.iv_filter, "field 'iv_filter' and method 'selectBaseCategory'");
    target.iv_filter = Utils.castView(view, R.id.iv_filter, "field 'iv_filter'", ImageView.class);
    ivFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectBaseCategory();
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", MyViewpager.class);
    target.dragFloatActionButton = Utils.findRequiredViewAsType(source, R.id.iv_temp, "field 'dragFloatActionButton'", DragFloatActionButton.class);
    target.iv_guide_template = Utils.findRequiredViewAsType(source, R.id.iv_guide_template, "field 'iv_guide_template'", ImageView.class);
    target.iv_guide_incidentally = Utils.findRequiredViewAsType(source, R.id.iv_guide_incidentally, "field 'iv_guide_incidentally'", ImageView.class);
    // ll_empty and tv_refresh both route to againRefresh, so tapping the empty view or the refresh
    // button retries in the same way.
    view = Utils.findRequiredView(source, R.id.ll_empty, "field 'll_empty' and method 'againRefresh'");
    target.ll_empty = Utils.castView(view, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    llEmptyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.againRefresh();
      }
    });
    // ll_ex is stored as a plain View, with no cast, because the fragment declares it as View.
    target.ll_ex = Utils.findRequiredView(source, R.id.ll_ex, "field 'll_ex'");
    target.tv_ex_reason = Utils.findRequiredViewAsType(source, R.id.tv_ex_reason, "field 'tv_ex_reason'", TextView.class);
    // ll_search has a click method but no field on the fragment, so the view is kept only here for
    // unbinding.
    view = Utils.findRequiredView(source, R.id.ll_search, "method 'toSearch'");
    llSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refresh, "method 'againRefresh'");
    tvRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.againRefresh();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentAllCategory target = this.target;
    // A second unbind throws rather than running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding on to views after its layout is gone.
    target.ll_title = null;
    target.iv_back = null;
    target.page_layout = null;
    target.rl_all_categroy = null;
    target.magicIndicator = null;
    target.iv_filter = null;
    target.viewPager = null;
    target.dragFloatActionButton = null;
    target.iv_guide_template = null;
    target.iv_guide_incidentally = null;
    target.ll_empty = null;
    target.ll_ex = null;
    target.tv_ex_reason = null;

    // Removing the listeners breaks the link from each view back to the fragment through the
    // anonymous click handlers.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivFilterView.setOnClickListener(null);
    ivFilterView = null;
    llEmptyView.setOnClickListener(null);
    llEmptyView = null;
    llSearchView.setOnClickListener(null);
    llSearchView = null;
    tvRefreshView.setOnClickListener(null);
    tvRefreshView = null;
  }
}
