package com.quaveno.mall.callback;

public interface CancelNavListener {
    void onPrev();

    void onNext();

    void cancel();
}
