// Stand-in for XPopup 1.8 (not served): a popup whose content sits just below the view given to atView.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class AttachPopupView extends BasePopupView {

    public AttachPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void placeContent(ViewGroup decor, View content, FrameLayout.LayoutParams popupParams, FrameLayout.LayoutParams contentParams) {
        if (popupInfo.atView == null) {
            super.placeContent(decor, content, popupParams, contentParams);
            return;
        }
        Rect anchor = locationInDecor(decor, popupInfo.atView);
        contentParams.topMargin = anchor.bottom;
        if (anchor.centerX() > decor.getWidth() / 2) {
            contentParams.gravity = Gravity.TOP | Gravity.END;
            contentParams.rightMargin = Math.max(0, decor.getWidth() - anchor.right);
        } else {
            contentParams.gravity = Gravity.TOP | Gravity.START;
            contentParams.leftMargin = Math.max(0, anchor.left);
        }
    }
}
