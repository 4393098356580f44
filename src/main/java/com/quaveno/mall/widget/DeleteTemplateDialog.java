/*
 * Shows a centered cancel-or-confirm dialog for deleting a template and reports the choice to a
 * ShowHideListener. It can optionally replace the layout's title and description text. Both
 * constructors only store values. setupView(), run from onCreate(), inflates the layout, fills the
 * texts, binds the two buttons and styles the window.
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
import android.widget.TextView;

import com.quaveno.mall.R;
import com.quaveno.mall.callback.ShowHideListener;

/**
 * 删除模板Dialog
 */
public class DeleteTemplateDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private ShowHideListener listener;

    /**
     * Both stay null when the two-argument constructor is used.
     */
    private String title;
    private String content;

    /**
     * Leaves title and content null, so the layout's own title and description text are shown
     * unchanged.
     */
    public DeleteTemplateDialog(@NonNull Context context, ShowHideListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    /**
     * A null or empty title or content has the same effect as leaving it out.
     */
    public DeleteTemplateDialog(Context context, ShowHideListener listener, String title, String content) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.title = title;
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupView();
    }

    private void setupView() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_delete_template_view, null);
        setContentView(view);

        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvDesc = view.findViewById(R.id.tv_desc);

        // TextUtils.isEmpty is true for both null and "", so a text is replaced only when a
        // non-empty string was passed. For example, a title of "" keeps the layout's title.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            tvDesc.setText(content);
        }

        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);

        // The window wraps the layout, sits centered and has a transparent background behind the
        // inflated view.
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
     * tv_cancel goes to onCancel() and tv_confirm goes to onConfirm(). The listener runs before
     * dismiss(), and listener must not be null.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                listener.onCancel();
                dismiss();
                break;
            case R.id.tv_confirm:
                listener.onConfirm();
                dismiss();
                break;
            default:
                break;
        }
    }
}
