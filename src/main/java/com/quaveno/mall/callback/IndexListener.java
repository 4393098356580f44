/*
 * Single callback reporting a chosen integer position to the caller.
 */
package com.quaveno.mall.callback;

public interface IndexListener {
    void onIndex(int position);
}
