// Stand-in for XPopup 1.8 (not served): told when a popup has shown and when it has been dismissed.
package com.lxj.xpopup.interfaces;

public interface XPopupCallback {
    void onShow();

    void onDismiss();
}
