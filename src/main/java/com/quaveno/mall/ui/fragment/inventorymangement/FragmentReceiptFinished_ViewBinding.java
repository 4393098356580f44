/*
 * Finds the finished-receipts fragment's refresh layout and list view by id in an inflated view,
 * and releases them in unbind.
 */
package com.quaveno.mall.ui.fragment.inventorymangement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.quaveno.mall.R;

public class FragmentReceiptFinished_ViewBinding implements Unbinder {
  private FragmentReceiptFinished fragment;

  @UiThread
  public FragmentReceiptFinished_ViewBinding(FragmentReceiptFinished fragment, View source) {
    this.fragment = fragment;

    // Throws if either id is absent from source or is not of the given type.
    fragment.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    fragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentReceiptFinished fragment = this.fragment;
    // Guards against a second unbind, since the first call sets the fragment reference to null.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.refreshLayout = null;
    fragment.recyclerView = null;
  }
}
