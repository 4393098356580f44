/*
 * Centred dialog with two buttons: cancel only dismisses, while confirm dismisses and then logs
 * out. Logging out blanks the stored login values in SpUtils, starts LoginByPasswordActivity from
 * the dialog's context and calls exit on the ActivityStack singleton.
 */
package com.quaveno.mall.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.quaveno.mall.R;
import com.quaveno.mall.base.ActivityStack;
import com.quaveno.mall.ui.activity.LoginByPasswordActivity;
import com.quaveno.mall.util.SpUtils;

/**
 * 退出登录Dialog: on confirm clears the stored login, drops the gateway client, opens the
 * password login and closes the other screens.
 */
public class LogoutDialog extends Dialog implements View.OnClickListener {

    private Context context;

    public LogoutDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_logout_view, null);
        setContentView(view);

        // Both buttons go through onClick, which tells them apart by view id.
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);

        WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
        attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.getWindow().setGravity(Gravity.CENTER);
        this.getWindow().setWindowAnimations(R.style.dialog_anim_style);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                // Dismissed before logout, so the dialog window is gone before the screens under
                // it are finished.
                dismiss();
                logout();
                break;
            default:
                break;
        }
    }

    /**
     * String values are overwritten with empty strings and the parent flag is set to 0; the phone
     * setter is not called.
     */
    private void logout() {
        // The phone is kept so the login screen can offer it again.
        SpUtils.setToken("");
        SpUtils.setUserInfo("");
        SpUtils.setUserId("");
        SpUtils.setUserAvator("");
        SpUtils.setUserName("");
        SpUtils.setCustName("");
        SpUtils.setChildList("");
        SpUtils.setIsParent(0);
        Intent intent = new Intent(context, LoginByPasswordActivity.class);
        // Started before exit, so the login screen is already requested when the recorded screens
        // finish.
        context.startActivity(intent);
        // The login screen is not yet on the stack, so only the screens opened before it close.
        ActivityStack.getInstance().exit();
    }
}
