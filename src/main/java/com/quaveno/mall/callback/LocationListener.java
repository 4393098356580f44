package com.quaveno.mall.callback;

public interface LocationListener {
    void onLocation(double price, double qty);
}
