/*
 * Callback with a confirm action and a separate reset action.
 */
package com.quaveno.mall.callback;

public interface ConfirmResetListener {
    void confirm();

    void onReset();
}
