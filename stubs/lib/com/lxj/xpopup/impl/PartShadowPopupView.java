// Stand-in for XPopup 1.8 (not served): a popup that drops down under the view given to atView, shading only the screen below it.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.core.BasePopupView;

public class PartShadowPopupView extends BasePopupView {

    public PartShadowPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void placeContent(ViewGroup decor, View content, FrameLayout.LayoutParams popupParams, FrameLayout.LayoutParams contentParams) {
        if (popupInfo.atView != null) {
            popupParams.topMargin = locationInDecor(decor, popupInfo.atView).bottom;
        }
        contentParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
    }
}
