/*
 * Binds the cart fragment's layout views to its fields and connects nine clickable views to its
 * handler methods, then undoes both in unbind. The constructor looks up each view once in the
 * given source view. It assigns field-backed views to the fragment and keeps every clickable view
 * in a private field of this binding. unbind nulls the fragment's eighteen view fields and
 * detaches the nine listeners. The constructor must run before unbind, and unbind may succeed only
 * once.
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

public class FragmentCartNew_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind sets it to null; that null is how a second unbind is detected.
   */
  private FragmentCartNew target;

  /**
   * Clickable views are kept here only so unbind can detach their listeners. Several of them, such
   * as ll_select_all and ll_delete, have no field on the fragment, so these fields are the only
   * reference to them.
   */
  private View tvConfirmView;
  private View ivBackView;
  private View llSelectAllView;
  private View llDeleteView;
  private View tvRefreshView;
  private View llTemplateView;
  private View llSwitchView;
  private View ivCloseView;
  private View tvClearInvailedView;

  /**
   * Every lookup is required: ButterKnife's Utils throws IllegalStateException when an id is
   * missing from source or the view has the wrong type. The quoted description strings only feed
   * that error message, so the layout must contain all of these ids.
   */
  @UiThread
  public FragmentCartNew_ViewBinding(final FragmentCartNew target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_cart_quantity = Utils.findRequiredViewAsType(source, R.id.tv_cart_quantity, "field 'tv_cart_quantity'", TextView.class);
    target.iv_all_select = Utils.findRequiredViewAsType(source, R.id.iv_all_select, "field 'iv_all_select'", ImageView.class);
    // The view is looked up once as a plain View, so the same instance serves both the tv_confirm
    // field (after a checked cast to TextView) and the click listener.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'goToConfirmOrder'");
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    tvConfirmView = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread re-enables
    // clicks after the previous one, so a quick double tap calls goToConfirmOrder once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToConfirmOrder();
      }
    });
    target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    // loading_view must be a LinearLayout under this id; any other view type makes the cast check
    // throw.
    target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", LinearLayout.class);
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    target.rl_cart_bottom = Utils.findRequiredViewAsType(source, R.id.rl_cart_bottom, "field 'rl_cart_bottom'", RelativeLayout.class);
    target.tv_total_price = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_total_price'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'back'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // ll_ex is assigned with no type check, so the fragment field can only be a plain View.
    target.ll_ex = Utils.findRequiredView(source, R.id.ll_ex, "field 'll_ex'");
    target.tv_ex_reason = Utils.findRequiredViewAsType(source, R.id.tv_ex_reason, "field 'tv_ex_reason'", TextView.class);
    target.rl_handler_top = Utils.findRequiredViewAsType(source, R.id.rl_handler_top, "field 'rl_handler_top'", RelativeLayout.class);
    target.tv_switch = Utils.findRequiredViewAsType(source, R.id.tv_switch, "field 'tv_switch'", TextView.class);
    target.iv_switch = Utils.findRequiredViewAsType(source, R.id.iv_switch, "field 'iv_switch'", ImageView.class);
    target.rl_invailed_tip = Utils.findRequiredViewAsType(source, R.id.rl_invailed_tip, "field 'rl_invailed_tip'", RelativeLayout.class);
    target.tv_invailed_qty = Utils.findRequiredViewAsType(source, R.id.tv_invailed_qty, "field 'tv_invailed_qty'", TextView.class);
    // This view and the ones after it are bound only for clicks, so the fragment gets no field for
    // them.
    view = Utils.findRequiredView(source, R.id.ll_select_all, "method 'selectAllProduct'");
    llSelectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAllProduct();
      }
    });
    // emptyCart is triggered by ll_delete. tv_delete above is only a field and has no listener.
    view = Utils.findRequiredView(source, R.id.ll_delete, "method 'emptyCart'");
    llDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.emptyCart();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refresh, "method 'againRefresh'");
    tvRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.againRefresh();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_template, "method 'goToGeneralTemplate'");
    llTemplateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToGeneralTemplate();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_switch, "method 'switchBrowseMode'");
    llSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchBrowseMode();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'closeTip'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeTip();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear_invailed, "method 'clearInvailedGoods'");
    tvClearInvailedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearInvailedGoods();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentCartNew target = this.target;
    // Because target is cleared just below, a second call fails here instead of running the
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field so the fragment holds no references to these views after unbind.
    target.refreshLayout = null;
    target.recyclerView = null;
    target.tv_cart_quantity = null;
    target.iv_all_select = null;
    target.tv_confirm = null;
    target.tv_delete = null;
    target.loading_view = null;
    target.ll_title = null;
    target.rl_cart_bottom = null;
    target.tv_total_price = null;
    target.iv_back = null;
    target.ll_ex = null;
    target.tv_ex_reason = null;
    target.rl_handler_top = null;
    target.tv_switch = null;
    target.iv_switch = null;
    target.rl_invailed_tip = null;
    target.tv_invailed_qty = null;

    // Each listener captured the fragment, so removing it stops the view from calling the
    // fragment's handlers or keeping it reachable. Nulling the private field then drops this
    // binding's own reference to the view.
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llSelectAllView.setOnClickListener(null);
    llSelectAllView = null;
    llDeleteView.setOnClickListener(null);
    llDeleteView = null;
    tvRefreshView.setOnClickListener(null);
    tvRefreshView = null;
    llTemplateView.setOnClickListener(null);
    llTemplateView = null;
    llSwitchView.setOnClickListener(null);
    llSwitchView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    tvClearInvailedView.setOnClickListener(null);
    tvClearInvailedView = null;
  }
}
