/*
 * Single callback passing back one confirmed string value.
 */
package com.quaveno.mall.callback;

public interface ConfirmedListener {
    void confirm(String value);
}
