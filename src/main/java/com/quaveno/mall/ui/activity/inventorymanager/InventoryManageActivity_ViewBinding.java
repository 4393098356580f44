/*
 * Connects InventoryManageActivity to its layout: the title view is stored in the activity, and
 * four required entry views get debounced click listeners. Each listener calls one navigation
 * method on the activity. unbind clears the field, detaches all four listeners and can run only
 * once.
 */
package com.quaveno.mall.ui.activity.inventorymanager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaveno.mall.R;

public class InventoryManageActivity_ViewBinding implements Unbinder {
  private InventoryManageActivity target;

  private View inventoryView;

  private View receiptView;

  private View requisitionLogView;

  private View checkView;

  /**
   * If any of the five ids is missing from source, the lookups throw at once, so the layout must
   * contain all of them.
   */
  @UiThread
  public InventoryManageActivity_ViewBinding(final InventoryManageActivity target, View source) {
    this.target = target;

    View view;
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    // The same local view variable is reused for each entry, and a field keeps each view so that
    // unbind can reach it later.
    view = Utils.findRequiredView(source, R.id.ll_inventory, "method 'toInventoryManagerment'");
    inventoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toInventoryManagerment();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_receipt, "method 'toReceiptPage'");
    receiptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toReceiptPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_requisition_log, "method 'toRequisitionLogPage'");
    requisitionLogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toRequisitionLogPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_check, "method 'toCheckPage'");
    checkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toCheckPage();
      }
    });
  }

  /**
   * Clearing target before the other steps makes a repeated call throw rather than dereference
   * views that are already nulled.
   */
  @Override
  @CallSuper
  public void unbind() {
    InventoryManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the title is stored in the activity; the four clickable views exist only in this
    // binding.
    target.ll_title = null;

    // Detaching each listener removes the view's reference back to the activity through the
    // anonymous handler.
    inventoryView.setOnClickListener(null);
    inventoryView = null;
    receiptView.setOnClickListener(null);
    receiptView = null;
    requisitionLogView.setOnClickListener(null);
    requisitionLogView = null;
    checkView.setOnClickListener(null);
    checkView = null;
  }
}
