/*
 * Single callback passing back the text a user confirmed.
 */
package com.quaveno.mall.callback;

public interface ConfirmTextListener {
    void confirm(String text);
}
