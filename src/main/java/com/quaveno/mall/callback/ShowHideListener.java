/*
 * Confirm/cancel callback; the delete dialogs here call onConfirm to remove goods.
 */
package com.quaveno.mall.callback;

public interface ShowHideListener {
    void onConfirm();

    void onCancel();
}
