package com.quaveno.mall.ui.activity;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import b.ResponseBody;

import butterknife.BindView;
import butterknife.OnClick;

import com.lxj.xpopup.a_2;
import com.lxj.xpopup.b.PopupAnimation;
import com.quaveno.mall.R;
import com.quaveno.mall.api.ApiClients;
import com.quaveno.mall.api.ApiService;
import com.quaveno.mall.base.BaseActivity;
import com.quaveno.mall.model.menu.MenuBean;
import com.quaveno.mall.model.menu.MenuRequestBean;
import com.quaveno.mall.model.request.TemplateDetailRequestBean;
import com.quaveno.mall.model.template.NewTemplateBean;
import com.quaveno.mall.widget.AddSuccessPopWindow;

import d.Call;
import d.Callback;
import d.Response;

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

    /**
     * fromType "menu" renames the MenuBean from extra "data". Any other value, or none, renames
     * the NewTemplateBean from extra "template".
     */
    @Override
    public void init() {
        statusBar.by(R.id.ll_title).G(true).init();

        fromType = getIntent().getStringExtra("fromType");
        if ("menu".equals(fromType)){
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

        // Only empty text is rejected. Whitespace-only or long names are sent as typed.
        if (TextUtils.isEmpty(et_name.getText().toString())){
            if ("menu".equals(fromType)){
                showToast("请输入菜谱名称");
            }else {
                showToast("请输入模板名称");
            }
            return;
        }

        // Blocks a second request while one is in flight. Both callbacks reset the flag before
        // anything that can throw or return.
        if (submitting) return;
        submitting = true;
        ApiService apiService = ApiClients.createGatewayClient().R(ApiService.class);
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
        call.a(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                submitting = false;
                if (response.xU() != null){
                    try {
                        JSONObject jsonObject = new JSONObject(response.xU().uV());
                        int code = jsonObject.getInt("code");
                        // optString gives "" when "msg" is absent, which triggers the generic
                        // failure text below.
                        String msg = jsonObject.optString("msg");

                        if (code == 0){
                            // The activity is not finished here. It closes after the popup timer
                            // ends.
                            showSuccess("修改成功");
                        }else {
                            if (TextUtils.isEmpty(msg)) msg = "修改失败,请重试";
                            showToast(msg);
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
                submitting = false;
                showToast("修改失败,请重试");
            }
        });
    }

    private boolean submitting;
    private AddSuccessPopWindow successPopup;
    private CountDownTimer countDownTimer;
    private void showSuccess(String msg){
        successPopup = (AddSuccessPopWindow) new a_2.a_3(this).a(PopupAnimation.valueOf("ScaleAlphaFromCenter")).c(false)
                .a(new AddSuccessPopWindow(this, msg)).nq();
        // Runs 1500 ms in total. The 10 ms ticks do nothing; only onFinish matters.
        countDownTimer = new CountDownTimer(1500, 10) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // finish is handed to successPopup.c as a Runnable rather than called directly.
                successPopup.c(new Runnable() {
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
    public int getLayoutId() {
        return R.layout.activity_template_rename;
    }
}
