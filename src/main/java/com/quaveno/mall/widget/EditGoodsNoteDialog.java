/*
 * Centred popup for editing a goods note. It prefills the given text and limits input, and on
 * confirm it hands the entered text to the listener before closing.
 */
package com.quaveno.mall.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lxj.xpopup.core.CenterPopupView;
import com.quaveno.mall.R;
import com.quaveno.mall.callback.ConfirmTextListener;
import com.quaveno.mall.util.SpecialCharFilter;

public class EditGoodsNoteDialog extends CenterPopupView implements View.OnClickListener {

    private Context mContext;
    private ConfirmTextListener listener;
    private String initialContent;
    private EditText etContent;

    public EditGoodsNoteDialog(Context context, ConfirmTextListener listener, String initialContent) {
        super(context);
        this.mContext = context;
        this.listener = listener;
        this.initialContent = initialContent;
    }


    @Override
    protected void onCreate() {
        super.onCreate();

        etContent = findViewById(R.id.et_content);
        // 设置输入过滤
        etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15), new SpecialCharFilter()});
        if (!TextUtils.isEmpty(initialContent)) {
            etContent.setText(initialContent);
            // Places the cursor after the prefilled text so typing appends to it.
            etContent.setSelection(etContent.getText().length());
        }
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                // An empty note is still passed on, and the dialog closes whether or not a
                // listener was given.
                if (null != listener) {
                    listener.confirm(etContent.getText().toString());
                }
                dismiss();
                break;

        }

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_edit_product_note_view;
    }
}
