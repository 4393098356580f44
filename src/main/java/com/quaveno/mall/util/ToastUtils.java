/*
 * Shows messages through the hjq toast library's static ToastUtils. Both methods do the same thing
 * and ignore their Context argument, relying on the library's global setup.
 */
package com.quaveno.mall.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    private static Toast toast = null;
    private static boolean showing = false;

    public static void showToast(Context mContext, String msg) {
        com.hjq.toast.ToastUtils.show(msg);
    }

    public static void showToastMessage(Context mContext, String msg) {
        com.hjq.toast.ToastUtils.show(msg);
    }
}
