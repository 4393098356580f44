/*
 * Single callback delivering a price and a quantity as doubles.
 */
package com.quaveno.mall.callback;

public interface LocationListener {
    void onPriceQty(double price, double qty);
}
