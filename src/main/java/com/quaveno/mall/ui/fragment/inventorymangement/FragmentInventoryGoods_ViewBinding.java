/*
 * Finds the stock-goods fragment's refresh layout and list view by id in an inflated view and
 * assigns them to its fields; unbind sets them back to null.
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

public class FragmentInventoryGoods_ViewBinding implements Unbinder {
  private FragmentInventoryGoods fragment;

  @UiThread
  public FragmentInventoryGoods_ViewBinding(FragmentInventoryGoods fragment, View source) {
    this.fragment = fragment;

    // Both ids must exist in source with these view types, or the lookup throws and binding fails.
    fragment.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    fragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentInventoryGoods fragment = this.fragment;
    // A second unbind throws, because the first one cleared the stored fragment.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.refreshLayout = null;
    fragment.recyclerView = null;
  }
}
