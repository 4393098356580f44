/*
 * Two-outcome callback, confirm or cancel, carrying no data.
 */
package com.quaveno.mall.callback;

public interface CancelConfirmListener {
    void confirm();

    void cancel();
}
