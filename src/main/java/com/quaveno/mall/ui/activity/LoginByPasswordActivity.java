/*
 * Signs a user in with a phone number and password. Two text watchers track whether each field has
 * text, and the login button is enabled only when both do. login() validates the phone format and
 * the agreement checkbox, encrypts the password, and sends the request through the gateway client.
 * On success the response is stored through SpUtils and the flow branches: a parent account goes
 * to the account chooser with its child list, and any other account posts a login-success event,
 * then opens MainActivity after a one-second popup. isLoggingIn blocks a second request while one
 * is pending and is reset in both callbacks.
 */
package com.quaveno.mall.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.quaveno.mall.R;
import com.quaveno.mall.api.ApiClients;
import com.quaveno.mall.api.ApiService;
import com.quaveno.mall.api.ResponseCallback;
import com.quaveno.mall.base.ActivityStack;
import com.quaveno.mall.base.BaseActivity;
import com.quaveno.mall.util.AesUtils;
import com.quaveno.mall.util.NumberUtils;
import com.quaveno.mall.util.SpUtils;
import com.quaveno.mall.util.SpecialCharFilter;
import com.quaveno.mall.model.MessageEvent;
import com.quaveno.mall.model.User.UserAccountInfo;
import com.quaveno.mall.model.User.UserChildAccountInfo;
import com.quaveno.mall.model.request.UserLoginRequestBean;
import com.quaveno.mall.widget.AddSuccessPopWindow;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * 账号密码登录界面
 */
public class LoginByPasswordActivity extends BaseActivity {
    @BindView(R.id.loading_view)
    View loading_view;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.checkbox)
    CheckBox checkBox;
    @BindView(R.id.bt_login)
    Button bt_login;

    /**
     * Time of the last back press that showed the quit hint. Starting at 0 means the first press
     * always shows the hint, because the current time minus 0 is far above 2000 ms.
     */
    private long lastBackPressTime = 0;
    /**
     * Kept as a field so the delayed runnable in showSuccessPopup can dismiss the same popup it
     * opened.
     */
    private AddSuccessPopWindow successPopup;
    /**
     * Set just before the request is sent and cleared in both handleData and showError, so a
     * failed request lets the user try again.
     */
    private boolean isLoggingIn;//是否正在登录
    private UserAccountInfo accountInfo;//用户信息
    /**
     * Track whether each field is empty, updated by the text watchers, so updateLoginButton never
     * has to read the EditTexts.
     */
    private boolean hasPhone, hasPassword;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_by_password;
    }

    @Override
    public void init() {
        getSwipeBackLayout().setEnableGesture(false);
        statusBarHelper.fitsSystemWindows(true).statusBarDarkFont(true, 0.2f).init();
        // Posted on the decor view with a 500 ms delay instead of running inside init. It focuses
        // the phone field and opens the keyboard only if the input method service is available.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService
                        (INPUT_METHOD_SERVICE);
                if (imm != null) {
                    et_phone.requestFocus();
                    imm.showSoftInput(et_phone, 0);
                }
            }
        }, 500L);
        // The phone field is capped at 11 characters. SpecialCharFilter runs after the length
        // filter because filters apply in array order.
        et_phone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11), new SpecialCharFilter()});
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Updated on every change, so deleting the text back to empty disables the button
                // again.
                hasPhone = !TextUtils.isEmpty(s);
                updateLoginButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The password field is capped at 16 characters.
        et_password.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16), new SpecialCharFilter()});
        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                hasPassword = !TextUtils.isEmpty(s);
                updateLoginButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 更新按钮状态
     */
    private void updateLoginButton() {
        // setSelected is driven by the same flag as setEnabled, so the button's selected and
        // enabled states always change together.
        boolean enable = hasPhone && hasPassword;
        bt_login.setEnabled(enable);
        bt_login.setSelected(enable);
    }

    /**
     * 用户服务协议
     */
    @OnClick(R.id.tv_protocol)
    void toUserProtocol() {
        Intent intent = new Intent(this, MallWebActivity.class);
        intent.putExtra("url", "http://h5.mall.example/app/index.html");
        intent.putExtra("title", "好邻商城用户服务协议");
        startActivity(intent);
    }

    /**
     * 验证码登录
     */
    @OnClick(R.id.tv_login)
    void loginBySms() {
        startActivity(new Intent(this, LoginByCodeActivity.class));
        finish();
    }

    /**
     * 用户登录
     */
    @OnClick(R.id.bt_login)
    void login() {
        // The keyboard is hidden before any check, so it closes even when a validation step below
        // returns early.
        InputMethodManager inputMethodManager = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        //隐藏软键盘
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(et_password.getWindowToken(), 0);
        }

        // The phone is trimmed before checking and sending. The password is read untrimmed in both
        // the empty check and the encryption.
        String phone = et_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast(getString(R.string.please_input_phone));
            return;
        }
        // Each check returns early with its own toast. The isLoggingIn guard comes after them, so
        // a tap with valid input while a request is pending returns silently.
        if (!NumberUtils.isPhoneNumber(phone)) {
            showToast(getString(R.string.please_input_correct_phone));
            return;
        }
        if (TextUtils.isEmpty(et_password.getText().toString())) {
            showToast(getString(R.string.please_input_password));
            return;
        }
        if (!checkBox.isChecked()) {
            showToast("请同意用户协议");
            return;
        }
        if (isLoggingIn) {
            return;
        }
        isLoggingIn = true;
        loading_view.setVisibility(View.VISIBLE);
        UserLoginRequestBean requestBean = new UserLoginRequestBean();
        requestBean.type = "1";
        requestBean.userPhoneNo = phone;
        try {
            // The password is sent as the Base64 form of its AES encryption, not as typed.
            requestBean.password = AesUtils.encryptToBase64(et_password.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The typed phone is saved before the request, so it stays stored even if login fails. On
        // success it is overwritten with the server's userPhoneNo.
        SpUtils.setPhone(phone);
        // Clears the shared gateway client reference before createGatewayClient is called for this
        // request.
        ApiClients.gatewayClient = null;
        ApiClients.createGatewayClient().create(ApiService.class)
                .login(requestBean)
                .enqueue(new ResponseCallback() {
                    @Override
                    protected void handleData(String json) {
                        isLoggingIn = false;
                        loading_view.setVisibility(View.GONE);
                        // The raw response JSON is stored as a whole before it is parsed into
                        // UserAccountInfo and its fields are saved one by one.
                        SpUtils.setUserInfo(json);
                        accountInfo = JSON.parseObject(json, UserAccountInfo.class);
                        final String token = accountInfo.token;
                        final String imgUrl = accountInfo.userAvator;
                        String userName = accountInfo.userName;
                        final String phone = accountInfo.userPhoneNo;
                        String custName = accountInfo.custName;
                        int isParent = accountInfo.parentLogin;
                        ArrayList<UserChildAccountInfo> childList = accountInfo.childList;
                        // The child list is saved only when it is non-empty. Otherwise this code
                        // leaves any earlier stored value untouched.
                        if (childList != null && !childList.isEmpty()) {
                            SpUtils.setChildList(new Gson().toJson(childList));
                        }
                        SpUtils.setToken(token);
                        SpUtils.setUserId(accountInfo.userId);
                        SpUtils.setUserAvator(imgUrl);
                        SpUtils.setUserName(userName);
                        SpUtils.setPhone(phone);
                        SpUtils.setCustName(custName);
                        SpUtils.setIsParent(isParent);
                        // Any parentLogin value other than 1, including 0, takes the normal path
                        // below.
                        if (1 == isParent) {//是母账号，转到选择账号界面
                            Intent intent = new Intent(LoginByPasswordActivity.this, ChooseUserAccoutActivity.class);
                            intent.putExtra("childList", accountInfo.childList);
                            startActivity(intent);
                            finish();
                        } else {
                            // The event is posted at once, before the popup and its one-second
                            // delay.
                            MessageEvent event = new MessageEvent();
                            event.msgID = MessageEvent.MSG_LOGIN_SUCCESS;
                            EventBus.getDefault().post(event);
                            showSuccessPopup("登录成功");
                        }
                    }

                    @Override
                    protected void showError(Throwable throwable, String errInfo) {
                        isLoggingIn = false;
                        loading_view.setVisibility(View.GONE);
                        // Falls back to a generic failure message when the server gives no error
                        // text.
                        showToast(TextUtils.isEmpty(errInfo) ? "登录失败,请核实登录信息重试" : errInfo);
                    }
                });
    }

    /**
     * With autoDismiss off, only the runnable below closes the popup. After 1000 ms it dismisses
     * the popup, starts MainActivity with the action "finishLogin", which MainActivity.onNewIntent
     * uses to select tab 1003, and finishes this screen.
     */
    private void showSuccessPopup(String msg) {
        successPopup = (AddSuccessPopWindow) new XPopup.Builder(this)
                .popupAnimation(PopupAnimation.valueOf("ScaleAlphaFromCenter"))
                .autoDismiss(false)
                .autoOpenSoftInput(false)
                .asCustom(new AddSuccessPopWindow(this, msg))
                .show();
        successPopup.postDelayed(new Runnable() {
            @Override
            public void run() {
                successPopup.dismiss();
                Intent intent = new Intent(LoginByPasswordActivity.this, MainActivity.class);
                intent.setAction("finishLogin");
                startActivity(intent);
                finish();
            }
        }, 1000);
    }

    /**
     * 忘记密码
     */
    @OnClick(R.id.tv_find_password)
    void findPassword() {
        startActivity(new Intent(this, FindPasswordActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A press more than 2000 ms after the last hint shows the hint again and consumes the key.
        // For example, a hint at 10000 followed by a press at 11500 gives a 1500 ms gap, so the
        // app exits.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            long time = System.currentTimeMillis();
            if (time - lastBackPressTime > 2000) {
                showToast(getString(R.string.press_again_to_quit));
                lastBackPressTime = time;
                return true;
            } else {
                // After exit the method falls through to super.onKeyDown with the same event.
                ActivityStack.getInstance().exit();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
