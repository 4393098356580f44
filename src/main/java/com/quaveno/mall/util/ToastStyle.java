package com.quaveno.mall.util;

import android.content.Context;

import com.b.a.a.a_2;
import com.quaveno.mall.R;

public class ToastStyle extends a_2 {

    private Context mContext;

    public ToastStyle(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public int getCornerRadius() {
        return f(4);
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
        return g(14);
    }

    @Override
    public int getPaddingStart() {
        return f(20);
    }

    @Override
    public int getPaddingTop() {
        return g(10);
    }
}
