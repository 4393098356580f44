/*
 * Splash screen that hides the status bar, waits two seconds, then routes the user. On a first
 * launch it shows the privacy agreement dialog. Otherwise it opens the login screen when no token
 * is stored, or the main screen when one is. The dialog's callback records the answer through
 * SpUtils and then either just closes this screen or opens the guide. The pending routing task
 * lives on the shared handler, and onDestroy drops it so it cannot fire after the activity is
 * gone.
 */
package com.quaveno.mall.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.quaveno.mall.R;
import com.quaveno.mall.callback.SuccessFailureListener;
import com.quaveno.mall.base.BaseActivity;
import com.quaveno.mall.util.SpUtils;
import com.quaveno.mall.widget.PrivacyAgreementDialog;

/**
 * 启动页面
 */
public class SplashActivity extends BaseActivity {

    private PrivacyAgreementDialog privacyDialog;

    private long startTime = 0;

    Handler handler = new Handler();


    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void init() {
        // Swipe-back is switched off so the splash screen cannot be dismissed by a gesture.
        getSwipeBackLayout().setEnableGesture(false);
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init();

        privacyDialog = new PrivacyAgreementDialog(this, agreementCallback);

        privacyDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the first back key event closes the screen, and held-key repeats are
                // ignored. Returning false leaves the key to the dialog's own handling as well.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    finish();
                }
                return false;
            }
        });


        // Runs 2000 ms after init. Because it is posted on the shared handler, onDestroy can
        // cancel it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (SpUtils.isFirstTime()) {
                    privacyDialog.show();
                } else {
                    if (TextUtils.isEmpty(SpUtils.getToken())) {
                        startActivity(new Intent(SplashActivity.this, LoginByPasswordActivity.class));
                        finish();
                    } else {
                        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }

                }
            }
        }, 2000);


    }


    SuccessFailureListener agreementCallback = new SuccessFailureListener() {
        @Override
        public void onSuccess() {
            // This path writes true and finishes without starting any other activity.
            SpUtils.setFirstTime(true);
            privacyDialog.dismiss();
            finish();
        }

        @Override
        public void onFailure() {
            // Writes false, opens GuideActivity, and then finishes so back does not return to the
            // splash screen.
            SpUtils.setFirstTime(false);
            privacyDialog.dismiss();
            Intent intent = new Intent(SplashActivity.this, GuideActivity.class);
            startActivity(intent);
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message on this handler, including the
        // delayed routing task.
        handler.removeCallbacksAndMessages(null);
    }
}
