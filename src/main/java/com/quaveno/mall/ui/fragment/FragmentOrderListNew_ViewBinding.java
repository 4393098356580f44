/*
 * Connects the fragment's view fields and retry handler to an inflated layout. The constructor
 * looks up each required view by id into the target's fields and gives the retry view a debounced
 * click listener that calls againRefresh. unbind clears those fields and the listener and works
 * only once; a second call throws IllegalStateException.
 */
package com.quaveno.mall.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.quaveno.mall.R;

public class FragmentOrderListNew_ViewBinding implements Unbinder {
  private FragmentOrderListNew target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View refreshView;

  @UiThread
  public FragmentOrderListNew_ViewBinding(final FragmentOrderListNew target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted field or method name in its message when the id is missing
    // or the view has the wrong type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    target.loading_view = Utils.findRequiredView(source, R.id.loading_view, "field 'loading_view'");
    target.ll_ex = Utils.findRequiredView(source, R.id.ll_ex, "field 'll_ex'");
    target.tv_ex_reason = Utils.findRequiredViewAsType(source, R.id.tv_ex_reason, "field 'tv_ex_reason'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_refresh, "method 'againRefresh'");
    refreshView = view;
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
    FragmentOrderListNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeated unbind hit the check above.
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.ll_empty = null;
    target.loading_view = null;
    target.ll_ex = null;
    target.tv_ex_reason = null;

    refreshView.setOnClickListener(null);
    refreshView = null;
  }
}
