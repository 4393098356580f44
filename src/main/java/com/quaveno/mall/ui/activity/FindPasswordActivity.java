/*
 * Runs the first step of password recovery: the user enters a phone number, asks for an SMS code,
 * and submits that code for checking before moving on to ResetPasswordActivity with both values.
 * sendVerificationCode and submitVerification both validate input first and report results through
 * toasts. They share the isRequesting flag, so only one network call from this screen is in flight
 * at a time. A successful send starts a countdown driven by mHandler, which reposts a message to
 * itself each second and keeps the SMS button disabled until it reaches zero. onDestroy drops
 * pending countdown messages and nulls the handler, and the send callback checks for that before
 * starting a countdown.
 */
package com.quaveno.mall.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import okhttp3.ResponseBody;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaveno.mall.R;
import com.quaveno.mall.api.ApiClients;
import com.quaveno.mall.api.ApiService;
import com.quaveno.mall.base.BaseActivity;
import com.quaveno.mall.util.NumberUtils;
import com.quaveno.mall.util.SpUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class FindPasswordActivity extends BaseActivity {


    @BindView(R.id.loading_view)
    View loading_view;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.tv_sms)
    TextView tvSms;

    /**
     * Set just before a send or check call is enqueued and cleared in each of its callbacks; while
     * it is true, further taps on the SMS or next buttons return without a request.
     */
    private boolean isRequesting;

    /**
     * The message what value the handler acts on; any other message only reaches the superclass.
     */
    final int countDownMessageWhat = 1000;
    /**
     * Seconds left before the SMS button is re-enabled. It is set to 61 on a successful send and
     * decremented before it is shown, so the first label reads 60 and the button comes back 60
     * ticks later.
     */
    int countDown;

    private Handler mHandler;

    @SuppressLint("HandlerLeak")
    @Override
    public void init() {
        StatusBarHelper.fitsSystemWindows(true).statusBarDarkFont(true, 0.2f).init();
        // Counts the resend button down once per second
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == countDownMessageWhat) {
                    // Each tick decrements first, then shows the number. At zero the label, colour
                    // and enabled state are restored and no further message is posted, which ends
                    // the loop.
                    countDown--;
                    tvSms.setText(getString(R.string.resend_sms, countDown));
                    if (countDown == 0) {
                        tvSms.setText(R.string.get_sms_code);
                        tvSms.setTextColor(getResources().getColor(R.color.green_62A241));
                        tvSms.setEnabled(true);
                    } else {
                        // A fresh Message is built rather than resending msg, because the looper
                        // recycles the message being handled once handleMessage returns.
                        msg = new Message();
                        msg.what = countDownMessageWhat;
                        mHandler.sendMessageDelayed(msg, 1000);
                    }
                }
            }
        };
        // Deferred by 500 ms through the decor view's queue. If the input method service is
        // unavailable, the phone field is neither focused nor given a keyboard.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    et_phone.requestFocus();
                    imm.showSoftInput(et_phone, 0);
                }
            }
        }, 500);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_find_password;
    }

    @OnClick(R.id.iv_back)
    void back(){
        finish();
    }

    @OnClick(R.id.tv_sms)
    void getCode(){
        sendVerificationCode();
    }

    /**
     * Validates the phone number, then asks the gateway to send a code. The countdown starts only
     * when the JSON body has code 0; any other code, a null body or a parse error leaves the
     * button enabled with no message shown.
     */
    private void sendVerificationCode(){
        String phone = et_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast(getString(R.string.please_input_phone));
            return;
        }
        if (!NumberUtils.isPhoneNumber(phone)) {
            showToast(getString(R.string.please_input_correct_phone));
            return;
        }
        // Checked after validation, so invalid input still gets its toast even while a call is
        // running.
        if (isRequesting) return;
        isRequesting = true;

        // The number is stored before the call, so it is kept even if the send later fails.
        SpUtils.setPhone(phone);
        ApiClients.gatewayClient = null;
        ApiService api = ApiClients.createGatewayClient().create(ApiService.class);
        api.sendCaptcha(phone).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Reset before parsing, so a malformed body still lets the user request again.
                isRequesting = false;
                if (response.body() != null){
                    try {
                        JSONObject obj = new JSONObject(response.body().string());
                        int code = obj.getInt("code");
                        if (code == 0){
                            showToast("验证码已发送");
                            countDown = 61;
                            Message msg = new Message();
                            msg.what = countDownMessageWhat;
                            // After onDestroy mHandler is null, so a late response returns here
                            // without touching the handler or the button.
                            if (mHandler == null) return;
                            mHandler.sendMessage(msg);
                            tvSms.setEnabled(false);
                            tvSms.setTextColor(getResources().getColor(R.color.color_gray_bcbcbc));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                isRequesting = false;
            }


        });
    }


    @OnClick(R.id.btn_next)
    void nextStep(){
        submitVerification();
    }

    /**
     * Uses the same phone checks as sending, plus a non-empty code; the code is not trimmed. On
     * code 0 the trimmed phone and raw code go to ResetPasswordActivity and this screen finishes.
     * Other codes and transport failures show a retry toast, while a null body or a parse error
     * only hides the loading view.
     */
    private void submitVerification(){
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
        if (isRequesting) return;
        isRequesting = true;
        loading_view.setVisibility(View.VISIBLE);

        SpUtils.setPhone(phone);
        ApiClients.gatewayClient = null;
        ApiService api = ApiClients.createGatewayClient().create(ApiService.class);
        api.checkCaptcha(phone,et_code.getText().toString()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                loading_view.setVisibility(View.GONE);
                isRequesting = false;
                if (response.body() != null){
                    try {
                        JSONObject obj = new JSONObject(response.body().string());
                        int code = obj.getInt("code");
                        if (code == 0){
                            Intent resetPsdIntent = new Intent(FindPasswordActivity.this, ResetPasswordActivity.class);
                            resetPsdIntent.putExtra("phone",et_phone.getText().toString().trim());
                            resetPsdIntent.putExtra("code",et_code.getText().toString());
                            startActivity(resetPsdIntent);
                            finish();
                        }else {
                            showToast("校验失败,请重试");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                loading_view.setVisibility(View.GONE);
                isRequesting = false;
                showToast("登录失败,请重试");
            }


        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing every pending message stops the countdown from posting after destruction, and
        // nulling the field is what the guard in the send callback checks.
        if (mHandler != null){
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }
}
