package com.quaveno.mall.util;

import android.content.Context;
import android.widget.Toast;

import com.b.a.k;

public class ToastUtils {
    private static Toast toast = null;
    private static boolean showing = false;

    public static void showToast(Context mContext, String msg) {
        k.j(msg);
    }

    public static void showToastMessage(Context mContext, String msg) {
        k.j(msg);
    }
}
