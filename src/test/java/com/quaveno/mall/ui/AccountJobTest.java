/*
 * Robolectric tests of account handling: a parent login that picks one of its child accounts,
 * switching accounts from the 我的 tab, a switch that fails once the server no longer knows the
 * session, and the user agreement page opened from three places. Each test runs inside the
 * fresh-install rule and reaches its first screen through the Screens, LoginJobTest and
 * MineJobTest helpers, while MallServer answers the app's requests. The next screen is found from
 * the intent recorded on the launching activity's Robolectric shadow. Each step checks the
 * screen's content and the intent that leads onward, so a failure points to the hand-off that
 * broke.
 */
package com.quaveno.mall.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.quaveno.mall.R;
import com.quaveno.mall.Screens;
import com.quaveno.mall.server.MallServer;
import com.quaveno.mall.ui.activity.ChooseUserAccoutActivity;
import com.quaveno.mall.ui.activity.LoginByCodeActivity;
import com.quaveno.mall.ui.activity.LoginByPasswordActivity;
import com.quaveno.mall.ui.activity.MainActivity;
import com.quaveno.mall.ui.activity.MallWebActivity;
import com.quaveno.mall.ui.activity.SwitchUserAccoutActivity;
import com.quaveno.mall.ui.fragment.FragmentCommonList;
import com.quaveno.mall.util.SpUtils;
import com.quaveno.mall.widget.AddSuccessPopWindow;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Choose a child account after a parent login, then switch account from 我的; the user agreement page. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobTest {

    @Rule
    public final TestRule freshInstall = Screens.freshInstallRule();

    @Before
    public void setUp() throws Exception {
        // Runs after the rule's setup for every test, so each test starts with the first-time flag
        // already cleared.
        SpUtils.setFirstTime(false);
    }

    /** The success popup shows the message; when it is gone, MainActivity is asked for with action finishLogin. */
    private static Intent mainAfterPopup(Activity from, String message, long delay) throws Exception {
        // The popup is found inside the given activity, and the message is then read from its
        // tv_tip view.
        Screens.waitFor(() -> Screens.find(from, AddSuccessPopWindow.class) != null);
        assertEquals(message, Screens.text(Screens.find(from, AddSuccessPopWindow.class), R.id.tv_tip));
        // Advances the main looper by the given delay so tasks posted that far ahead run, such as
        // the popup's timed close; callers pass 1000 after a login and 2000 after a switch.
        ShadowLooper.idleMainLooper(delay, TimeUnit.MILLISECONDS);
        // Runs any work queued by the tasks that just ran, for example the activity finish and the
        // start of MainActivity.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(from.isFinishing());
        // getNextStartedActivity removes the intent from the shadow's queue, so a later call only
        // sees activities started after this one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("finishLogin", intent.getAction());
        // The intent is returned so the caller can build or update MainActivity with the same
        // action the app sent.
        return intent;
    }

    @Test
    public void parentChoosesChildThenSwitchesFromMine() throws Exception {
        LoginByPasswordActivity login = LoginJobTest.loginScreen();
        LoginJobTest.login(login, "13900139000", R.id.et_password, "qwer1234", true);
        // peekNextStartedActivity leaves the intent queued, so Screens.next can still use it on
        // the following line.
        Screens.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);

        ChooseUserAccoutActivity choose = Screens.next(login, ChooseUserAccoutActivity.class);
        RecyclerView children = choose.findViewById(R.id.recycler);
        // The parent 13900139000 has two child accounts, and the first row is the one tapped.
        assertEquals(2, children.getChildCount());
        assertEquals("禾丰餐饮·东湖店", Screens.text(children.getChildAt(0), R.id.tv_cust_name));
        children.getChildAt(0).performClick();
        Intent toMain = mainAfterPopup(choose, "登录成功", 1000);
        // The stored phone is now the child's number, not the parent's number typed at login.
        assertEquals("13900139001", SpUtils.getPhone());
        // Kept so the switch further down can be shown to replace the token.
        String childToken = SpUtils.getToken();

        // The controller is kept so this same MainActivity instance can later be paused, stopped,
        // and given the switch's intent.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, toMain).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.ll_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("张丽", ((TextView) main.findViewById(R.id.tv_user_name)).getText().toString());
        assertTrue(main.findViewById(R.id.ll_unconfirm_order).isShown()); // the child's own flags (appVerify 1)
        View switchRow = main.findViewById(R.id.rl_switch_user_account);
        assertTrue(switchRow.isShown());
        switchRow.performClick();
        // Puts main through pause and stop as the switcher covers it, so that restart().resume()
        // further down is a valid lifecycle step.
        controller.pause().stop();

        SwitchUserAccoutActivity switcher = Screens.next(main, SwitchUserAccoutActivity.class);
        RecyclerView rows = switcher.findViewById(R.id.recycler);
        // The logged-in child 13900139001 heads the list, and the iv_right mark shows it is
        // current.
        assertEquals("13900139001", Screens.text(rows.getChildAt(0), R.id.tv_user_phone));
        assertTrue(rows.getChildAt(0).findViewById(R.id.iv_right).getVisibility() == View.VISIBLE);
        rows.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the second row moves the mark there before the confirm.
        assertTrue(rows.getChildAt(1).findViewById(R.id.iv_right).getVisibility() == View.VISIBLE);
        switcher.findViewById(R.id.tv_confirm).performClick();
        // The switch waits 2000 ms for its popup, against 1000 ms for a login.
        Intent back = mainAfterPopup(switcher, "切户用户成功", 2000);
        assertEquals("13900139002", SpUtils.getPhone());
        // A successful switch stores a different token, and the stored phone becomes 13900139002.
        assertFalse(childToken.equals(SpUtils.getToken()));

        // MainActivity is a single task: Android hands the intent to the running one, which shows 常用清单.
        ActivityInfo info = main.getPackageManager().getActivityInfo(new ComponentName(main, MainActivity.class), 0);
        // Read from the app manifest, so delivering the intent through controller.newIntent
        // matches what Android does for a singleTask activity.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
        controller.newIntent(back).restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the FragmentCommonList fragment may be visible; every other fragment must be
        // hidden.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            assertEquals(f instanceof FragmentCommonList, f.isVisible());
        }
        // The 我的 header now shows the switched-to account's name.
        assertEquals("陈刚", ((TextView) main.findViewById(R.id.tv_user_name)).getText().toString());

        // The account now logged in heads the list, marked.
        main.findViewById(R.id.rl_switch_user_account).performClick();
        rows = Screens.next(main, SwitchUserAccoutActivity.class).findViewById(R.id.recycler);
        // The list is rebuilt from the new login, so 13900139002 now comes first with the mark and
        // the former account follows without one.
        assertEquals("13900139002", Screens.text(rows.getChildAt(0), R.id.tv_user_phone));
        assertTrue(rows.getChildAt(0).findViewById(R.id.iv_right).getVisibility() == View.VISIBLE);
        assertTrue(rows.getChildAt(1).findViewById(R.id.iv_right).getVisibility() != View.VISIBLE);
    }

    @Test
    public void expiredLoginLeavesTheSwitchScreenAsItWas() throws Exception {
        // Opens MainActivity through MineJobTest.mine as the parent 13900139000, which owns
        // switchable accounts.
        MainActivity main = MineJobTest.mine("13900139000").get();
        main.findViewById(R.id.rl_switch_user_account).performClick();
        SwitchUserAccoutActivity switcher = Screens.next(main, SwitchUserAccoutActivity.class);
        // The token before the failed switch, compared at the end to show it did not change.
        String token = SpUtils.getToken();
        // The empty loop drains every queued intent, so the null check after the confirm only sees
        // activities started by the switch.
        while (shadowOf(switcher).getNextStartedActivity() != null) { // the permission request at start
        }
        MallServer.reset(); // the stored token is unknown now: the server answers 1017
        ((RecyclerView) switcher.findViewById(R.id.recycler)).getChildAt(1).performClick();
        Screens.untilAnswered(() -> switcher.findViewById(R.id.tv_confirm).performClick());
        // Waits the same 2000 ms a successful switch needs, so a popup or finish scheduled late
        // would still be caught.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertNull(Screens.find(switcher, AddSuccessPopWindow.class));
        assertFalse(switcher.isFinishing());
        assertNull(shadowOf(switcher).getNextStartedActivity());
        // A refused switch keeps the old token; the screen stays open with no popup and no started
        // activity.
        assertEquals(token, SpUtils.getToken());
    }

    @Test
    public void agreementOpensInAppFromBothLoginScreensAndMine() throws Exception {
        LoginByPasswordActivity login = LoginJobTest.loginScreen();
        login.findViewById(R.id.tv_protocol).performClick();
        MallWebActivity page = Screens.next(login, MallWebActivity.class);
        assertEquals("好邻商城用户服务协议", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // getLastLoadedUrl on the shadow WebView gives the URL the page asked to load.
        assertEquals("http://h5.mall.example/app/index.html", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        page.findViewById(R.id.iv_back).performClick();
        // iv_back only finishes the page, so the password screen stays available for the next tap.
        assertTrue(page.isFinishing());

        // tv_login on the password screen opens the login-by-code screen.
        login.findViewById(R.id.tv_login).performClick();
        LoginByCodeActivity byCode = Screens.next(login, LoginByCodeActivity.class);
        byCode.findViewById(R.id.tv_protocol).performClick();
        page = Screens.next(byCode, MallWebActivity.class);
        assertEquals("优品商城用户服务协议", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("http://h5.shop.example/app/index.html", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());

        // A separate stored login, 13800138000, opens 我的 for the third entry point.
        MainActivity main = MineJobTest.mine("13800138000").get();
        main.findViewById(R.id.rl_protocol).performClick();
        page = Screens.next(main, MallWebActivity.class);
        assertEquals("示例商城用户服务协议", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("http://h5.mall.example/app/index.html", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
