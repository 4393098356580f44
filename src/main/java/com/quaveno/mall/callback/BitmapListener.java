/*
 * Single callback delivering a produced Bitmap to its caller.
 */
package com.quaveno.mall.callback;

import android.graphics.Bitmap;

public interface BitmapListener {
    void onImage(Bitmap bitmap);
}
