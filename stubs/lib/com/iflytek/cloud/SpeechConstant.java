// Stand-in for iFlytek MSC (not served): names of the speech service's parameters.
package com.iflytek.cloud;

public class SpeechConstant {
    public static final String APPID = "appid";
}
