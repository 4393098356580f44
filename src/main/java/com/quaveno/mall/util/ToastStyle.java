/*
 * Sets the look of the toast library's BaseToastStyle: 4dp corners, background and text colors
 * taken from app color resources, 14sp text, and fixed padding. The colors are looked up through
 * the stored Context each time the library asks for them.
 */
package com.quaveno.mall.util;

import android.content.Context;

import com.hjq.toast.style.BaseToastStyle;
import com.quaveno.mall.R;

public class ToastStyle extends BaseToastStyle {

    private Context mContext;

    public ToastStyle(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public int getCornerRadius() {
        return dp2px(4);
    }

    @Override
    public int getBackgroundColor() {
        return mContext.getResources().getColor(R.color.color_taost_bg);
    }

    @Override
    public int getTextColor() {
        return mContext.getResources().getColor(R.color.color_text_white);
    }

    @Override
    public float getTextSize() {
        return sp2px(14);
    }

    @Override
    public int getPaddingStart() {
        return dp2px(20);
    }

    @Override
    public int getPaddingTop() {
        // The top padding uses sp2px, so it grows with the user's font scale, while the start
        // padding uses plain dp.
        return sp2px(10);
    }
}
