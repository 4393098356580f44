/*
 * Finds each of the fragment's view fields by id in the root view and attaches click handlers to
 * the two signature areas and the confirm button. The constructor runs once per root view. unbind
 * undoes the binding and may be called only once; a second call throws.
 */
package com.quaveno.mall.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaveno.mall.R;

public class FragmentDeliveryOrder_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; its being null marks the bindings as already cleared.
   */
  private FragmentDeliveryOrder target;

  /**
   * Kept, like the two fields below, so that unbind can detach the click listener later.
   */
  private View viewCustomerSignature;

  private View viewDeliverySignature;

  private View viewConfirm;

  @UiThread
  public FragmentDeliveryOrder_ViewBinding(final FragmentDeliveryOrder target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view has a
    // different type; the description string appears in that error message.
    target.sl_content = Utils.findRequiredViewAsType(source, R.id.sl_content, "field 'sl_content'", ScrollView.class);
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
    // Looked up once and used both for the field and as the click source, so the field and the
    // listener refer to the same view.
    view = Utils.findRequiredView(source, R.id.ll_customer_signatrue, "field 'll_customer_signatrue' and method 'customerSignature'");
    target.ll_customer_signatrue = Utils.castView(view, R.id.ll_customer_signatrue, "field 'll_customer_signatrue'", RelativeLayout.class);
    viewCustomerSignature = view;
    // The debouncing listener drops a click that arrives while an earlier click is still being
    // debounced, and then calls customerSignature.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.customerSignature();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_delivery_signatrue, "field 'll_delivery_signatrue' and method 'deliverySignature'");
    target.ll_delivery_signatrue = Utils.castView(view, R.id.ll_delivery_signatrue, "field 'll_delivery_signatrue'", RelativeLayout.class);
    viewDeliverySignature = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deliverySignature();
      }
    });
    target.rl_bottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rl_bottom'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'confirmReceipt'");
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirmReceipt();
      }
    });
    // Bound as a plain View without a type cast, since the fragment only changes its visibility.
    target.loading_view = Utils.findRequiredView(source, R.id.loading_view, "field 'loading_view'");
    target.rl_empty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rl_empty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentDeliveryOrder target = this.target;
    // Rejects a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sl_content = null;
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
    target.ll_customer_signatrue = null;
    target.ll_delivery_signatrue = null;
    target.rl_bottom = null;
    target.tv_confirm = null;
    target.loading_view = null;
    target.rl_empty = null;

    // Removing the listeners stops the views from keeping the fragment reachable through the click
    // handlers.
    viewCustomerSignature.setOnClickListener(null);
    viewCustomerSignature = null;
    viewDeliverySignature.setOnClickListener(null);
    viewDeliverySignature = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
