/*
 * Wires MainActivity's tab bar: the constructor looks up each view field in the given root and
 * attaches debounced click handlers to the four tab containers, and unbind nulls everything again.
 * The containers are kept in fields so unbind can detach their listeners. Each instance binds one
 * activity once, and a second unbind throws.
 */
package com.quaveno.mall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaveno.mall.R;

/**
 * Binds MainActivity's tab bar views and the four tab click handlers from a layout root; one
 * instance serves one bind/unbind cycle.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this doubles as the already-cleared flag.
   */
  private MainActivity target;

  private View viewAll;

  private View viewCart;

  private View viewReceipt;

  private View viewMine;

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view has another
    // type, naming the field in the message.
    target.iv_all = Utils.findRequiredViewAsType(source, R.id.iv_all, "field 'iv_all'", ImageView.class);
    target.tv_all = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tv_all'", TextView.class);
    // ll_bottom is bound as a plain View, so no type is checked.
    target.ll_bottom = Utils.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
    target.iv_list = Utils.findRequiredViewAsType(source, R.id.iv_list, "field 'iv_list'", ImageView.class);
    target.tv_list = Utils.findRequiredViewAsType(source, R.id.tv_list, "field 'tv_list'", TextView.class);
    target.iv_cart = Utils.findRequiredViewAsType(source, R.id.iv_cart, "field 'iv_cart'", ImageView.class);
    target.tv_cart = Utils.findRequiredViewAsType(source, R.id.tv_cart, "field 'tv_cart'", TextView.class);
    target.iv_cart_guide = Utils.findRequiredViewAsType(source, R.id.iv_cart_guide, "field 'iv_cart_guide'", ImageView.class);
    target.iv_mine = Utils.findRequiredViewAsType(source, R.id.iv_mine, "field 'iv_mine'", ImageView.class);
    target.tv_mine = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'tv_mine'", TextView.class);
    target.tv_cart_num = Utils.findRequiredViewAsType(source, R.id.tv_cart_num, "field 'tv_cart_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_all, "method 'selectAllProduct'");
    viewAll = view;
    // The debouncing listener ignores a second tap that arrives before the main thread has
    // finished with the first, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectAllProduct();
      }
    });
    // ll_cart's handler is selectOrder; the wiring follows the ids, not the field names.
    view = Utils.findRequiredView(source, R.id.ll_cart, "method 'selectOrder'");
    viewCart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_receipt, "method 'selectReceipt'");
    viewReceipt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectReceipt();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine, "method 'selectMine'");
    viewMine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectMine();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call fails at the check above.
    this.target = null;

    target.iv_all = null;
    target.tv_all = null;
    target.ll_bottom = null;
    target.iv_list = null;
    target.tv_list = null;
    target.iv_cart = null;
    target.tv_cart = null;
    target.iv_cart_guide = null;
    target.iv_mine = null;
    target.tv_mine = null;
    target.tv_cart_num = null;

    // Detaching listeners releases the anonymous handlers, each of which holds target.
    viewAll.setOnClickListener(null);
    viewAll = null;
    viewCart.setOnClickListener(null);
    viewCart = null;
    viewReceipt.setOnClickListener(null);
    viewReceipt = null;
    viewMine.setOnClickListener(null);
    viewMine = null;
  }
}
