/*
 * Connects MenuManagerActivity's annotated fields and click methods to views found under the given
 * source view, and undoes this in unbind. The constructor looks up each required view by id. It
 * routes iv_back to back, and both tv_new_create and ll_add_product to toCreate, through
 * debouncing listeners. The clicked views are kept in fields so unbind can remove their listeners
 * and drop every reference.
 */
package com.quaveno.mall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.quaveno.mall.R;

public class MenuManagerActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the binding as already released.
   */
  private MenuManagerActivity target;

  private View backView;

  private View newCreateView;

  private View addProductView;

  @UiThread
  public MenuManagerActivity_ViewBinding(final MenuManagerActivity target, View source) {
    this.target = target;

    View view;
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.loading_view = Utils.findRequiredView(source, R.id.loading_view, "field 'loading_view'");
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    // A required lookup fails with this description if the id is absent from the layout, naming
    // the field or method that needed it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_new_create, "method 'toCreate'");
    newCreateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toCreate();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_product, "method 'toCreate'");
    addProductView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toCreate();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuManagerActivity target = this.target;
    // A second unbind call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_title = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.loading_view = null;
    target.ll_empty = null;

    // Listeners are detached before the references are dropped, so the views no longer hold
    // callbacks into the activity.
    backView.setOnClickListener(null);
    backView = null;
    newCreateView.setOnClickListener(null);
    newCreateView = null;
    addProductView.setOnClickListener(null);
    addProductView = null;
  }
}
