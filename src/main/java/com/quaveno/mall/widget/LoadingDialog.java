/*
 * Dialog that inflates a fixed layout into a centred, wrap-sized window with a transparent
 * background and a custom window animation. It cannot be closed by touching outside it.
 */
package com.quaveno.mall.widget;

import android.app.Dialog;
import android.content.Context;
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

/**
 * 语音听写中Dialog: shown while the recogniser listens; its owner dismisses it.
 */
public class LoadingDialog extends Dialog {

    private Context context;

    public LoadingDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent, so the size of the layout root is set on the window below
        // instead.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_loading_dialog, null);
        setContentView(view);

        WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
        attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.getWindow().setGravity(Gravity.CENTER);
        this.getWindow().setWindowAnimations(R.style.dialog_anim_style);
        // The transparent background removes the default dialog frame, leaving only what the
        // layout itself draws.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touches outside do nothing; the Back key can still cancel, since cancelable keeps its
        // Dialog default.
        this.setCanceledOnTouchOutside(false);
    }
}
