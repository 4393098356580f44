// Stand-in for XPopup 1.8 (not served): a popup attached to a view; the app's one such popup is never shown, so it is placed as any popup.
package com.lxj.xpopup.core;

import android.content.Context;
import android.support.annotation.NonNull;

public class AttachPopupView extends BasePopupView {

    public AttachPopupView(@NonNull Context context) {
        super(context);
    }
}
