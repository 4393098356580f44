// Stand-in for XPopup 1.8 (not served): a popup laid over the activity's decor view, with a shadow, back/outside dismissal and callbacks.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.lxj.xpopup.enums.PopupAnimation;

public abstract class BasePopupView extends FrameLayout {

    private static final int SHADOW_COLOR = 0x7F000000;

    private enum Status { Showing, Show, Dismissing, Dismiss }

    public PopupInfo popupInfo;
    private Status status = Status.Dismiss;
    private View contentView;
    private boolean created;
    private Runnable afterDismiss;

    public BasePopupView(@NonNull Context context) {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected View createContentView() {
        int layoutId = getImplLayoutId();
        return layoutId == 0 ? null : LayoutInflater.from(getContext()).inflate(layoutId, this, false);
    }

    protected void placeContent(ViewGroup decor, View content, FrameLayout.LayoutParams popupParams, FrameLayout.LayoutParams contentParams) {
        contentParams.gravity = Gravity.CENTER;
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    public BasePopupView show() {
        if (status != Status.Dismiss) {
            return this;
        }
        Activity activity = findActivity(getContext());
        if (activity == null || activity.isFinishing()) {
            return this;
        }
        if (popupInfo == null) {
            popupInfo = new PopupInfo();
        }
        status = Status.Showing;
        if (!created) {
            created = true;
            contentView = createContentView();
            if (contentView != null) {
                addView(contentView);
            }
            onCreate();
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        FrameLayout.LayoutParams popupParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (contentView != null) {
            FrameLayout.LayoutParams contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
            placeContent(decor, contentView, popupParams, contentParams);
            contentView.setLayoutParams(contentParams);
        }
        setBackgroundColor(popupInfo.hasShadowBg ? SHADOW_COLOR : Color.TRANSPARENT);
        decor.addView(this, popupParams);
        requestFocus();
        // The library also fades the content in and animates the shadow. Here only the scale
        // changes, and the shadow colour is set at once.
        if (contentView != null && popupInfo.popupAnimation == PopupAnimation.ScaleAlphaFromCenter) {
            contentView.setScaleX(0.85f);
            contentView.setScaleY(0.85f);
            contentView.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
        }
        status = Status.Show;
        if (popupInfo.autoOpenSoftInput) {
            openSoftInput();
        }
        // The library calls onShow and the callback once the entry animation ends. Here they run
        // before show() returns, while the scale animation is still playing.
        onShow();
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.onShow();
        }
        return this;
    }

    public void dismiss() {
        if (status != Status.Show && status != Status.Showing) {
            return;
        }
        // The library plays an exit animation and removes the popup when it ends. Here the popup
        // leaves at once, so onDismiss, the callback and the dismissWith runnable all run before
        // dismiss() returns.
        status = Status.Dismissing;
        if (contentView != null) {
            contentView.animate().cancel();
            contentView.setScaleX(1f);
            contentView.setScaleY(1f);
        }
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        status = Status.Dismiss;
        onDismiss();
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.onDismiss();
        }
        if (afterDismiss != null) {
            Runnable runnable = afterDismiss;
            afterDismiss = null;
            runnable.run();
        }
    }

    public void dismissWith(Runnable runnable) {
        this.afterDismiss = runnable;
        dismiss();
    }

    public void toggle() {
        if (isShow()) {
            dismiss();
        } else {
            show();
        }
    }

    public boolean isShow() {
        return status == Status.Show || status == Status.Showing;
    }

    public boolean isDismiss() {
        return status == Status.Dismiss;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && status == Status.Show) {
            if (event.getAction() == KeyEvent.ACTION_UP && popupInfo.isDismissOnBackPressed) {
                dismiss();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && status == Status.Show && popupInfo.isDismissOnTouchOutside) {
            Rect rect = new Rect();
            if (contentView != null) {
                contentView.getHitRect(rect);
            }
            if (!rect.contains((int) event.getX(), (int) event.getY())) {
                dismiss();
            }
        }
        return true;
    }

    private void openSoftInput() {
        final EditText editText = findEditText(this);
        if (editText == null) {
            return;
        }
        editText.requestFocus();
        editText.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    protected static Rect locationInDecor(ViewGroup decor, View view) {
        int[] viewLocation = new int[2];
        int[] decorLocation = new int[2];
        view.getLocationInWindow(viewLocation);
        decor.getLocationInWindow(decorLocation);
        int left = viewLocation[0] - decorLocation[0];
        int top = viewLocation[1] - decorLocation[1];
        return new Rect(left, top, left + view.getWidth(), top + view.getHeight());
    }
}
