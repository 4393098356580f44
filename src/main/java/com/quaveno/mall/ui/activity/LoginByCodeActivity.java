/*
 * Signs a user in with a phone number and an SMS code. init configures the input fields, whose
 * watchers enable the login button only once both fields hold text, and creates a Handler that
 * drives the resend countdown. Tapping the SMS link validates the phone and asks the gateway API
 * to send a code. Tapping login validates again, checks the agreement box and posts a login
 * request with the code as the password. A shared requesting flag keeps at most one call in
 * flight, and a successful login saves the account data before routing to account selection or the
 * main screen.
 */
package com.quaveno.mall.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaveno.mall.util.JsonUtils;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.quaveno.mall.R;
import com.quaveno.mall.api.ApiClients;
import com.quaveno.mall.api.ApiService;
import com.quaveno.mall.api.ResponseCallback;
import com.quaveno.mall.base.ActivityStack;
import com.quaveno.mall.base.BaseActivity;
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
 * 短信验证码登录
 */
public class LoginByCodeActivity extends BaseActivity {

    @BindView(R.id.loading_view)
    View loading_view;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.tv_sms)
    TextView tvSms;
    @BindView(R.id.checkbox)
    CheckBox checkBox;
    @BindView(R.id.bt_login)
    Button bt_login;
    /**
     * Used both as the Handler message id and as the tick interval in milliseconds.
     */
    final int delayMillis = 1000;
    /**
     * Set before either API call and cleared in that call's callbacks, so taps made while a
     * request is pending are ignored. The SMS and login requests share this one flag.
     */
    private boolean requesting;
    /**
     * Seconds left before another code can be requested; each tick lowers it by one.
     */
    int countDown;
    private Handler mHandler;
    /**
     * Whether each field currently holds text. The watchers keep these flags up to date and
     * updateLoginButton reads them.
     */
    private boolean phoneFilled;
    private boolean codeFilled;
    private UserAccountInfo userAccountInfo;
    private AddSuccessPopWindow successPopWindow;
    /**
     * Time of the last back press that showed the quit hint. Starting at 0 makes the first press
     * always show the hint.
     */
    private long lastBackPressTime = 0;

    @SuppressLint("HandlerLeak")
    @Override
    public void init() {
        getSwipeBackLayout().setEnableGesture(false);
        statusBar.fitsSystemWindows(true).statusBarDarkFont(true, 0.2f).init();
        // Each tick lowers countDown and shows it. Until countDown reaches 0, the handler posts
        // the next tick one second later; at 0 it restores the link's text, colour and enabled
        // state. Example: sendSmsCode sets 61 and sends the first tick at once, so the label shows
        // 60 immediately and reaches 0 sixty seconds later.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                super.handleMessage(msg);
                if (msg.what == delayMillis) {
                    countDown--;
                    tvSms.setText(getString(R.string.resend_sms, countDown));
                    if (countDown == 0) {
                        tvSms.setText(R.string.get_sms_code);
                        tvSms.setTextColor(getResources().getColor(R.color.color_green_main));
                        tvSms.setEnabled(true);
                    } else {
                        Message message = new Message();
                        message.what = delayMillis;
                        mHandler.sendMessageDelayed(message, delayMillis);
                    }
                }
            }
        };
        // Focuses the phone field and opens the keyboard 500 ms after init, and only when the
        // input method service is available.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    et_phone.requestFocus();
                    imm.showSoftInput(et_phone, 0);
                }
            }
        }, 500);        //显示软键盘
        // The phone field takes at most 11 characters and also passes through SpecialCharFilter.
        et_phone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11), new SpecialCharFilter()});
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputed on every edit, so clearing a field disables the login button again.
                phoneFilled = !TextUtils.isEmpty(s);
                updateLoginButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The code field takes at most 6 characters and uses the same character filter.
        et_code.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6), new SpecialCharFilter()});
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                codeFilled = !TextUtils.isEmpty(s);
                updateLoginButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void updateLoginButton() {
        // setSelected mirrors the enabled state, so the button's selected look follows it.
        boolean enabled = phoneFilled && codeFilled;
        bt_login.setEnabled(enabled);
        bt_login.setSelected(enabled);
    }

    @OnClick(R.id.tv_protocol)
    void toUserProtocol() {
        Intent activity = new Intent(this, MallWebActivity.class);
        activity.putExtra("url", "http://h5.shop.example/app/index.html");
        activity.putExtra("title", "优品商城用户服务协议");
        startActivity(activity);
    }

    /**
     * Opens password login and finishes this screen, so it is not left underneath.
     */
    @OnClick(R.id.tv_login)
    void loginByPassword() {
        startActivity(new Intent(this, LoginByPasswordActivity.class));
        finish();
    }

    @OnClick(R.id.bt_login)
    void login() {
        doLogin();
    }

    @OnClick(R.id.tv_sms)
    void getCode() {
        sendSmsCode();
    }

    /**
     * Empty and malformed numbers are rejected with a toast before the requesting check, so they
     * never set the flag.
     */
    private void sendSmsCode() {
        String phone = et_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast(getString(R.string.please_input_phone));
            return;
        }
        if (!NumberUtils.isPhoneNumber(phone)) {
            showToast(getString(R.string.please_input_correct_phone));
            return;
        }
        if (requesting) {
            return;
        }
        requesting = true;
        // The phone is saved before the request is sent, whatever the outcome.
        SpUtils.setPhone(phone);
        // The shared gatewayClient field is cleared right before createGatewayClient is called.
        ApiClients.gatewayClient = null;
        ApiClients.createGatewayClient().create(ApiService.class).sendCaptcha(phone)
                .enqueue(new ResponseCallback() {
                    @Override
                    protected void handleData(String s) {
                        showToast("验证码已发送");
                        // mHandler is nulled in onDestroy. A response arriving after that skips
                        // the countdown setup.
                        if (mHandler == null) return;
                        tvSms.setEnabled(false);
                        // One more than the visible seconds, because the first tick is sent
                        // without delay and decrements before the value is shown.
                        countDown = 60 + 1;
                        Message message = new Message();
                        message.what = delayMillis;
                        mHandler.sendMessage(message);
                        tvSms.setEnabled(false);
                        tvSms.setTextColor(getResources().getColor(R.color.color_gray_bcbcbc));
                        et_code.requestFocus();
                        requesting = false;
                    }

                    @Override
                    protected void showError(Throwable throwable, String errorMsg) {
                        // Clearing the flag lets the user retry. The server's message is shown
                        // when present, otherwise a default text.
                        requesting = false;
                        showToast(TextUtils.isEmpty(errorMsg) ? "验证码获取失败,请重试" : errorMsg);
                    }
                });
    }


    /**
     * Checks run in order: phone present, phone valid, code present, agreement ticked, no request
     * pending. The first check that fails shows its toast and stops the login.
     */
    private void doLogin() {
        String phone = et_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast(getString(R.string.please_input_phone));
            return;
        }
        if (!NumberUtils.isPhoneNumber(phone)) {
            showToast(getString(R.string.please_input_correct_phone));
            return;
        }
        if (TextUtils.isEmpty(et_code.getText().toString())) {
            showToast(getString(R.string.please_input_smscode));
            return;
        }
        if (!checkBox.isChecked()) {
            showToast("请同意用户协议");
            return;
        }
        if (requesting) {
            return;
        }
        requesting = true;
        // The loading overlay stays visible until one of the callbacks hides it.
        loading_view.setVisibility(View.VISIBLE);
        UserLoginRequestBean requestBean = new UserLoginRequestBean();
        // Login type "2" carries the SMS code in the password field.
        requestBean.type = "2";
        requestBean.userPhoneNo = phone;
        requestBean.password = et_code.getText().toString();
        SpUtils.setPhone(phone);
        ApiClients.gatewayClient = null;
        ApiClients.createGatewayClient().create(ApiService.class).login(requestBean)
                .enqueue(new ResponseCallback() {
                    @Override
                    protected void handleData(String s) {
                        requesting = false;
                        loading_view.setVisibility(View.GONE);
                        // The raw response is stored first, then parsed for the individual values
                        // saved below.
                        SpUtils.setUserInfo(s);
                        userAccountInfo = JsonUtils.fromJson(s, UserAccountInfo.class);
                        String token = userAccountInfo.token;
                        String userAvator = userAccountInfo.userAvator;
                        String userName = userAccountInfo.userName;
                        String userPhoneNo = userAccountInfo.userPhoneNo;
                        String custName = userAccountInfo.custName;
                        int parentLogin = userAccountInfo.parentLogin;
                        ArrayList<UserChildAccountInfo> childList = userAccountInfo.childList;
                        // The child list is saved only when it is non-empty; otherwise this method
                        // leaves any previously stored list as it was.
                        if (childList != null && !childList.isEmpty()) {
                            SpUtils.setChildList(new Gson().toJson(childList));
                        }
                        SpUtils.setToken(token);
                        SpUtils.setUserId(userAccountInfo.userId);
                        SpUtils.setUserAvator(userAvator);
                        SpUtils.setUserName(userName);
                        SpUtils.setPhone(userPhoneNo);
                        SpUtils.setCustName(custName);
                        SpUtils.setIsParent(parentLogin);
                        // parentLogin 1 opens the child-account chooser, passing the list in the
                        // intent, and finishes this screen. Any other value posts
                        // MSG_LOGIN_SUCCESS on the default EventBus and shows the success popup.
                        if (1 == parentLogin) {
                            Intent intent = new Intent(LoginByCodeActivity.this, ChooseUserAccoutActivity.class);
                            intent.putExtra("childList", userAccountInfo.childList);
                            startActivity(intent);
                            finish();
                        } else {
                            MessageEvent msgEvent = new MessageEvent();
                            msgEvent.msgID = MessageEvent.MSG_LOGIN_SUCCESS;
                            EventBus.getDefault().post(msgEvent);
                            showSuccessPopup("登录成功");
                        }
                    }

                    @Override
                    protected void showError(Throwable throwable, String errorMsg) {
                        requesting = false;
                        loading_view.setVisibility(View.GONE);
                        showToast(TextUtils.isEmpty(errorMsg) ? "登录失败,请核实登录信息重试" : errorMsg);
                    }
                });
    }

    /**
     * The popup is built with auto dismiss off. After 1000 ms the runnable closes it, opens
     * MainActivity with action finishLogin and finishes this activity.
     */
    private void showSuccessPopup(String msg) {
        successPopWindow = (AddSuccessPopWindow) new XPopup.Builder(this)
                .popupAnimation(PopupAnimation.valueOf("ScaleAlphaFromCenter"))
                .autoDismiss(false)
                .autoOpenSoftInput(false)
                .asCustom(new AddSuccessPopWindow(this, msg)).show();
        successPopWindow.postDelayed(new Runnable() {
            @Override
            public void run() {
                successPopWindow.dismiss();
                Intent intent = new Intent(LoginByCodeActivity.this, MainActivity.class);
                intent.setAction("finishLogin");
                startActivity(intent);
                finish();
            }
        }, 1000);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_by_code;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing every pending message stops the countdown loop, which otherwise keeps reposting
        // itself each second.
        if (mHandler != null) {
            //移除所有消息
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press, or any press more than 2000 ms after the last hint, shows the hint
        // and consumes the event. A second press within 2000 ms calls ActivityStack exit and then
        // passes the key on to default handling. Example: presses at 10000 ms and 11500 ms exit,
        // while presses at 10000 ms and 12500 ms only show the hint again.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - lastBackPressTime > 2000) { // 2秒钟内按第二次才有效
                showToast(getString(R.string.press_again_to_quit));
                lastBackPressTime = currentTimeMillis;
                return true;
            } else {
                ActivityStack.getInstance().exit();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
