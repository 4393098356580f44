/*
 * Shows a signature pad anchored to the bottom of the screen and passes the drawn bitmap to the
 * callback's onImage on confirm. The pad's listener keeps hasSignature current, and the confirm
 * handler reads it to refuse an empty pad. The redo button clears the pad, which resets the flag
 * through onClear. onCreate has to run before any click, because it creates signaturePad and wires
 * up the buttons.
 */
package com.quaveno.mall.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.quaveno.mall.R;
import com.quaveno.mall.callback.BitmapListener;
import com.quaveno.mall.util.DensityUtil;
import com.quaveno.mall.util.ToastUtils;

/**
 * 类描述：添加签名
 */

public class SignatureDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private SignaturePad signaturePad;
    private boolean hasSignature;
    private BitmapListener callback;

    public SignatureDialog(@NonNull Context context, BitmapListener callback) {
        super(context);
        this.context=context;
        this.callback=callback;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_signature_dialog, null);
        setContentView(view);
        signaturePad=(SignaturePad)findViewById(R.id.signature_view);
        // hasSignature starts false and becomes true only in onSigned; the other two callbacks set it
        // back to false.
        signaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public void onStartSigning() {
                hasSignature=false;
            }

            @Override
            public void onSigned() {
                hasSignature=true;
            }

            @Override
            public void onClear() {
                hasSignature=false;
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        findViewById(R.id.tv_again).setOnClickListener(this);

        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Fills the screen width, with the height taken from DensityUtil.dp2px for 394 so that it
        // follows the device density.
        attributes.height= DensityUtil.dp2px(context,394f);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.dialog_anim_style);
        // A tap outside closes this dialog without calling the callback.
        setCanceledOnTouchOutside(true);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_confirm:
                // The bitmap is read before the flag check but is handed on only when hasSignature
                // is true; otherwise a toast asks for a signature and the dialog stays open.
                Bitmap signatureBitmap = signaturePad.getSignatureBitmap();
                if(!hasSignature){
                    ToastUtils.showToastMessage(context,"请输入签名");
                    return;
                }
                callback.onImage(signatureBitmap);
                dismiss();
                break;
            case R.id.tv_again:
                // Clearing the pad fires onClear, so the flag drops back to false and confirm is
                // refused until the user signs again.
                signaturePad.clear();
                break;

        }
    }
}
