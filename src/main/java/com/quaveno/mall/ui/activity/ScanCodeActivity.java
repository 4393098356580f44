package com.quaveno.mall.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.quaveno.mall.R;
import com.quaveno.mall.base.BaseActivity;

/**
 * Opens the QR scanner when the screen first starts and again after returning from the goods
 * screen, and forwards a non-empty result to
 * ScanQrGoodsInfoActivity as "linkUrl".
 */
public class ScanCodeActivity extends BaseActivity {
    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    private boolean scanStarted;
    @Override
    public void init() {
        StatusBarHelper.titleBar(ll_title)
                .statusBarDarkFont(true,0.2f)
                .init();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // This runs in onStart, but the scanner is launched only when not already started, so a
        // cancelled scan leaves this screen open. Only QR
        // codes are scanned. 10001 must match the check in onActivityResult.
        if (!scanStarted) {
            scanStarted = true;
            ScanUtil.startScan(this, 10001, new HmsScanAnalyzerOptions.Creator()
                    .setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE).create());
        }

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled scan or missing data is ignored and the screen stays open.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == 10001) {
            HmsScan obj = data.getParcelableExtra("SCAN_RESULT");
            if (obj != null && !TextUtils.isEmpty(obj.originalValue)) {
                Intent intent = new Intent(ScanCodeActivity.this, ScanQrGoodsInfoActivity.class);
                intent.putExtra("linkUrl", obj.originalValue);
                scanStarted = false;
                startActivity(intent);
            }
        }
    }


    @OnClick(R.id.iv_back)
    void back(){
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_qr_code;
    }
}
