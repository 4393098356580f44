/*
 * Reports whether the device has an active mobile or Wi-Fi network by asking the system
 * ConnectivityManager.
 */
package com.quaveno.mall.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils
{
    private static String LOCALE_ZH_HANS_CN = "zh-Hans-CN";

    private static String LOCALE_ZH_HANT_CN = "zh-Hant-CN";

    private static String LOCALE_EN_US = "en-US";

    public static boolean isNetworkConnected(Context context)
    {
        // "connectivity" is the value of Context.CONNECTIVITY_SERVICE. A missing manager is
        // treated as offline.
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService("connectivity");
        if (cm == null)
        {
            return false;
        }
        else
        {
            NetworkInfo[] info = cm.getAllNetworkInfo();
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // Type 0 is TYPE_MOBILE and 1 is TYPE_WIFI. Any other active type, or no active
            // network at all, returns false.
            return activeNetwork != null && activeNetwork.getType() == 0 ? true : activeNetwork != null && activeNetwork.getType() == 1;
        }
    }
}
