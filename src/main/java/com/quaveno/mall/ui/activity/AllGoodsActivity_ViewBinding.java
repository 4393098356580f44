/*
 * Finds AllGoodsActivity's title view by id, throwing if it is missing, and clears the reference
 * on unbind. A second unbind throws because target is already null.
 */
package com.quaveno.mall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaveno.mall.R;

public class AllGoodsActivity_ViewBinding implements Unbinder {
  private AllGoodsActivity target;

  @UiThread
  public AllGoodsActivity_ViewBinding(AllGoodsActivity target, View source) {
    this.target = target;

    target.ll_title = Utils.findRequiredView(source, R.id.ll_title, "field 'll_title'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AllGoodsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_title = null;
  }
}
