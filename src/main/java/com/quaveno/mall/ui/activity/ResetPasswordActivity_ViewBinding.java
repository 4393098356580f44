/*
 * Connects ResetPasswordActivity to its layout. The constructor stores loading_view, both password
 * fields and tv_tip in the activity, and wires iv_back and bt_confirm to back and confirm through
 * DebouncingOnClickListener, keeping those two views in view2 and view3. unbind nulls the four
 * view fields and removes both listeners, and a second call throws IllegalStateException.
 */
package com.quaveno.mall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaveno.mall.R;

public class ResetPasswordActivity_ViewBinding implements Unbinder {
  private ResetPasswordActivity target;

  private View view2;
  private View view3;

  @UiThread
  public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // loading_view is a plain View, so only an existence check is needed and no type cast.
    target.loading_view = Utils.findRequiredView(source, R.id.loading_view, "field 'loading_view'");
    target.et_psw = Utils.findRequiredViewAsType(source, R.id.et_psw, "field 'et_psw'", EditText.class);
    target.et_psw_again = Utils.findRequiredViewAsType(source, R.id.et_psw_again, "field 'et_psw_again'", EditText.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_confirm, "method 'confirm'");
    view3 = view;
    // Debouncing drops a repeated tap before the main thread re-enables clicks; confirm's
    // submitting flag also guards later taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loading_view = null;
    target.et_psw = null;
    target.et_psw_again = null;
    target.tv_tip = null;

    // Only the two clickable views need their listeners removed; the other fields are simply
    // nulled.
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
  }
}
