/*
 * Connects ReceiptDocumentsActivity to its layout: the constructor stores seven required views in
 * the activity's fields. It also sets debounced listeners on the status, date and back views that
 * call selectStatus, selectDate and back. unbind nulls those fields, detaches the three listeners
 * and fails if it is called again.
 */
package com.quaveno.mall.ui.activity.inventorymanager;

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

public class ReceiptDocumentsActivity_ViewBinding implements Unbinder {
  private ReceiptDocumentsActivity target;

  private View selectStatusView;

  private View selectDateView;

  private View backView;

  /**
   * Every lookup is required, so a layout missing any of the ten ids throws while the binding is
   * being built.
   */
  @UiThread
  public ReceiptDocumentsActivity_ViewBinding(final ReceiptDocumentsActivity target, View source) {
    this.target = target;

    View view;
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    // ll_ex is declared as a plain View, so it is fetched without a type check, unlike the other
    // fields.
    target.ll_ex = Utils.findRequiredView(source, R.id.ll_ex, "field 'll_ex'");
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'll_empty'", LinearLayout.class);
    // The status, date and back views are kept only in this binding so that unbind can detach
    // their listeners.
    view = Utils.findRequiredView(source, R.id.ll_select_status, "method 'selectStatus'");
    selectStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectStatus();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_select_date, "method 'selectDate'");
    selectDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  /**
   * Clearing target first means a second call throws instead of running the cleanup again.
   */
  @Override
  @CallSuper
  public void unbind() {
    ReceiptDocumentsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All seven view fields on the activity are released here, including the list and refresh
    // layout used by loads.
    target.ll_title = null;
    target.tv_status = null;
    target.tv_date = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.ll_ex = null;
    target.ll_empty = null;

    // Listeners are removed before the fields are dropped so the views no longer call back into
    // the activity.
    selectStatusView.setOnClickListener(null);
    selectStatusView = null;
    selectDateView.setOnClickListener(null);
    selectDateView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
