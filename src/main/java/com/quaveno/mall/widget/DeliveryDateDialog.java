/*
 * Asks the user to confirm a delivery date, shown as month, day and weekday. It reports either a
 * request to pick again or a confirmation to a ConfirmResetListener. The constructor stores the
 * time and the title text. setupView(), run from onCreate(), builds the title, formats the date
 * with a Calendar in the default time zone, binds the two buttons and styles the window.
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
import com.quaveno.mall.callback.ConfirmResetListener;

import java.util.Calendar;

/**
 * 配送时间Dialog
 */
public class DeliveryDateDialog extends Dialog implements View.OnClickListener {

    private Context context;
    /**
     * Receives onReset() from the re-select button and confirm() from the confirm button, with no
     * null check.
     */
    private ConfirmResetListener callback;

    /**
     * 显示配送时间
     */
    private long deliveryTime;

    /**
     * 标题中待确认的内容
     */
    private String tip;

    /**
     * Calendar.setTimeInMillis reads deliveryTime as milliseconds since the epoch.
     */
    public DeliveryDateDialog(@NonNull Context context, long deliveryTime, String tip, ConfirmResetListener callback) {
        super(context);
        this.context = context;
        this.deliveryTime = deliveryTime;
        this.callback = callback;
        this.tip = tip;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupView();
    }

    private void setupView() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_confirm_delivery_date_view, null);
        setContentView(view);

        TextView tvTitle = view.findViewById(R.id.tv_title);
        // An empty or null tip gives a fixed delivery-time prompt. Otherwise tip is appended after
        // the shared confirm prefix.
        tvTitle.setText(TextUtils.isEmpty(tip) ? "请再次确认配送时间" : "请再次确认" + tip);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(deliveryTime);
        // Calendar.MONTH counts from 0, so the text adds 1. A time in the third month gives month
        // 2 and is shown as 3月.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String week = "";
        // Maps DAY_OF_WEEK to a Chinese weekday name. The default branch would leave week empty,
        // and the text would then end in " | ".
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                week = "星期日";
                break;
            case Calendar.MONDAY:
                week = "星期一";
                break;
            case Calendar.TUESDAY:
                week = "星期二";
                break;
            case Calendar.WEDNESDAY:
                week = "星期三";
                break;
            case Calendar.THURSDAY:
                week = "星期四";
                break;
            case Calendar.FRIDAY:
                week = "星期五";
                break;
            case Calendar.SATURDAY:
                week = "星期六";
                break;
            default:
                break;
        }
        TextView tvDeliveryTime = view.findViewById(R.id.tv_delivery_time);
        tvDeliveryTime.setText((month + 1) + "月" + day + "日" + " | " + week);

        view.findViewById(R.id.tv_select_again).setOnClickListener(this);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);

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
        // In both cases the callback runs before dismiss(). Clicks on any other view fall to the
        // default branch and do nothing.
        switch (v.getId()) {
            case R.id.tv_select_again:
                callback.onReset();
                dismiss();
                break;
            case R.id.tv_confirm:
                callback.confirm();
                dismiss();
                break;
            default:
                break;
        }
    }
}
