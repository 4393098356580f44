// Stand-in for Huawei Scan Kit (not served): starts the scanner screen for a result, as on a phone; the code comes back under RESULT.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

public class ScanUtil {
    public static final String RESULT = "SCAN_RESULT";

    public static int startScan(Activity activity, int requestCode, HmsScanAnalyzerOptions options) {
        Intent intent = new Intent(activity, ScanKitActivity.class);
        intent.putExtra(ScanKitActivity.SCAN_TYPES, options == null ? 0 : options.mode);
        activity.startActivityForResult(intent, requestCode);
        return 0;
    }
}
