/*
 * Single callback handing over a ScanGoodsConfirmRequest for confirmation.
 */
package com.quaveno.mall.callback;

import com.quaveno.mall.model.request.ScanGoodsConfirmRequest;

public interface ScanConfirmListener {
    void onScanConfirm(ScanGoodsConfirmRequest request);
}
