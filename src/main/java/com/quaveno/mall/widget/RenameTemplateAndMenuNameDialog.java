/*
 * Centred popup that edits a short name. onCreate sets the caller's title, limits the field
 * through a ten-character LengthFilter plus SpecialCharFilter, and pre-fills it with defaultText
 * with the cursor at the end. Confirm passes non-empty text to the ConfirmTextListener, if one was
 * given, and closes; cancel just closes.
 */
package com.quaveno.mall.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.quaveno.mall.R;
import com.quaveno.mall.callback.ConfirmTextListener;
import com.quaveno.mall.util.SpecialCharFilter;
import com.quaveno.mall.util.ToastUtils;

/**
 * 类描述：重命名模板和菜单名称对话框
 */
public class RenameTemplateAndMenuNameDialog extends CenterPopupView implements View.OnClickListener{

    private Context mContext;
    private ConfirmTextListener listener;
    private EditText inputEdit;
    private String defaultText;
    private String title;
    public RenameTemplateAndMenuNameDialog(Context context, ConfirmTextListener listener, String defaultText, String title) {
        super(context);
        this.mContext = context;
        this.listener = listener;
        this.defaultText = defaultText;
        this.title = title;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView titleView = findViewById(R.id.tv_title);
        titleView.setText(title);
        inputEdit = findViewById(R.id.et_content);
        // The filters are installed before the pre-fill, so defaultText also passes through them
        // and a longer default is cut to ten characters.
        inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10),new SpecialCharFilter()});
        if(!TextUtils.isEmpty(defaultText)){
            inputEdit.setText(defaultText);
            // Places the cursor after the pre-filled text, using its filtered length rather than
            // defaultText's.
            inputEdit.setSelection(inputEdit.getText().length());
        }
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_edit_name_view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                // An empty field shows a prompt toast and keeps the popup open; with a null
                // listener, confirm still closes the popup.
                if(TextUtils.isEmpty(inputEdit.getText().toString())){
                    ToastUtils.showToastMessage(mContext, "请输入");
                    return;
                }
                if(listener != null){
                    listener.confirm(inputEdit.getText().toString());
                }
                dismiss();
                break;
            default:break;
        }
    }

}
