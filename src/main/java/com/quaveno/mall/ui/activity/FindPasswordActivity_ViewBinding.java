/*
 * Connects FindPasswordActivity's annotated fields and click handlers to the views in a layout,
 * and undoes that connection. The constructor looks up each required view by id and assigns it
 * into the activity's fields. It also installs debouncing click listeners that call getCode, back
 * and nextStep, and keeps the clicked views so unbind can detach their listeners. unbind may run
 * only once: it clears the activity's fields and listeners, and throws IllegalStateException on a
 * second call.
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

public class FindPasswordActivity_ViewBinding implements Unbinder {
  private FindPasswordActivity target;

  private View smsView;
  private View backView;
  private View nextView;

  @UiThread
  public FindPasswordActivity_ViewBinding(final FindPasswordActivity target, View source) {
    this.target = target;

    target.loading_view = Utils.findRequiredView(source, R.id.loading_view, "field 'loading_view'");
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    View view;
    // tv_sms is both a bound field and a click target, so it is found once as a plain View and
    // then cast to TextView for the field.
    view = Utils.findRequiredView(source, R.id.tv_sms, "field 'tvSms' and method 'getCode'");
    target.tvSms = Utils.castView(view, R.id.tv_sms, "field 'tvSms'", TextView.class);
    smsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'nextStep'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextStep();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindPasswordActivity target = this.target;
    // target doubles as the already-unbound marker, because it is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loading_view = null;
    target.et_phone = null;
    target.et_code = null;
    target.tvSms = null;

    smsView.setOnClickListener(null);
    smsView =null;
    backView.setOnClickListener(null);
    backView =null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
