/*
 * Connects a ConfirmOrderActivity to its layout. The constructor looks up each view by id, stores
 * it in the activity's package-visible fields, and makes three clickable views call the activity's
 * selectTime, back and confirmOrder methods. Those three views are also kept here so unbind can
 * detach their listeners. The constructor runs on the UI thread once the layout exists, and unbind
 * may be called only once; it drops every view reference the activity holds.
 */
package com.quaveno.mall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaveno.mall.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ConfirmOrderActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the views. unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private ConfirmOrderActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View viewSelectTime;

  private View viewBack;

  private View viewConfirm;

  @UiThread
  public ConfirmOrderActivity_ViewBinding(final ConfirmOrderActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the quoted field when the id is
    // absent from source. The AsType form also casts to the given class, so a layout change that
    // drops or retypes a view fails here at bind time rather than later.
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    target.tv_receiver = Utils.findRequiredViewAsType(source, R.id.tv_receiver, "field 'tv_receiver'", TextView.class);
    target.tv_receiver_phone = Utils.findRequiredViewAsType(source, R.id.tv_receiver_phone, "field 'tv_receiver_phone'", TextView.class);
    target.tv_receiver_address = Utils.findRequiredViewAsType(source, R.id.tv_receiver_address, "field 'tv_receiver_address'", TextView.class);
    target.tv_delivery_time = Utils.findRequiredViewAsType(source, R.id.tv_delivery_time, "field 'tv_delivery_time'", TextView.class);
    target.ll_product_order = Utils.findRequiredViewAsType(source, R.id.ll_product_order, "field 'll_product_order'", LinearLayout.class);
    // The field ll_order_type is filled from the view whose id is fl_order_type and is typed as
    // TagFlowLayout, so the field name and the layout id have to be changed separately.
    target.ll_order_type = Utils.findRequiredViewAsType(source, R.id.fl_order_type, "field 'll_order_type'", TagFlowLayout.class);
    target.et_remarks = Utils.findRequiredViewAsType(source, R.id.et_remarks, "field 'et_remarks'", EditText.class);
    target.rl_bottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rl_bottom'", RelativeLayout.class);
    target.tv_total_price = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_total_price'", TextView.class);
    // loading_view is looked up without a cast, so any View subclass in the layout satisfies it.
    target.loading_view = Utils.findRequiredView(source, R.id.loading_view, "field 'loading_view'");
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", ScrollView.class);
    target.ll_delivery_info = Utils.findRequiredViewAsType(source, R.id.ll_delivery_info, "field 'll_delivery_info'", LinearLayout.class);
    target.tv_delivery_tips = Utils.findRequiredViewAsType(source, R.id.tv_delivery_tips, "field 'tv_delivery_tips'", TextView.class);
    target.tv_week_tip = Utils.findRequiredViewAsType(source, R.id.tv_week_tip, "field 'tv_week_tip'", TextView.class);
    target.tv_time_title = Utils.findRequiredViewAsType(source, R.id.tv_time_title, "field 'tv_time_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_select_time, "method 'selectTime'");
    viewSelectTime = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous click has been
    // handled and reset, so a rapid double tap reaches selectTime only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectTime();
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
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'confirmOrder'");
    viewConfirm = view;
    // The same debounce applies here, which keeps a quick double tap from calling confirmOrder
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirmOrder();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmOrderActivity target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the views so that the check above trips on any later call.
    this.target = null;

    // Nulling these fields lets the activity release the view hierarchy; anything in the activity
    // that reads them after unbind gets null.
    target.ll_title = null;
    target.tv_receiver = null;
    target.tv_receiver_phone = null;
    target.tv_receiver_address = null;
    target.tv_delivery_time = null;
    target.ll_product_order = null;
    target.ll_order_type = null;
    target.et_remarks = null;
    target.rl_bottom = null;
    target.tv_total_price = null;
    target.loading_view = null;
    target.scroll_view = null;
    target.ll_delivery_info = null;
    target.tv_delivery_tips = null;
    target.tv_week_tip = null;
    target.tv_time_title = null;

    // Each anonymous listener captures target, so removing it stops the views from keeping the
    // activity reachable; the stored views are then dropped as well.
    viewSelectTime.setOnClickListener(null);
    viewSelectTime = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
