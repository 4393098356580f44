/*
 * Rename screen shared by templates and menus. The intent extra fromType picks the mode, which
 * decides the object read from the intent, the hint and empty-name message, and which rename
 * request is sent. confirmRename checks the input, blocks overlapping submits through submitting,
 * and on success shows a popup that closes the screen after 1.5 seconds. onDestroy cancels that
 * countdown if it is still pending.
 */
package com.quaveno.mall.ui.activity;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import okhttp3.ResponseBody;

import butterknife.BindView;
import butterknife.OnClick;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.quaveno.mall.R;
import com.quaveno.mall.api.ApiClients;
import com.quaveno.mall.api.ApiService;
import com.quaveno.mall.base.BaseActivity;
import com.quaveno.mall.model.menu.MenuBean;
import com.quaveno.mall.model.menu.MenuRequestBean;
import com.quaveno.mall.model.request.TemplateDetailRequestBean;
import com.quaveno.mall.model.template.NewTemplateBean;
import com.quaveno.mall.widget.AddSuccessPopWindow;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 模板重命名
 */
public class TemplateRenameActivity extends BaseActivity {
    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    @BindView(R.id.et_name)
    EditText et_name;
    private NewTemplateBean template;
    private String fromType;
    private MenuBean menu;

    @Override
    public void init() {
        statusBar.titleBar(R.id.ll_title).statusBarDarkFont(true).init();

        // Any fromType other than "menu", including a missing extra (null), selects template mode;
        // calling equals on the literal needs no null check.
        fromType = getIntent().getStringExtra("fromType");
        if ("menu".equals(fromType)){
            // In menu mode template stays null and in template mode menu does, so confirmRename
            // must branch on fromType the same way before using either.
            menu = (MenuBean) getIntent().getSerializableExtra("data");
            et_name.setHint("请输入新的菜谱名称,最多十个字");
        }else {
            template = (NewTemplateBean) getIntent().getSerializableExtra("template");
        }

        /* 出现键盘 */
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager ims = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (ims != null){
                    et_name.requestFocus();
                    ims.showSoftInput(et_name, 0);
                }
            }
        }, 100);
    }

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    @OnClick(R.id.bt_confirm)
    void confirmRename() {

        // Only an empty string is rejected; a name made of spaces passes, and no length check is
        // done here.
        if (TextUtils.isEmpty(et_name.getText().toString())){
            if ("menu".equals(fromType)){
                showToast("请输入菜谱名称");
            }else {
                showToast("请输入模板名称");
            }
            return;
        }

        // submitting is set after the empty-name check and cleared in both callbacks, so taps
        // while a request is in flight are ignored, while an empty-name tap never locks the
        // button.
        if (submitting) return;
        submitting = true;
        ApiService apiService = ApiClients.createGatewayClient().create(ApiService.class);
        Call<ResponseBody> call;

        if ("menu".equals(fromType)){
            MenuRequestBean menuRequestBean = new MenuRequestBean();
            menuRequestBean.id = menu.id;
            menuRequestBean.recipesName = et_name.getText().toString();
            call = apiService.renameMenu(menuRequestBean);
        }else {
            TemplateDetailRequestBean requestBean = new TemplateDetailRequestBean();
            requestBean.templateId = template.id;
            requestBean.templateName = et_name.getText().toString();
            call = apiService.renameTemplate(requestBean);
        }
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                submitting = false;
                if (response.body() != null){
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        int code = jsonObject.getInt("code");
                        // optString returns an empty string when msg is absent, which the fallback
                        // below replaces with the generic failure text.
                        String msg = jsonObject.optString("msg");

                        if (code == 0){
                            showSuccess("修改成功");
                        }else {
                            if (TextUtils.isEmpty(msg)) msg = "修改失败,请重试";
                            showToast(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast("修改失败,请重试");
                    } catch (IOException e) {
                        // An unreadable body is only logged; no message is shown, and submitting
                        // was already cleared above.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                submitting = false;
                showToast("修改失败,请重试");
            }
        });
    }

    private boolean submitting;
    private AddSuccessPopWindow successPopup;
    /**
     * Held so onDestroy can cancel the timer if the screen closes before the 1.5 seconds pass.
     */
    private CountDownTimer countDownTimer;
    private void showSuccess(String msg){
        // autoDismiss(false) keeps the popup open regardless of taps, so only the timer below
        // dismisses it.
        successPopup = (AddSuccessPopWindow) new XPopup.Builder(this).popupAnimation(PopupAnimation.valueOf("ScaleAlphaFromCenter")).autoDismiss(false)
                .asCustom(new AddSuccessPopWindow(this, msg)).show();
        // Runs 1500 ms with 10 ms ticks; onTick is empty, so only onFinish has an effect.
        countDownTimer = new CountDownTimer(1500, 10) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // finish is handed to successPopup.dismissWith as a Runnable rather than called directly.
                successPopup.dismissWith(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            }
        };
        countDownTimer.start();
    }


    @Override
    protected void onDestroy() {
        // Cancelling keeps onFinish from dismissing the popup and calling finish on an activity
        // that is already being destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_template_rename;
    }
}
