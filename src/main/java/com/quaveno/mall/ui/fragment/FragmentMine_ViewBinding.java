/*
 * Connects FragmentMine's annotated fields and click methods to views in the inflated layout,
 * using ButterKnife's Unbinder contract. The constructor looks up each required view by id. It
 * assigns ten of them to fields on the target and attaches a debouncing click listener to
 * thirteen, each forwarding to the matching fragment method, keeping its own reference to every
 * clicked view. unbind must be called exactly once. It nulls the target's view fields and detaches
 * every listener, so neither side keeps the old view hierarchy reachable.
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

public class FragmentMine_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the binding as already cleared.
   */
  private FragmentMine target;

  /**
   * Each view* field keeps a clickable view so unbind can detach its listener, including views
   * that have no field on the target.
   */
  private View viewScanCode;

  private View viewSwitchUserAccount;

  private View viewUnconfirmOrder;

  private View viewPendingReceipt;

  private View viewInDelivery;

  private View viewReceived;

  private View viewCancelOrder;

  private View viewAllOrder;

  private View viewServerPhone;

  private View viewProtocol;

  private View viewLogout;

  private View viewReceiptWarehouse;

  private View viewOutWarehouse;

  @UiThread
  public FragmentMine_ViewBinding(FragmentMine target, View source) {
    this.target = target;

    // Reused for views that both fill a field and get a listener: the view is found once, cast for
    // the field, then given its listener.
    View view;
    // findRequiredViewAsType throws when the id is absent or the view has a different type. The
    // quoted text names the member in that error message.
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'title_bar'", RelativeLayout.class);
    target.tv_cust_name = Utils.findRequiredViewAsType(source, R.id.tv_cust_name, "field 'tv_cust_name'", TextView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_pending_num = Utils.findRequiredViewAsType(source, R.id.tv_pending_num, "field 'tv_pending_num'", TextView.class);
    target.iv_avator = Utils.findRequiredViewAsType(source, R.id.iv_avator, "field 'iv_avator'", ImageView.class);
    target.tv_version_name = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'tv_version_name'", TextView.class);
    target.tv_cust_phone = Utils.findRequiredViewAsType(source, R.id.tv_cust_phone, "field 'tv_cust_phone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_scan_code, "field 'tv_scan_code' and method 'toScancode'");
    target.tv_scan_code = Utils.castView(view, R.id.tv_scan_code, "field 'tv_scan_code'", TextView.class);
    viewScanCode = view;
    // DebouncingOnClickListener ignores clicks that arrive before its re-enable has been posted
    // back on the main thread, so a fast double tap fires toScancode only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toScancode();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_switch_user_account, "field 'rl_switch_user_account' and method 'switchAccount'");
    target.rl_switch_user_account = Utils.castView(view, R.id.rl_switch_user_account, "field 'rl_switch_user_account'", LinearLayout.class);
    viewSwitchUserAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchAccount();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_unconfirm_order, "field 'll_unconfirm_order' and method 'toUnconfirmedList'");
    target.ll_unconfirm_order = Utils.castView(view, R.id.ll_unconfirm_order, "field 'll_unconfirm_order'", LinearLayout.class);
    viewUnconfirmOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toUnconfirmedList();
      }
    });
    // From here on only a method is bound, so the view is not cast or stored on the target, only
    // kept here for unbind.
    view = Utils.findRequiredView(source, R.id.ll_pending_receipt, "method 'toOrderList'");
    viewPendingReceipt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toOrderList();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_in_delivery, "method 'toInDeliveryList'");
    viewInDelivery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toInDeliveryList();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_received, "method 'toReceivedList'");
    viewReceived = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toReceivedList();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cancel_order, "method 'toCancelledList'");
    viewCancelOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCancelledList();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_all_order, "method 'toAllOrderList'");
    viewAllOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAllOrderList();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_server_phone, "method 'toPhone'");
    viewServerPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_protocol, "method 'toUserProtocol'");
    viewProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toUserProtocol();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_logout, "method 'logout'");
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_receipt_warehouse, "method 'toReceiptWarehouse'");
    viewReceiptWarehouse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toReceiptWarehouse();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_out_warehouse, "method 'toOutWarehouse'");
    viewOutWarehouse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toOutWarehouse();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMine target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so the guard above catches a repeated call even if the rest
    // of this method is interrupted.
    this.target = null;

    // Nulling the target's fields lets the fragment outlive its view hierarchy without keeping
    // those views reachable.
    target.title_bar = null;
    target.tv_cust_name = null;
    target.tv_user_name = null;
    target.tv_pending_num = null;
    target.iv_avator = null;
    target.tv_version_name = null;
    target.tv_cust_phone = null;
    target.tv_scan_code = null;
    target.rl_switch_user_account = null;
    target.ll_unconfirm_order = null;

    // Each listener captures target, so it is removed before the view reference is dropped.
    // Otherwise a live view would keep the fragment reachable through its listener.
    viewScanCode.setOnClickListener(null);
    viewScanCode = null;
    viewSwitchUserAccount.setOnClickListener(null);
    viewSwitchUserAccount = null;
    viewUnconfirmOrder.setOnClickListener(null);
    viewUnconfirmOrder = null;
    viewPendingReceipt.setOnClickListener(null);
    viewPendingReceipt = null;
    viewInDelivery.setOnClickListener(null);
    viewInDelivery = null;
    viewReceived.setOnClickListener(null);
    viewReceived = null;
    viewCancelOrder.setOnClickListener(null);
    viewCancelOrder = null;
    viewAllOrder.setOnClickListener(null);
    viewAllOrder = null;
    viewServerPhone.setOnClickListener(null);
    viewServerPhone = null;
    viewProtocol.setOnClickListener(null);
    viewProtocol = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;
    viewReceiptWarehouse.setOnClickListener(null);
    viewReceiptWarehouse = null;
    viewOutWarehouse.setOnClickListener(null);
    viewOutWarehouse = null;
  }
}
