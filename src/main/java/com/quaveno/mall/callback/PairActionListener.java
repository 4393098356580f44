package com.quaveno.mall.callback;

public interface PairActionListener {
    void onStart();

    void onStop();
}
