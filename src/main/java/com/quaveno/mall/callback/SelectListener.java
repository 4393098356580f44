/*
 * Single callback reporting a selected status as a string.
 */
package com.quaveno.mall.callback;

public interface SelectListener {
    void onSelect(String status);
}
