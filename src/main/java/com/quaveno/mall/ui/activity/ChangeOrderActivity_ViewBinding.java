/*
 * Wires the change-order screen's views to fields of a ChangeOrderActivity and its click handlers,
 * as the ButterKnife Unbinder for that activity. The constructor looks up each view in the given
 * source view, casts it to the field's type and assigns it. It also attaches debounced click
 * listeners that call confirmOrder, selectTime, back and addGoods on the activity. The four
 * clicked views are kept so unbind can detach their listeners later. unbind may run once per
 * binding: after it the bound fields are null, and a second call throws.
 */
package com.quaveno.mall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaveno.mall.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ChangeOrderActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets this to null, which is how a repeated unbind is
   * detected.
   */
  private ChangeOrderActivity target;

  /**
   * Views that carry click listeners, held only so unbind can remove those listeners and drop the
   * references.
   */
  private View confirmChangeView;
  private View selectTimeView;
  private View backView;
  private View addGoodsView;

  @UiThread
  public ChangeOrderActivity_ViewBinding(final ChangeOrderActivity activity, View source) {
    target = activity;

    View view;
    // Each findRequiredViewAsType throws an exception naming the field if the id is absent from
    // source or the view is not of the given class, so a layout mismatch fails here at bind time
    // rather than as a null later.
    activity.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    activity.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    activity.tv_receiver = Utils.findRequiredViewAsType(source, R.id.tv_receiver, "field 'tv_receiver'", TextView.class);
    activity.tv_receiver_phone = Utils.findRequiredViewAsType(source, R.id.tv_receiver_phone, "field 'tv_receiver_phone'", TextView.class);
    activity.tv_receiver_address = Utils.findRequiredViewAsType(source, R.id.tv_receiver_address, "field 'tv_receiver_address'", TextView.class);
    activity.ll_product_order = Utils.findRequiredViewAsType(source, R.id.ll_product_order, "field 'll_product_order'", LinearLayout.class);
    activity.tv_delivery_time = Utils.findRequiredViewAsType(source, R.id.tv_delivery_time, "field 'tv_delivery_time'", TextView.class);
    activity.tv_total_price = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_total_price'", TextView.class);
    // The ll_order_type field is filled from the fl_order_type id and typed as a TagFlowLayout, so
    // the field name and the id differ here.
    activity.ll_order_type = Utils.findRequiredViewAsType(source, R.id.fl_order_type, "field 'll_order_type'", TagFlowLayout.class);
    activity.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", EditText.class);
    // This view backs both a field and a click method, so it is found once untyped, cast
    // separately for the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_confirm_change, "field 'tv_confirm_change' and method 'confirmOrder'");
    activity.tv_confirm_change = Utils.castView(view, R.id.tv_confirm_change, "field 'tv_confirm_change'", TextView.class);
    confirmChangeView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the current
    // one, so a quick double tap calls confirmOrder once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.confirmOrder();
      }
    });
    activity.ll_delivery_info = Utils.findRequiredViewAsType(source, R.id.ll_delivery_info, "field 'll_delivery_info'", LinearLayout.class);
    activity.tv_delivery_tips = Utils.findRequiredViewAsType(source, R.id.tv_delivery_tips, "field 'tv_delivery_tips'", TextView.class);
    activity.tv_week_tip = Utils.findRequiredViewAsType(source, R.id.tv_week_tip, "field 'tv_week_tip'", TextView.class);
    activity.tv_time_title = Utils.findRequiredViewAsType(source, R.id.tv_time_title, "field 'tv_time_title'", TextView.class);
    // The remaining clickable views have no field, only a handler, so each view is kept solely in
    // its member for unbind.
    view = Utils.findRequiredView(source, R.id.rl_select_time, "method 'selectTime'");
    selectTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.selectTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_product, "method 'addGoods'");
    addGoodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.addGoods();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeOrderActivity target = this.target;
    // A second unbind throws here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's references to its views.
    target.ll_title = null;
    target.tv_title = null;
    target.tv_receiver = null;
    target.tv_receiver_phone = null;
    target.tv_receiver_address = null;
    target.ll_product_order = null;
    target.tv_delivery_time = null;
    target.tv_total_price = null;
    target.ll_order_type = null;
    target.et_remark = null;
    target.tv_confirm_change = null;
    target.ll_delivery_info = null;
    target.tv_delivery_tips = null;
    target.tv_week_tip = null;
    target.tv_time_title = null;

    // Removing the listeners stops clicks after unbind from calling into the activity.
    confirmChangeView.setOnClickListener(null);
    confirmChangeView = null;
    selectTimeView.setOnClickListener(null);
    selectTimeView = null;
    backView.setOnClickListener(null);
    backView = null;
    addGoodsView.setOnClickListener(null);
    addGoodsView = null;
  }
}
