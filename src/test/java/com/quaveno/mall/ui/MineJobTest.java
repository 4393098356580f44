/*
 * Tests the 我的 tab: stored account details, order counts and the positions their entries open in
 * OrderListActivity, dialling customer service, and logging out. mine stores a login, launches
 * through the splash until the start-up calls are answered, then opens the tab. position taps an
 * order entry and returns the "position" extra of the OrderListActivity intent it starts, or -1 if
 * the extra is absent. Tests that change server or stored state pause and resume the controller so
 * the tab loads again.
 */
package com.quaveno.mall.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.quaveno.mall.R;
import com.quaveno.mall.Screens;
import com.quaveno.mall.server.MallServer;
import com.quaveno.mall.ui.activity.LoginByPasswordActivity;
import com.quaveno.mall.ui.activity.MainActivity;
import com.quaveno.mall.ui.activity.OrderListActivity;
import com.quaveno.mall.util.SpUtils;
import com.quaveno.mall.widget.LogoutDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The 我的 tab: account, order counts and version; call customer service; log out. */
@RunWith(RobolectricTestRunner.class)
public class MineJobTest {
    static final String PLAIN = "13800138000";

    @Rule
    public final TestRule freshInstall = Screens.freshInstallRule();

    /** Stores the phone's login, launches SplashActivity → MainActivity, lets the launch's calls (我的's counts) be answered and opens 我的. */
    static ActivityController<MainActivity> mine(String phone) throws Exception {
        Screens.storeLogin(phone);
        // Waiting for the answers first means the counts have arrived by the time the tab is
        // opened.
        ActivityController<MainActivity> controller = Screens.untilAnswered(Screens::mainFromSplash);
        controller.get().findViewById(R.id.ll_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static int position(MainActivity main, int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Taking the intent removes it from the queue, so each call to position sees only the
        // intent its own click started.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getIntExtra("position", -1);
    }

    @Test
    public void mineShowsAccountPendingCountAndVersion() throws Exception {
        MainActivity main = mine(PLAIN).get();
        assertEquals("王建华", Screens.text(main, R.id.tv_user_name));
        assertEquals("湘味小馆", Screens.text(main, R.id.tv_cust_name));
        assertEquals("400-820-8820", Screens.text(main, R.id.tv_cust_phone));
        assertEquals("v1.0.0", Screens.text(main, R.id.tv_version_name));
        Screens.waitFor(() -> main.findViewById(R.id.tv_pending_num).isShown());
        assertEquals("1", Screens.text(main, R.id.tv_pending_num));
        // This account has neither the unconfirmed-order entry nor the account switch.
        assertFalse(main.findViewById(R.id.ll_unconfirm_order).isShown());
        assertFalse(main.findViewById(R.id.rl_switch_user_account).isShown());
        assertEquals(1, position(main, R.id.ll_pending_receipt));
    }

    @Test
    public void accountThatConfirmsOrdersGetsTheUnconfirmedTab() throws Exception {
        MainActivity main = mine("13900139001").get();
        assertTrue(main.findViewById(R.id.ll_unconfirm_order).isShown());
        // When the unconfirmed entry is shown it takes position 1, and pending receipt moves from
        // 1 to 2.
        assertEquals(1, position(main, R.id.ll_unconfirm_order));
        assertEquals(2, position(main, R.id.ll_pending_receipt));
    }

    @Test
    public void expiredLoginHidesThePendingCount() throws Exception {
        ActivityController<MainActivity> controller = mine(PLAIN);
        Screens.waitFor(() -> controller.get().findViewById(R.id.tv_pending_num).isShown());
        MallServer.reset(); // the stored token is unknown now: the server answers 1017
        // Pausing and resuming makes the tab ask for its counts again, now with a token the server
        // does not know.
        controller.pause().resume();
        Screens.waitFor(() -> controller.get().findViewById(R.id.tv_pending_num).getVisibility() == View.GONE);
        // The failed answer hides the count but leaves the stored token in place.
        assertFalse(SpUtils.getToken().isEmpty());
    }

    @Test
    public void callsCustomerServiceWithTheStoredNumber() throws Exception {
        MainActivity main = mine(PLAIN).get();
        main.findViewById(R.id.rl_server_phone).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-820-8820", dial.getDataString());
    }

    @Test
    public void withoutStoredUserInfoTheBuiltInNumberIsShownAndDialled() throws Exception {
        ActivityController<MainActivity> controller = mine(PLAIN);
        MainActivity main = controller.get();
        // With no stored user info, the resumed tab falls back to its built-in number for both
        // display and dialling.
        SpUtils.setUserInfo("");
        controller.pause().resume();
        assertEquals("4008001234", Screens.text(main, R.id.tv_cust_phone));
        main.findViewById(R.id.rl_server_phone).performClick();
        assertEquals("tel:4008001234", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void logoutReturnsToLoginAndTheNextLaunchAsksToLogIn() throws Exception {
        MainActivity main = mine(PLAIN).get();
        main.findViewById(R.id.rl_logout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LogoutDialog && dialog.isShowing());
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(main.isFinishing());
        Screens.next(main, LoginByPasswordActivity.class);
        // Logging out clears the token, so loginScreen below checks that a fresh launch goes from
        // the splash to the password login.
        assertEquals("", SpUtils.getToken());

        LoginJobTest.loginScreen();
    }

    @Test
    public void cancelledLogoutKeepsTheLogin() throws Exception {
        MainActivity main = mine(PLAIN).get();
        String token = SpUtils.getToken();
        // Drains the intents started at launch, so the later null check sees only what the cancel
        // might start.
        while (shadowOf(main).getNextStartedActivity() != null) { // the permission request at start
        }
        main.findViewById(R.id.rl_logout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
        // Cancelling starts nothing and leaves the token as it was.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(token, SpUtils.getToken());
    }
}
