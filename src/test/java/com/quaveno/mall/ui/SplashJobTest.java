/*
 * Drives SplashActivity under Robolectric through its first-run flow, then checks what a second
 * launch does. Each test builds a splash with launch(), finds the privacy dialog through
 * ShadowDialog and clicks one of its buttons. A repeated launch() in the same test checks whether
 * the earlier choice was kept.
 */
package com.quaveno.mall.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.view.ViewPager;

import com.quaveno.mall.R;
import com.quaveno.mall.Screens;
import com.quaveno.mall.ui.activity.GuideActivity;
import com.quaveno.mall.ui.activity.LoginByPasswordActivity;
import com.quaveno.mall.ui.activity.SplashActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The privacy dialog on a first run, the guide pages, then login. */
@RunWith(RobolectricTestRunner.class)
public class SplashJobTest {

    @Rule
    public final TestRule freshInstall = Screens.freshInstallRule();

    private SplashActivity launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs main-looper work that falls due within the next two seconds, so the splash's posted
        // or delayed steps have run before the caller looks for the dialog or a started activity.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        return splash;
    }

    @Test
    public void agreeLeadsThroughTheGuideToLogin() {
        SplashActivity splash = launch();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        privacy.findViewById(R.id.tv_agree).performClick();

        GuideActivity guide = Screens.next(splash, GuideActivity.class);
        // The guide banner's first child is its ViewPager, and the page count is read from that
        // pager's adapter.
        ViewPager pages = (ViewPager) ((android.view.ViewGroup) guide.findViewById(R.id.banner_guide_foreground)).getChildAt(0);
        assertTrue(pages.getAdapter().getCount() == 3);
        // Index 2 is the last of the three pages, the page on which the banner shows the enter
        // button.
        pages.setCurrentItem(2);
        guide.findViewById(R.id.btn_guide_enter).performClick();
        Screens.next(guide, LoginByPasswordActivity.class);

        // After agreeing and passing the guide, a new launch must start the login screen directly.
        SplashActivity again = launch();
        assertTrue(shadowOf(again).getNextStartedActivity().getComponent().getClassName()
                .equals(LoginByPasswordActivity.class.getName()));
    }

    @Test
    public void disagreeClosesAndAsksAgainNextLaunch() {
        SplashActivity splash = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_disagree).performClick();
        assertTrue(splash.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Disagreeing is not kept, so the next launch shows the privacy dialog again.
        launch();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
