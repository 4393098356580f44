/*
 * Sets a new password after verification. init reads "phone" and "code" from the Intent and shows
 * the phone masked in the tip. confirm validates both password fields, encrypts the password to
 * Base64 with AesUtils and sends phone, ciphertext and code to resetPassword, with submitting and
 * loading_view blocking repeat submissions. A reply with code 0 is handled as a login: the account
 * data is saved through SpUtils, then a parent account goes to the account chooser and any other
 * sees a success popup that opens MainActivity with action "finishLogin" after 1500 ms. Every
 * failure path shows a toast.
 */
package com.quaveno.mall.ui.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import okhttp3.ResponseBody;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.quaveno.mall.R;
import com.quaveno.mall.api.ApiClients;
import com.quaveno.mall.api.ApiService;
import com.quaveno.mall.base.BaseActivity;
import com.quaveno.mall.model.User.UserAccountInfo;
import com.quaveno.mall.model.User.UserChildAccountInfo;
import com.quaveno.mall.model.request.UserLoginRequestBean;
import com.quaveno.mall.util.AesUtils;
import com.quaveno.mall.util.NumberUtils;
import com.quaveno.mall.util.SpUtils;
import com.quaveno.mall.widget.AddSuccessPopWindow;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPasswordActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_reset_password;
    }

    @BindView(R.id.loading_view)
    View loading_view;
    @BindView(R.id.et_psw)
    EditText et_psw;
    @BindView(R.id.et_psw_again)
    EditText et_psw_again;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    /**
     * Read by the timer in showSuccessPopup, which dismisses it.
     */
    private  AddSuccessPopWindow successPopup;
    private String code;
    private String phone;
    @Override
    public void init() {
        StatusBarHelper.fitsSystemWindows(true)
                .statusBarDarkFont(true,0.2f)
                .init();
        // Used both for the masked tip and as the account phone in the reset request.
        phone = getIntent().getStringExtra("phone");
        code = getIntent().getStringExtra("code");

        StringBuffer s = new StringBuffer(phone);
        // Replaces characters at indexes 3 to 6, so an 11-digit number keeps its first three and
        // last four digits with four asterisks between them.
        s = s.replace(3, 7, "****");
        // The masked number fills the format argument of the tip string resource.
        tv_tip.setText(getString(R.string.tv_reset_psw_tip, s.toString()));
    }

    @OnClick(R.id.iv_back)
    void back(){
        finish();
    }


    @OnClick(R.id.bt_confirm)
    void confirm(){
        // The checks run in a fixed order: empty, format, confirmation empty, match. The first one
        // that fails shows its toast and stops the rest.
        if(TextUtils.isEmpty(et_psw.getText().toString())){
            showToast("请输入新密码");
            return;
        }
        if(!NumberUtils.isValidPassword(et_psw.getText().toString())){
            showToast("请输入正确格式的密码");
            return;
        }
        if(TextUtils.isEmpty(et_psw_again.getText().toString())){
            showToast("请再次输入密码");
            return;
        }
        if(!et_psw.getText().toString().equals(et_psw_again.getText().toString())){
            showToast("请确认两次输入密码一致");
            return;
        }
        // The submitting guard comes after validation, so bad input still gets its toast while a
        // request is pending.
        if(submitting){
            return;
        }

        submitting = true;
        loading_view.setVisibility(View.VISIBLE);
        String encryptStr = "";
        try {
            // The second field is encrypted; by this point it equals the first.
            encryptStr = AesUtils.encryptToBase64(et_psw_again.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The phone is saved before the request, so it is stored whatever the outcome; on success
        // it is overwritten with the phone the server returns.
        SpUtils.setPhone(phone);
        ApiClients.gatewayClient = null;
        ApiService userApi = ApiClients.createGatewayClient().create(ApiService.class);

        UserLoginRequestBean loginRequestBean = new UserLoginRequestBean();
        loginRequestBean.userPhoneNo = phone;
        loginRequestBean.password = encryptStr;
        loginRequestBean.captcha = code;

        userApi.resetPassword(loginRequestBean).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Loading and submitting are reset before any parsing, so every response path
                // allows a new attempt.
                loading_view.setVisibility(View.GONE);
                submitting = false;
                if (response.body() != null) {
                    try {
                        JSONObject resObj = new JSONObject(response.body().string());
                        if (resObj.getInt("code") == 0) {
                            JSONObject dataObj = resObj.optJSONObject("data");
                            // The raw "data" JSON is saved as-is, and a parsed copy supplies the
                            // individual fields below.
                            SpUtils.setUserInfo(dataObj.toString());
                            accountInfo = new Gson().fromJson(dataObj.toString(), UserAccountInfo.class);
                            String token = accountInfo.token;
                            String avatar = accountInfo.userAvator;
                            String name = accountInfo.userName;
                            // This local shadows the field phone with the number the server
                            // returned.
                            String phone = accountInfo.userPhoneNo;
                            String custName = accountInfo.custName;
                            int isParentLogin = accountInfo.parentLogin;
                            ArrayList<UserChildAccountInfo> childList = accountInfo.childList;
                            // The child list is saved only when non-empty; an empty or missing
                            // list leaves any previously saved value unchanged.
                            if(childList != null && !childList.isEmpty()){
                                SpUtils.setChildList(new Gson().toJson(childList));
                            }
                            SpUtils.setToken(token);
                            SpUtils.setUserId(accountInfo.userId);
                            SpUtils.setUserAvator(avatar);
                            SpUtils.setUserName(name);
                            SpUtils.setPhone(phone);
                            SpUtils.setCustName(custName);
                            SpUtils.setIsParent(isParentLogin);

                            // parentLogin 1 sends the user to pick a child account, passing the
                            // list as an extra; any other value shows the success popup.
                            if (1 == isParentLogin) {
                                Intent intent = new Intent(ResetPasswordActivity.this, ChooseUserAccoutActivity.class);
                                intent.putExtra("childList", accountInfo.childList);
                                startActivity(intent);
                                finish();
                            } else {
                                showSuccessPopup("登录成功");
                            }
                        } else {
                            // The server's msg is shown when present, with a fixed fallback text
                            // otherwise.
                            String msg = resObj.optString("msg");
                            if(TextUtils.isEmpty(msg)){
                                msg = "修改密码失败,请重试";
                            }
                            showToast(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast("修改密码失败,请重试");
                    } catch (IOException e) {
                        e.printStackTrace();
                        showToast("修改密码失败,请重试");
                    }
                }else{
                    showToast("修改密码失败,请重试");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure clears the same state as a response does, so the user can
                // retry.
                loading_view.setVisibility(View.GONE);
                submitting = false;
                showToast("修改密码失败,请重试");
            }
        });
    }

    /**
     * Kept so onDestroy can cancel it.
     */
    private CountDownTimer successCountDown;
    private void showSuccessPopup(String msg) {

        // autoDismiss(false) keeps the popup open until the timer dismisses it; the animation is
        // chosen by enum constant name.
        successPopup = (AddSuccessPopWindow) new XPopup.Builder(this)
                .popupAnimation(PopupAnimation.valueOf("ScaleAlphaFromCenter"))
                .autoDismiss(false)
                .asCustom(new AddSuccessPopWindow(this, msg))
                .show();

        // Waits 1500 ms and ignores the 10 ms ticks. Then it passes successPopup.dismissWith a Runnable that
        // opens MainActivity with action "finishLogin" and closes this screen.
        successCountDown = new CountDownTimer(1500, 10) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // The Runnable runs after the popup has finished dismissing.
                successPopup.dismissWith(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(ResetPasswordActivity.this, MainActivity.class);
                        intent.setAction("finishLogin");
                        startActivity(intent);
                        finish();
                    }
                });
            }
        };
        successCountDown.start();
    }

    private UserAccountInfo accountInfo;

    /**
     * True from sending until a response or failure arrives; confirm returns early while it is
     * set.
     */
    private boolean submitting;

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling stops onFinish from dismissing the popup and starting MainActivity after this
        // screen is gone.
        if(successCountDown != null){
            successCountDown.cancel();
        }
    }
}
