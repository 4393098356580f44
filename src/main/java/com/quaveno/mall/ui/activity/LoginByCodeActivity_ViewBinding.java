/*
 * Binds LoginByCodeActivity's fields and click handlers to views under a root view and clears them
 * on unbind. The SMS link and the login button are both fields and click targets. Each is found
 * once, cast into its field and given a debouncing listener that calls getCode or login. The
 * protocol and password-login links get listeners only. unbind nulls the activity's fields,
 * detaches all four listeners and throws if run a second time.
 */
package com.quaveno.mall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaveno.mall.R;

public class LoginByCodeActivity_ViewBinding implements Unbinder {
  private LoginByCodeActivity target;

  /**
   * Each clickable view is kept here so unbind can remove its listener.
   */
  private View smsView;

  private View loginButtonView;

  private View protocolView;

  private View passwordLoginView;

  @UiThread
  public LoginByCodeActivity_ViewBinding(final LoginByCodeActivity target, View source) {
    this.target = target;

    View view;
    // loading_view stays a plain View, so no type check is made for it.
    target.loading_view = Utils.findRequiredView(source, R.id.loading_view, "field 'loading_view'");
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    // One lookup serves both the field and the listener, and castView checks the type for the
    // field.
    view = Utils.findRequiredView(source, R.id.tv_sms, "field 'tvSms' and method 'getCode'");
    target.tvSms = Utils.castView(view, R.id.tv_sms, "field 'tvSms'", TextView.class);
    smsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getCode();
      }
    });
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'bt_login' and method 'login'");
    target.bt_login = Utils.castView(view, R.id.bt_login, "field 'bt_login'", Button.class);
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_protocol, "method 'toUserProtocol'");
    protocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toUserProtocol();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'loginByPassword'");
    passwordLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.loginByPassword();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginByCodeActivity target = this.target;
    // target is nulled on the first call, which is how a repeated call is caught.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loading_view = null;
    target.et_phone = null;
    target.et_code = null;
    target.tvSms = null;
    target.checkBox = null;
    target.bt_login = null;

    smsView.setOnClickListener(null);
    smsView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    protocolView.setOnClickListener(null);
    protocolView = null;
    passwordLoginView.setOnClickListener(null);
    passwordLoginView = null;
  }
}
