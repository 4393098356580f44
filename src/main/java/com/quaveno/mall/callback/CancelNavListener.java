/*
 * Three-way choice callback: merge, do not merge, or cancel.
 */
package com.quaveno.mall.callback;

public interface CancelNavListener {
    void onMerge();

    void onNotMerge();

    void cancel();
}
