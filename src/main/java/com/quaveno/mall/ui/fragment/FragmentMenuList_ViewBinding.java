/*
 * Connects FragmentMenuList's five view fields and the tv_refresh click to the inflated layout,
 * and clears them again. The constructor finds each view by id, checks its type, and assigns it
 * into the fragment's package-private fields. It also wires tv_refresh to refreshByEmptyLeft
 * through a debouncing listener. refreshView is kept so unbind can remove that listener. unbind
 * nulls target before clearing the fields, so a second call throws IllegalStateException.
 */
package com.quaveno.mall.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaveno.mall.R;

public class FragmentMenuList_ViewBinding implements Unbinder {
  private FragmentMenuList target;

  private View refreshView;

  @UiThread
  public FragmentMenuList_ViewBinding(final FragmentMenuList target, View source) {
    this.target = target;

    View view;
    // The field is recyclerView, but the layout id is lower-case recyclerview. A view with that id
    // must exist in fragment_menu_list, or binding fails.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.rl_empty_ex = Utils.findRequiredViewAsType(source, R.id.rl_empty_ex, "field 'rl_empty_ex'", RelativeLayout.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    target.ll_ex = Utils.findRequiredViewAsType(source, R.id.ll_ex, "field 'll_ex'", LinearLayout.class);
    target.tv_ex_reason = Utils.findRequiredViewAsType(source, R.id.tv_ex_reason, "field 'tv_ex_reason'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_refresh, "method 'refreshByEmptyLeft'");
    refreshView = view;
    // The debouncing listener ignores rapid repeated taps, so a burst of clicks sends only one
    // reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.refreshByEmptyLeft();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMenuList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.rl_empty_ex = null;
    target.ll_empty = null;
    target.ll_ex = null;
    target.tv_ex_reason = null;

    // Removing the listener drops its reference to the fragment held through target.
    refreshView.setOnClickListener(null);
    refreshView = null;
  }
}
