/*
 * Binds TemplateManagerActivity's title bar, refresh layout, list and loading view into its
 * fields, and routes clicks on the back icon to back and on tv_new_create to toCreate. unbind
 * nulls those fields, detaches both listeners, and throws if the binding was already cleared.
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

public class TemplateManagerActivity_ViewBinding implements Unbinder {
  private TemplateManagerActivity target;

  private View backView;

  private View createView;

  @UiThread
  public TemplateManagerActivity_ViewBinding(final TemplateManagerActivity target, View source) {
    this.target = target;

    View view;
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // loading_view is fetched without a type check, matching the field's plain View type.
    target.loading_view = Utils.findRequiredView(source, R.id.loading_view, "field 'loading_view'");
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_new_create, "method 'toCreate'");
    createView = view;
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
    TemplateManagerActivity target = this.target;
    // The target is cleared before the fields are nulled, so a repeated unbind throws here instead
    // of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_title = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.loading_view = null;

    // Detaching the listeners drops the anonymous instances that capture the activity.
    backView.setOnClickListener(null);
    backView = null;
    createView.setOnClickListener(null);
    createView = null;
  }
}
