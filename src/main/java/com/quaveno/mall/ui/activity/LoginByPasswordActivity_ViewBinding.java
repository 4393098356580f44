/*
 * Connects LoginByPasswordActivity's annotated fields and click methods to the views in a layout,
 * and undoes that on unbind. The constructor looks up each required view by id, assigns it to the
 * activity's field, and attaches debouncing click listeners that call login, toUserProtocol,
 * loginBySms or findPassword. The four clickable views are kept in fields so unbind can remove
 * their listeners.
 */
package com.quaveno.mall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaveno.mall.R;

public class LoginByPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses null as its "already cleared" marker.
   */
  private LoginByPasswordActivity target;

  private View viewBtLogin;

  private View viewTvLogin;

  private View viewTvProtocol;

  private View viewTvFindPassword;

  @UiThread
  public LoginByPasswordActivity_ViewBinding(final LoginByPasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout. The description string names
    // the field in that error.
    target.loading_view = Utils.findRequiredView(source, R.id.loading_view, "field 'loading_view'");
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
    // bt_login is looked up once and used as both the field value and the click target. castView
    // checks that it is a Button.
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'bt_login' and method 'login'");
    target.bt_login = Utils.castView(view, R.id.bt_login, "field 'bt_login'", Button.class);
    viewBtLogin = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap calls login once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_protocol, "method 'toUserProtocol'");
    viewTvProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toUserProtocol();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'loginBySms'");
    viewTvLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.loginBySms();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_find_password, "method 'findPassword'");
    viewTvFindPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.findPassword();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginByPasswordActivity target = this.target;
    // A second call to unbind throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are nulled so it no longer holds the views after unbind.
    target.loading_view = null;
    target.et_phone = null;
    target.et_password = null;
    target.checkBox = null;
    target.bt_login = null;

    // Removing each listener drops its reference back to the activity.
    viewBtLogin.setOnClickListener(null);
    viewBtLogin = null;
    viewTvProtocol.setOnClickListener(null);
    viewTvProtocol = null;
    viewTvLogin.setOnClickListener(null);
    viewTvLogin = null;
    viewTvFindPassword.setOnClickListener(null);
    viewTvFindPassword = null;
  }
}
