package com.quaveno.mall.callback;

public interface ShowHideListener {
    void onShow();

    void onHide();
}
