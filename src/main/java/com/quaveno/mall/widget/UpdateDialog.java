/*
 * Shows a centred update prompt filled from an UpdateBean, with the new version, the description,
 * and a confirm button that starts an ACTION_VIEW intent on the bean's url. force_update is read
 * twice. At creation it hides cancel and blocks back-key cancel, and on the close icon a forced
 * update also finishes the host activity. That is why the context passed in must be a MainActivity
 * whenever a forced prompt can be closed with the icon: it is cast there.
 */
package com.quaveno.mall.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.quaveno.mall.R;
import com.quaveno.mall.model.UpdateBean;
import com.quaveno.mall.ui.activity.MainActivity;

/**
 * 类描述：app升级提示弹框
 */

public class UpdateDialog extends Dialog implements View.OnClickListener{
    private Context context;
    private UpdateBean updateBean;


    public UpdateDialog(@NonNull Context context, UpdateBean updateBean) {
        super(context);
        this.context=context;
        this.updateBean=updateBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_update_view, null);
        setContentView(view);
        TextView tvNewVersion=(TextView)view.findViewById(R.id.tv_version_new);
        TextView tvUpdateContent=(TextView)view.findViewById(R.id.tv_update_content);

        tvNewVersion.setText(updateBean.version);
        tvUpdateContent.setText(updateBean.description);
        // Only the string "1" means forced, and comparing from the literal keeps a null field from
        // throwing. In forced mode only confirm and the close icon remain; the back key does nothing.
        if("1".equals(updateBean.force_update)){
            view.findViewById(R.id.btn_update_cancel).setVisibility(View.GONE);
            setCancelable(false);
        }

        // Cancel gets its listener even when it is hidden; a GONE view cannot be clicked, so this
        // matters only in the optional mode.
        view.findViewById(R.id.btn_update_confirm).setOnClickListener(this);
        view.findViewById(R.id.btn_update_cancel).setOnClickListener(this);
        view.findViewById(R.id.iv_close).setOnClickListener(this);

        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setWindowAnimations(R.style.dialog_anim_style);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside taps never close the prompt, so an optional one closes only through its buttons,
        // the close icon or the back key.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_close:
                // In forced mode, closing the prompt also finishes MainActivity and leaves that
                // screen; in optional mode it just dismisses.
                if("1".equals(updateBean.force_update)){
                    dismiss();
                    ((MainActivity)context).finish();
                }else{
                    dismiss();
                }

                break;

            case R.id.btn_update_confirm:
                // The url goes straight into Uri.parse and an ACTION_VIEW intent started from the
                // dialog's context. The dialog then closes in both modes, so a forced prompt does
                // not stay up after the link is opened.
                Uri uri = Uri.parse(updateBean.url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
                dismiss();
                break;
            case R.id.btn_update_cancel:
                dismiss();
                break;
            default:
                break;

        }
    }



}
