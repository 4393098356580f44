/*
 * Shows a centered dialog with a message supplied by the caller and reports cancel or confirm to a
 * CancelConfirmListener. The constructor stores the context, listener and message. setupView(),
 * run from onCreate(), inflates the layout, puts the message into the description view, binds both
 * buttons and styles the window. Each button calls its listener method first and then dismisses
 * the dialog.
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
import android.widget.TextView;

import com.quaveno.mall.R;
import com.quaveno.mall.callback.CancelConfirmListener;

/**
 * 失效商品Dialog
 */
public class InvalidProductDialog extends Dialog implements View.OnClickListener {

    private Context context;
    /**
     * Not null-checked in onClick().
     */
    private CancelConfirmListener listener;
    /**
     * A null msg shows an empty description, since TextView treats null text as empty.
     */
    private String msg;

    public InvalidProductDialog(@NonNull Context context, CancelConfirmListener listener, String msg) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.msg = msg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupView();
    }

    private void setupView() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_invailed_product_view, null);
        setContentView(view);

        TextView tvDesc = view.findViewById(R.id.tv_desc);
        tvDesc.setText(msg);

        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_add).setOnClickListener(this);

        WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
        attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.getWindow().setGravity(Gravity.CENTER);
        this.getWindow().setWindowAnimations(R.style.dialog_anim_style);                // 添加动画
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touches outside the window are ignored. The back key can still cancel the dialog, and
        // that calls neither listener method.
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                listener.cancel();
                dismiss();
                break;
            case R.id.tv_add:
                listener.confirm();
                dismiss();
                break;
            default:
                break;
        }
    }
}
