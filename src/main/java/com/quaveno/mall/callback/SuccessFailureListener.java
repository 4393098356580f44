/*
 * Reports whether an operation succeeded or failed, with no payload.
 */
package com.quaveno.mall.callback;

public interface SuccessFailureListener {
    void onSuccess();

    void onFailure();
}
