// Stand-in for ToastUtils by getActivity 8 (not served): the look of the toast.
package com.hjq.toast;

public interface IToastStyle {
    int getCornerRadius();

    int getBackgroundColor();

    int getTextColor();

    float getTextSize();

    int getPaddingStart();

    int getPaddingTop();

    int getPaddingEnd();

    int getPaddingBottom();
}
