/*
 * Shows the user-agreement and privacy-policy notice with both document titles made into tappable
 * links, and reports the two button presses to a SuccessFailureListener. setupView(), run from
 * onCreate(), builds a SpannableString from content and adds a link span and a color span over
 * each title. It then enables link taps on the text view. Neither button dismisses the dialog in
 * onClick().
 */
package com.quaveno.mall.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.quaveno.mall.R;
import com.quaveno.mall.callback.SuccessFailureListener;

public class PrivacyAgreementDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private SuccessFailureListener listener;

    /**
     * Both title strings below must appear word for word in this text, because indexOf finds their
     * positions.
     */
    String content = "      尊敬的用户您好，欢迎使用悦享购APP！请您在使用我们的产品前，务必仔细阅读《悦享购用户服务协议》和《悦享购隐私协议》。请您在使用悦享购APP之前确认对以上协议的内容以及各项服务均已知晓、理解并接受，并已同意将其作为确定双方权利义务的依据。";
    String userAgreementTitle = "《悦享购用户服务协议》";
    String privacyTitle = "《悦享购隐私协议》";

    public PrivacyAgreementDialog(@NonNull Context context, SuccessFailureListener listener) {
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
        View view = LayoutInflater.from(context).inflate(R.layout.layout_privacy_agreement_view, null);
        setContentView(view);

        SpannableString spannedString = new SpannableString(content) ;
        // If a title were missing, indexOf would return -1 and setSpan would throw, so content and
        // the titles must change together. Each title gets a URLSpan as its tap target and a
        // ForegroundColorSpan over the same range. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at
        // either edge out of the span.
        int startIndex = content.indexOf(userAgreementTitle);
        URLSpan userSpan = new URLSpan("http://h5.shop.example/app/index.html");
        spannedString.setSpan(userSpan, startIndex, startIndex + userAgreementTitle.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannedString.setSpan(new ForegroundColorSpan (Color.parseColor("#2b7cf6")), startIndex, startIndex
                + userAgreementTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        int privacyIndex = content.indexOf(privacyTitle);
        URLSpan privacySpan = new URLSpan("http://h5.shop.example/app/custshop/privacy.html");
        spannedString.setSpan(privacySpan, privacyIndex, privacyIndex + privacyTitle.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannedString.setSpan(new ForegroundColorSpan (Color.parseColor("#2b7cf6")), privacyIndex, privacyIndex
                + privacyTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView tvContent = view.findViewById(R.id.tv_content);
        tvContent.setText(spannedString);
        // LinkMovementMethod makes the URLSpans respond to taps; without it the titles would be
        // colored but not clickable.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());

        view.findViewById(R.id.tv_disagree).setOnClickListener(this);
        view.findViewById(R.id.tv_agree).setOnClickListener(this);

        WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
        attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.getWindow().setGravity(Gravity.CENTER);
        this.getWindow().setWindowAnimations(R.style.dialog_anim_style);                // 添加动画
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        // Views other than the two buttons match no case and are ignored.
        switch (v.getId()) {
            case R.id.tv_disagree:
                listener.onSuccess();
                break;
            case R.id.tv_agree:
                listener.onFailure();
                break;
        }
    }

}
