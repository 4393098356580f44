/*
 * Connects FragmentMainAllCategroy's view fields and two click handlers to the inflated layout,
 * and clears them again. The constructor finds each required view by id and assigns it into the
 * fragment's package-private fields. It wires tv_refresh to againRefresh and ll_search to
 * toSearch. The two clickable views are kept so unbind can remove their listeners. unbind nulls
 * target first, so a second call throws IllegalStateException.
 */
package com.quaveno.mall.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.quaveno.mall.R;

public class FragmentMainAllCategroy_ViewBinding implements Unbinder {
  private FragmentMainAllCategroy target;

  private View refreshView;

  private View searchView;

  @UiThread
  public FragmentMainAllCategroy_ViewBinding(final FragmentMainAllCategroy target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at bind time if the id is missing from the layout or the view
    // has another type.
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // ll_ex is declared as a plain View, so only its presence is checked, not its type.
    target.ll_ex = Utils.findRequiredView(source, R.id.ll_ex, "field 'll_ex'");
    target.tv_ex_reason = Utils.findRequiredViewAsType(source, R.id.tv_ex_reason, "field 'tv_ex_reason'", TextView.class);
    target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.tv_refresh, "method 'againRefresh'");
    refreshView = view;
    // The debouncing listener ignores rapid repeated taps, so one burst of clicks starts only one
    // reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.againRefresh();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search, "method 'toSearch'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toSearch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMainAllCategroy target = this.target;
    // The null check together with clearing target makes unbind usable once only.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_title = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.ll_ex = null;
    target.tv_ex_reason = null;
    target.loading_view = null;

    // Removing the listeners drops their references to the fragment held through target.
    refreshView.setOnClickListener(null);
    refreshView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
