/*
 * Connects a ScanQrGoodsInfoActivity to its inflated layout. The constructor looks up each view by
 * id in the given root, stores it in the activity's fields and wires click handlers, and unbind
 * later reverses all of it. The four reason icons and the four reason labels work in pairs: icon N
 * and label N both call selectReasonN, so tapping either has the same effect. Confirm, jump and
 * back are only click targets and get no activity field. Construct the binding once per layout and
 * call unbind exactly once; a second call throws.
 */
package com.quaveno.mall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaveno.mall.R;

/**
 * Holds the activity only between construction and unbind. The eleven View fields keep every view
 * that got a listener, so unbind can still detach each listener after the activity's fields have
 * been cleared.
 */
public class ScanQrGoodsInfoActivity_ViewBinding implements Unbinder {
  private ScanQrGoodsInfoActivity target;

  private View viewIvReason1;

  private View viewIvReason2;

  private View viewIvReason3;

  private View viewIvReason4;

  private View viewTvReason1;

  private View viewTvReason2;

  private View viewTvReason3;

  private View viewTvReason4;

  /**
   * Kept only here because tv_confirm has no matching activity field; the same holds for viewJump
   * and viewBack.
   */
  private View viewConfirm;

  private View viewJump;

  private View viewBack;

  /**
   * Must run on the main thread. Each findRequired call fails with an exception naming the quoted
   * field or method if the id is absent from source, so a layout missing any of these ids cannot
   * be bound at all. findRequiredViewAsType also checks the view's class before assigning it.
   */
  @UiThread
  public ScanQrGoodsInfoActivity_ViewBinding(final ScanQrGoodsInfoActivity target, View source) {
    this.target = target;

    View view;
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_spec = Utils.findRequiredViewAsType(source, R.id.tv_spec, "field 'tv_spec'", TextView.class);
    target.tv_delivery_date = Utils.findRequiredViewAsType(source, R.id.tv_delivery_date, "field 'tv_delivery_date'", TextView.class);
    target.tv_plan_qty = Utils.findRequiredViewAsType(source, R.id.tv_plan_qty, "field 'tv_plan_qty'", TextView.class);
    target.tv_order_type = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tv_order_type'", TextView.class);
    target.tv_order_name = Utils.findRequiredViewAsType(source, R.id.tv_order_name, "field 'tv_order_name'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.et_sku_qty = Utils.findRequiredViewAsType(source, R.id.et_sku_qty, "field 'et_sku_qty'", EditText.class);
    target.et_ssu_qty = Utils.findRequiredViewAsType(source, R.id.et_ssu_qty, "field 'et_ssu_qty'", EditText.class);
    target.tv_sku_unit = Utils.findRequiredViewAsType(source, R.id.tv_sku_unit, "field 'tv_sku_unit'", TextView.class);
    target.tv_ssu_unit = Utils.findRequiredViewAsType(source, R.id.tv_ssu_unit, "field 'tv_ssu_unit'", TextView.class);
    target.et_return_sku_qty = Utils.findRequiredViewAsType(source, R.id.et_return_sku_qty, "field 'et_return_sku_qty'", EditText.class);
    target.et_return_ssu_qty = Utils.findRequiredViewAsType(source, R.id.et_return_ssu_qty, "field 'et_return_ssu_qty'", EditText.class);
    target.tv_return_sku_unit = Utils.findRequiredViewAsType(source, R.id.tv_return_sku_unit, "field 'tv_return_sku_unit'", TextView.class);
    target.tv_return_ssu_unit = Utils.findRequiredViewAsType(source, R.id.tv_return_ssu_unit, "field 'tv_return_ssu_unit'", TextView.class);
    target.ll_reason = Utils.findRequiredViewAsType(source, R.id.ll_reason, "field 'll_reason'", LinearLayout.class);
    target.ll_ex = Utils.findRequiredViewAsType(source, R.id.ll_ex, "field 'll_ex'", LinearLayout.class);
    target.tv_ex_tip = Utils.findRequiredViewAsType(source, R.id.tv_ex_tip, "field 'tv_ex_tip'", TextView.class);
    target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
    // A view that is both a field and a click target is fetched once untyped. It is then cast to
    // the field's type, kept for unbind, and given its listener.
    view = Utils.findRequiredView(source, R.id.iv_reason_1, "field 'iv_reason_1' and method 'selectReason1'");
    target.iv_reason_1 = Utils.castView(view, R.id.iv_reason_1, "field 'iv_reason_1'", ImageView.class);
    viewIvReason1 = view;
    // DebouncingOnClickListener suppresses rapid repeat taps, so a double tap does not run
    // selectReason1 twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectReason1();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_reason_2, "field 'iv_reason_2' and method 'selectReason2'");
    target.iv_reason_2 = Utils.castView(view, R.id.iv_reason_2, "field 'iv_reason_2'", ImageView.class);
    viewIvReason2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectReason2();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_reason_3, "field 'iv_reason_3' and method 'selectReason3'");
    target.iv_reason_3 = Utils.castView(view, R.id.iv_reason_3, "field 'iv_reason_3'", ImageView.class);
    viewIvReason3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectReason3();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_reason_4, "field 'iv_reason_4' and method 'selectReason4'");
    target.iv_reason_4 = Utils.castView(view, R.id.iv_reason_4, "field 'iv_reason_4'", ImageView.class);
    viewIvReason4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectReason4();
      }
    });
    // The label uses the same handler as icon 1, so tapping tv_reason_1 or iv_reason_1 has the
    // same effect.
    view = Utils.findRequiredView(source, R.id.tv_reason_1, "field 'tv_reason_1' and method 'selectReason1'");
    target.tv_reason_1 = Utils.castView(view, R.id.tv_reason_1, "field 'tv_reason_1'", TextView.class);
    viewTvReason1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectReason1();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reason_2, "field 'tv_reason_2' and method 'selectReason2'");
    target.tv_reason_2 = Utils.castView(view, R.id.tv_reason_2, "field 'tv_reason_2'", TextView.class);
    viewTvReason2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectReason2();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reason_3, "field 'tv_reason_3' and method 'selectReason3'");
    target.tv_reason_3 = Utils.castView(view, R.id.tv_reason_3, "field 'tv_reason_3'", TextView.class);
    viewTvReason3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectReason3();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reason_4, "field 'tv_reason_4' and method 'selectReason4'");
    target.tv_reason_4 = Utils.castView(view, R.id.tv_reason_4, "field 'tv_reason_4'", TextView.class);
    viewTvReason4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectReason4();
      }
    });
    // Each lookup is independent of the others, so their order has no effect on the result.
    target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", LinearLayout.class);
    // tv_confirm is looked up only to attach confirm. The description names just the method, and
    // that is what appears in the error if the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'confirm'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jump, "method 'toDeliveryDetail'");
    viewJump = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toDeliveryDetail();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanQrGoodsInfoActivity target = this.target;
    // A null target means unbind already ran. The check makes a second unbind fail with a clear
    // message instead of hitting the already-nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the remaining steps, so the binding no longer points at the activity even if
    // a later step throws.
    this.target = null;

    target.ll_title = null;
    target.tv_name = null;
    target.tv_spec = null;
    target.tv_delivery_date = null;
    target.tv_plan_qty = null;
    target.tv_order_type = null;
    target.tv_order_name = null;
    target.tv_phone = null;
    target.tv_address = null;
    target.et_sku_qty = null;
    target.et_ssu_qty = null;
    target.tv_sku_unit = null;
    target.tv_ssu_unit = null;
    target.et_return_sku_qty = null;
    target.et_return_ssu_qty = null;
    target.tv_return_sku_unit = null;
    target.tv_return_ssu_unit = null;
    target.ll_reason = null;
    target.ll_ex = null;
    target.tv_ex_tip = null;
    target.rl_content = null;
    target.iv_reason_1 = null;
    target.iv_reason_2 = null;
    target.iv_reason_3 = null;
    target.iv_reason_4 = null;
    target.tv_reason_1 = null;
    target.tv_reason_2 = null;
    target.tv_reason_3 = null;
    target.tv_reason_4 = null;
    target.loading_view = null;

    // Each listener captures target, so it is removed before the view reference is dropped.
    // Otherwise a view still referenced elsewhere would keep calling into the activity.
    viewIvReason1.setOnClickListener(null);
    viewIvReason1 = null;
    viewIvReason2.setOnClickListener(null);
    viewIvReason2 = null;
    viewIvReason3.setOnClickListener(null);
    viewIvReason3 = null;
    viewIvReason4.setOnClickListener(null);
    viewIvReason4 = null;
    viewTvReason1.setOnClickListener(null);
    viewTvReason1 = null;
    viewTvReason2.setOnClickListener(null);
    viewTvReason2 = null;
    viewTvReason3.setOnClickListener(null);
    viewTvReason3 = null;
    viewTvReason4.setOnClickListener(null);
    viewTvReason4 = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewJump.setOnClickListener(null);
    viewJump = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
