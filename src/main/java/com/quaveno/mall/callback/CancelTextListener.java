/*
 * Dialog callback: confirm passes the entered text, cancel carries nothing.
 */
package com.quaveno.mall.callback;

public interface CancelTextListener {
    void confirm(String text);

    void cancel();
}
