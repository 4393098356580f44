/*
 * Bottom-anchored dialog that collects a free-text reason for cancelling an order and hands it to
 * a TextActionCallback. onCreate builds the view, sizes the window and, half a second later,
 * focuses the text field and raises the soft keyboard. Clicks route through onClick: the close
 * icon only dismisses, cancel reports onDismiss before dismissing, and confirm reports the entered
 * text only when it is non-empty. The overridden dismiss hides the keyboard on each of these
 * exits.
 */
package com.quaveno.mall.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.quaveno.mall.R;
import com.quaveno.mall.callback.TextActionCallback;
import com.quaveno.mall.util.DensityUtil;
import com.quaveno.mall.util.ToastUtils;

/**
 * 类描述：取消订单填写原因对话框
 */
public class CancelOrderDialog extends Dialog implements View.OnClickListener{

    private Context context;
    private EditText cancelReasonEdit;
    /**
     * Receives the outcome: onDismiss for the cancel button and onInput with the reason for
     * confirm; the close icon calls neither.
     */
    private TextActionCallback listener;
    public CancelOrderDialog(@NonNull Context context,TextActionCallback listener){
        super(context);
        this.context = context;
        this.listener = listener;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_cancel_order_view, null);
        setContentView(view);
        cancelReasonEdit = view.findViewById(R.id.et_cancel_reason);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        // The window is made full screen width and 215dp tall, anchored to the bottom edge, with a
        // transparent background so only the inflated layout's own shape shows.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = DensityUtil.dp2px(context,215);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.dialog_anim_style);//动画
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//背景透明
        //延迟弹出输入法
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    cancelReasonEdit.requestFocus();
                    //显示输入法
                    inputMethodManager.showSoftInput(cancelReasonEdit, 0);
                }
            }
        }, 500);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_cancel:
                listener.onDismiss();
                dismiss();
                break;
            case R.id.tv_confirm:
                // An empty field keeps the dialog open with a prompt toast; whitespace-only text
                // is not empty for TextUtils.isEmpty and is passed on.
                if(TextUtils.isEmpty(cancelReasonEdit.getText().toString())){
                    ToastUtils.showToast(context,"请输入订单取消原因");
                    return;
                }
                listener.onInput(cancelReasonEdit.getText().toString());
                dismiss();
                break;
            default:break;
        }
    }


    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after super.dismiss so the keyboard opened for the reason field is closed on every
        // exit path, including outside taps allowed by setCanceledOnTouchOutside, since
        // Dialog.cancel goes through dismiss.
        InputMethodManager im = ((InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE));
        if(im.isActive()){
            im.hideSoftInputFromWindow(cancelReasonEdit.getWindowToken(),0);
        }
    }
}
