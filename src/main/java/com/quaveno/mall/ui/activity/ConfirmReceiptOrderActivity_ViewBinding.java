/*
 * Connects a ConfirmReceiptOrderActivity to its layout. The constructor fills the activity's
 * @BindView fields by id and makes the confirm-receipt, back and copy views call confirmReceipt,
 * back and copyOrderId on it. Those three views are kept so unbind can remove their listeners.
 * unbind then clears every field the constructor set, after which the activity holds no view
 * references.
 */
package com.quaveno.mall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaveno.mall.R;

public class ConfirmReceiptOrderActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; its null value marks the bindings as cleared.
   */
  private ConfirmReceiptOrderActivity target;

  /**
   * Held only so unbind can detach this view's listener.
   */
  private View viewConfirmReceipt;

  private View viewBack;

  private View viewCopy;

  @UiThread
  public ConfirmReceiptOrderActivity_ViewBinding(final ConfirmReceiptOrderActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id, or a view of another class, makes the lookup throw IllegalStateException
    // naming the quoted field. The layout and the activity's fields therefore have to stay in
    // step.
    target.tv_receiver = Utils.findRequiredViewAsType(source, R.id.tv_receiver, "field 'tv_receiver'", TextView.class);
    target.tv_receiver_phone = Utils.findRequiredViewAsType(source, R.id.tv_receiver_phone, "field 'tv_receiver_phone'", TextView.class);
    target.tv_receiver_address = Utils.findRequiredViewAsType(source, R.id.tv_receiver_address, "field 'tv_receiver_address'", TextView.class);
    target.tv_delivery_time = Utils.findRequiredViewAsType(source, R.id.tv_delivery_time, "field 'tv_delivery_time'", TextView.class);
    target.tv_order_id = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tv_order_id'", TextView.class);
    target.tv_remarks = Utils.findRequiredViewAsType(source, R.id.tv_remarks, "field 'tv_remarks'", TextView.class);
    target.tv_order_time = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tv_order_time'", TextView.class);
    target.tv_total_price = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_total_price'", TextView.class);
    target.ll_product = Utils.findRequiredViewAsType(source, R.id.ll_product, "field 'll_product'", LinearLayout.class);
    target.tv_total_qty = Utils.findRequiredViewAsType(source, R.id.tv_total_qty, "field 'tv_total_qty'", TextView.class);
    target.tv_delivery_title = Utils.findRequiredViewAsType(source, R.id.tv_delivery_title, "field 'tv_delivery_title'", TextView.class);
    target.rl_bottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rl_bottom'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm_receipt, "method 'confirmReceipt'");
    viewConfirmReceipt = view;
    // Debounced, so a fast double tap opens one ConfirmReceiptDialog instead of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirmReceipt();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copy, "method 'copyOrderId'");
    viewCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.copyOrderId();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmReceiptOrderActivity target = this.target;
    // Calling unbind twice throws here, because the next line clears target on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same twelve fields the constructor set, so the views are not kept alive through
    // the activity.
    target.tv_receiver = null;
    target.tv_receiver_phone = null;
    target.tv_receiver_address = null;
    target.tv_delivery_time = null;
    target.tv_order_id = null;
    target.tv_remarks = null;
    target.tv_order_time = null;
    target.tv_total_price = null;
    target.ll_product = null;
    target.tv_total_qty = null;
    target.tv_delivery_title = null;
    target.rl_bottom = null;

    // The listeners capture target, so detaching them stops the views from holding on to the
    // activity once it is unbound.
    viewConfirmReceipt.setOnClickListener(null);
    viewConfirmReceipt = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewCopy.setOnClickListener(null);
    viewCopy = null;
  }
}
