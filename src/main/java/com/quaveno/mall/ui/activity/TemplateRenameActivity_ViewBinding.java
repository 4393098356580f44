/*
 * Binds TemplateRenameActivity's title bar and name field into its fields, and wires the back icon
 * to back and the confirm button to confirmRename through debounced listeners. unbind clears both
 * fields and both listeners, and throws if the binding was already cleared.
 */
package com.quaveno.mall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaveno.mall.R;

public class TemplateRenameActivity_ViewBinding implements Unbinder {
  private TemplateRenameActivity target;

  private View backView;

  private View confirmView;

  @UiThread
  public TemplateRenameActivity_ViewBinding(final TemplateRenameActivity target, View source) {
    this.target = target;

    View view;
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_confirm, "method 'confirmRename'");
    confirmView = view;
    // The debounced listener drops repeat clicks in quick succession, a first guard ahead of
    // confirmRename's own submitting flag.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirmRename();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TemplateRenameActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_title = null;
    target.et_name = null;

    // Removing the listeners releases the activity held by the anonymous listener instances.
    backView.setOnClickListener(null);
    backView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
