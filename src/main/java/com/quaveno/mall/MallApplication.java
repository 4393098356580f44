package com.quaveno.mall;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import com.hjq.toast.ToastUtils;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechUtility;
import com.quaveno.mall.util.ToastStyle;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The application: keeps the instance for static helpers, installs the toast style, gives every
 * refresh layout its load-more footer (the layouts hold only a header), registers the speech
 * service and holds the WeChat API.
 */
public class MallApplication extends Application {
    // 微信开放平台和讯飞语音的应用id: none is known for this build
    private static final String WX_APP_ID = "";
    private static final String IFLYTEK_APP_ID = "";

    private static MallApplication instance;

    private IWXAPI wxApi;

    public static MallApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ToastUtils.init(this, new ToastStyle(this));
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new ClassicsFooter(context);
            }
        });
        SpeechUtility.createUtility(this, SpeechConstant.APPID + "=" + IFLYTEK_APP_ID);
        wxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        wxApi.registerApp(WX_APP_ID);
    }

    public String getAppVersion() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public IWXAPI getWxApi() {
        return wxApi;
    }
}
