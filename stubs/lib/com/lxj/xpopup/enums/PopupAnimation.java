// Stand-in for XPopup 1.8 (not served): the animation a popup shows with.
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    ScaleAlphaFromCenter
}
