/*
 * Binds the fragment's layout views to its fields and routes five click targets to its methods
 * through debouncing listeners. The constructor looks up every view by id in source and must run
 * before the fragment touches those fields. unbind reverses the work: it nulls the fields,
 * detaches each listener and drops the target. Only one unbind per binding is allowed.
 */
package com.quaveno.mall.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.quaveno.mall.R;

public class FragmentCommonlyUserdGoods_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private FragmentCommonlyUserdGoods target;

  /**
   * The clickable views are kept here so unbind can detach their listeners, even for views with no
   * field on the target.
   */
  private View viewEmptyView;

  private View viewConfirm;

  private View viewSwitch;

  private View viewSelectAll;

  private View viewRefresh;

  @UiThread
  public FragmentCommonlyUserdGoods_ViewBinding(final FragmentCommonlyUserdGoods target,
      View source) {
    this.target = target;

    View view;
    target.tv_switch = Utils.findRequiredViewAsType(source, R.id.tv_switch, "field 'tv_switch'", TextView.class);
    target.iv_switch = Utils.findRequiredViewAsType(source, R.id.iv_switch, "field 'iv_switch'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.rl_handler_top = Utils.findRequiredViewAsType(source, R.id.rl_handler_top, "field 'rl_handler_top'", RelativeLayout.class);
    target.rl_bottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rl_bottom'", RelativeLayout.class);
    target.ll_ex = Utils.findRequiredViewAsType(source, R.id.ll_ex, "field 'll_ex'", LinearLayout.class);
    // empty_view is both a field and a click target, so it is fetched once as a plain View, then
    // cast for the field and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.empty_view, "field 'll_empty' and method 'refreshData'");
    target.ll_empty = Utils.castView(view, R.id.empty_view, "field 'll_empty'", LinearLayout.class);
    viewEmptyView = view;
    // DebouncingOnClickListener drops repeated clicks in quick succession, so refreshData is not
    // started twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.refreshData();
      }
    });
    target.tv_ex_reason = Utils.findRequiredViewAsType(source, R.id.tv_ex_reason, "field 'tv_ex_reason'", TextView.class);
    // loading_view is bound without a type check because its field is a plain View.
    target.loading_view = Utils.findRequiredView(source, R.id.loading_view, "field 'loading_view'");
    target.iv_all_select = Utils.findRequiredViewAsType(source, R.id.iv_all_select, "field 'iv_all_select'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'confirmImport'");
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirmImport();
      }
    });
    // ll_switch has no field on the target; only its listener and its reference in viewSwitch are
    // kept.
    view = Utils.findRequiredView(source, R.id.ll_switch, "method 'switchBrowseMode'");
    viewSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchBrowseMode();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_all, "method 'selectAll'");
    viewSelectAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectAll();
      }
    });
    // tv_refresh and empty_view both call refreshData, so either view triggers the same reload.
    view = Utils.findRequiredView(source, R.id.tv_refresh, "method 'refreshData'");
    viewRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.refreshData();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentCommonlyUserdGoods target = this.target;
    // A second unbind fails fast instead of calling setOnClickListener on view references that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before its fields are cleared, so this binding no longer
    // holds the fragment.
    this.target = null;

    target.tv_switch = null;
    target.iv_switch = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.rl_handler_top = null;
    target.rl_bottom = null;
    target.ll_ex = null;
    target.ll_empty = null;
    target.tv_ex_reason = null;
    target.loading_view = null;
    target.iv_all_select = null;
    target.tv_confirm = null;

    // Removing each listener stops these views from holding anonymous classes that reference the
    // fragment.
    viewEmptyView.setOnClickListener(null);
    viewEmptyView = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewSwitch.setOnClickListener(null);
    viewSwitch = null;
    viewSelectAll.setOnClickListener(null);
    viewSelectAll = null;
    viewRefresh.setOnClickListener(null);
    viewRefresh = null;
  }
}
