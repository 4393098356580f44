/*
 * Binds thirteen view fields of the cart fragment and six click handlers from a layout, and
 * reverses both in unbind. The constructor resolves each required view from source, sets the
 * fragment's fields and attaches debounced listeners that call its handler methods. Clickable
 * views are kept in private fields so that unbind can detach them after nulling the fragment's
 * fields. unbind may succeed only once.
 */
package com.quaveno.mall.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.quaveno.mall.R;

public class FragmentCart_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private FragmentCart target;

  /**
   * References to clickable views, kept so their listeners can be removed later; ll_select_all,
   * tv_refresh and ll_template are reachable only through these fields.
   */
  private View tvConfirmView;
  private View tvDeleteView;
  private View ivBackView;
  private View llSelectAllView;
  private View tvRefreshView;
  private View llTemplateView;

  /**
   * Any missing id or mismatched view type throws IllegalStateException during construction, so
   * source must contain every id used below.
   */
  @UiThread
  public FragmentCart_ViewBinding(final FragmentCart target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_cart_quantity = Utils.findRequiredViewAsType(source, R.id.tv_cart_quantity, "field 'tv_cart_quantity'", TextView.class);
    target.iv_all_select = Utils.findRequiredViewAsType(source, R.id.iv_all_select, "field 'iv_all_select'", ImageView.class);
    // A single lookup feeds both the cast tv_confirm field and its click listener.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'goToConfirmOrder'");
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToConfirmOrder();
      }
    });
    // tv_delete is both a field and the trigger for emptyCart, so one lookup serves both roles.
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tv_delete' and method 'emptyCart'");
    target.tv_delete = Utils.castView(view, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.emptyCart();
      }
    });
    // The view under loading_view must be a ProgressBar, or the type check throws.
    target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", ProgressBar.class);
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
    // ll_ex is stored as a plain View, with no cast.
    target.ll_ex = Utils.findRequiredView(source, R.id.ll_ex, "field 'll_ex'");
    target.tv_ex_reason = Utils.findRequiredViewAsType(source, R.id.tv_ex_reason, "field 'tv_ex_reason'", TextView.class);
    // The remaining views are bound for clicks only and get no fragment field.
    view = Utils.findRequiredView(source, R.id.ll_select_all, "method 'selectAllProduct'");
    llSelectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAllProduct();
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
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentCart target = this.target;
    // A second call throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all thirteen fragment view fields so the fragment no longer refers to these views.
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

    // Detaching each listener removes the view's reference to the fragment through the captured
    // target. Nulling the field then releases this binding's own reference to the view.
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llSelectAllView.setOnClickListener(null);
    llSelectAllView = null;
    tvRefreshView.setOnClickListener(null);
    tvRefreshView = null;
    llTemplateView.setOnClickListener(null);
    llTemplateView = null;
  }
}
