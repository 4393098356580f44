/*
 * Connects OrderSuccessActivity to its inflated layout. The constructor looks up the three
 * LinearLayout fields on the given source view and wires four click targets to the activity's
 * handlers, and unbind reverses all of it. A missing required view makes the lookup fail instead
 * of leaving a field null.
 */
package com.quaveno.mall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaveno.mall.R;

public class OrderSuccessActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks this binding as already cleared.
   */
  private OrderSuccessActivity target;

  /**
   * The click sources are kept so that unbind can detach their listeners.
   */
  private View viewContinueOrder;

  private View viewBack;

  private View viewShare;

  private View viewLookOrder;

  @UiThread
  public OrderSuccessActivity_ViewBinding(final OrderSuccessActivity target, View source) {
    this.target = target;

    View view;
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    target.ll_history_order = Utils.findRequiredViewAsType(source, R.id.ll_history_order, "field 'll_history_order'", LinearLayout.class);
    target.ll_tip = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'll_tip'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_continue_order, "method 'continueOrder'");
    viewContinueOrder = view;
    // The debouncing listener suppresses rapid repeated taps before it calls continueOrder.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.continueOrder();
      }
    });
    // The back arrow goes to the same continueOrder handler as the continue button.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'continueOrder'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.continueOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'shareOrder'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_look_order, "method 'lookOverOrder'");
    viewLookOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.lookOverOrder();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderSuccessActivity target = this.target;
    // A second unbind throws here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_title = null;
    target.ll_history_order = null;
    target.ll_tip = null;

    // Removing the listeners stops these views from holding references back to the activity.
    viewContinueOrder.setOnClickListener(null);
    viewContinueOrder = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewLookOrder.setOnClickListener(null);
    viewLookOrder = null;
  }
}
