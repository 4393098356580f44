/*
 * Displays a web page inside the app: the title bar shows the passed title, and the WebView loads
 * the passed URL with JavaScript and DOM storage on.
 */
package com.quaveno.mall.ui.activity;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaveno.mall.R;
import com.quaveno.mall.base.BaseActivity;

/**
 * 网页: shows the page of extra "url" under the title of extra "title".
 */
public class MallWebActivity extends BaseActivity {

    private WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mall_web;
    }

    @Override
    public void init() {
        LinearLayout ll_title = findViewById(R.id.ll_title);
        StatusBarHelper.statusBarDarkFont(true).titleBar(ll_title).init();
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(getIntent().getStringExtra("title"));
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        webView = findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        // A WebView has JavaScript and DOM storage off by default; pages that need them would not
        // work without these two lines.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Links open in this page rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView's resources before the base class tears down the activity.
        webView.destroy();
        super.onDestroy();
    }
}
