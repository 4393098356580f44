/*
 * Two-outcome callback with confirm and cancel, carrying no data.
 */
package com.quaveno.mall.callback;

public interface PairActionListener {
    void onConfirm();

    void onCancel();
}
