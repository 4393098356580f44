/*
 * Shows a centered cancel-or-confirm dialog for removing a product and reports the choice to a
 * ShowHideListener. The constructor stores the context and listener. onCreate() then calls
 * setupView(), which inflates the layout, binds the two buttons to onClick() and styles the
 * window. Because this happens in onCreate(), the views exist only after the dialog is first
 * shown.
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
import com.quaveno.mall.callback.ShowHideListener;

/**
 * 删除商品Dialog
 */
public class DeleteProductDialog extends Dialog implements View.OnClickListener {

    private Context context;
    /**
     * Called with no null check from either button, so a null listener makes the first click throw
     * a NullPointerException.
     */
    private ShowHideListener listener;

    public DeleteProductDialog(@NonNull Context context, ShowHideListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupView();
    }

    private void setupView() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_delete_product_view, null);
        setContentView(view);

        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_add).setOnClickListener(this);

        // The width and height wrap the inflated layout and the window is centered. The
        // transparent background leaves only the layout's own drawing visible.
        WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
        attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.getWindow().setGravity(Gravity.CENTER);
        this.getWindow().setWindowAnimations(R.style.dialog_anim_style);                // 添加动画
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touching outside does not close the dialog. The back key still cancels it without
        // calling onCancel() or onConfirm().
        this.setCanceledOnTouchOutside(false);
    }

    /**
     * tv_cancel goes to onCancel() and tv_add goes to onConfirm(). The listener runs before
     * dismiss().
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                listener.onCancel();
                dismiss();
                break;
            case R.id.tv_add:
                listener.onConfirm();
                dismiss();
                break;
            default:
                break;
        }
    }
}
