/*
 * Connects ReceiptOrderDetailActivity to its layout. The constructor looks up each required view
 * in source by id and stores it in the activity's field. It also wires four views to
 * customerSignature, deliverySignature, back and confirmReceipt through DebouncingOnClickListener,
 * keeping those views in view to view4. unbind reverses this: it nulls the activity's view fields
 * and removes the four click listeners, and a second call throws IllegalStateException.
 */
package com.quaveno.mall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaveno.mall.R;

public class ReceiptOrderDetailActivity_ViewBinding implements Unbinder {
  private ReceiptOrderDetailActivity target;

  /**
   * The four clickable views are kept only so unbind can remove their listeners.
   */
  private View view;
  private View view2;
  private View view3;
  private View view4;

  @UiThread
  public ReceiptOrderDetailActivity_ViewBinding(final ReceiptOrderDetailActivity target, View source) {
    this.target = target;

    // This local is reused for each clickable lookup and shadows the field of the same name, which
    // is why the first one is stored through this.view.
    View view;
    // findRequiredViewAsType fails with an exception naming the quoted field when the id is
    // missing from the layout or has a different view type.
    target.tv_receiver = Utils.findRequiredViewAsType(source, R.id.tv_receiver, "field 'tv_receiver'", TextView.class);
    target.tv_receiver_phone = Utils.findRequiredViewAsType(source, R.id.tv_receiver_phone, "field 'tv_receiver_phone'", TextView.class);
    target.tv_receiver_address = Utils.findRequiredViewAsType(source, R.id.tv_receiver_address, "field 'tv_receiver_address'", TextView.class);
    target.tv_delivery_time = Utils.findRequiredViewAsType(source, R.id.tv_delivery_time, "field 'tv_delivery_time'", TextView.class);
    target.tv_order_id = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tv_order_id'", TextView.class);
    target.tv_remarks = Utils.findRequiredViewAsType(source, R.id.tv_remarks, "field 'tv_remarks'", TextView.class);
    target.tv_order_time = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tv_order_time'", TextView.class);
    target.tv_total_price = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_total_price'", TextView.class);
    target.iv_client_signature = Utils.findRequiredViewAsType(source, R.id.iv_client_signature, "field 'iv_client_signature'", ImageView.class);
    target.iv_delivery_signature = Utils.findRequiredViewAsType(source, R.id.iv_delivery_signature, "field 'iv_delivery_signature'", ImageView.class);
    target.ll_product = Utils.findRequiredViewAsType(source, R.id.ll_product, "field 'll_product'", LinearLayout.class);
    // The ids spelled "signatrue" match the layout and the @OnClick ids in the activity.
    view = Utils.findRequiredView(source, R.id.ll_customer_signatrue, "method 'customerSignature'");
    this.view = view;
    // DebouncingOnClickListener drops a repeated click that arrives before the main thread
    // re-enables clicks, so a double tap does not open two signature dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.customerSignature();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_delivery_signatrue, "method 'deliverySignature'");
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deliverySignature();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'confirmReceipt'");
    view4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmReceipt();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceiptOrderDetailActivity target = this.target;
    // A second unbind finds target null and throws instead of clearing views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_receiver = null;
    target.tv_receiver_phone = null;
    target.tv_receiver_address = null;
    target.tv_delivery_time = null;
    target.tv_order_id = null;
    target.tv_remarks = null;
    target.tv_order_time = null;
    target.tv_total_price = null;
    target.iv_client_signature = null;
    target.iv_delivery_signature = null;
    target.ll_product = null;

    // Removing the listeners stops these views from calling back into an activity whose bindings
    // are gone.
    view.setOnClickListener(null);
    view = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
  }
}
