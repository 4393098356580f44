/*
 * Drives the forgotten-password flow under Robolectric, from the password login screen through the
 * SMS-code check to the reset screen. It then shows that the new password is accepted by logging
 * in again. findPasswordScreen opens the login screen and taps its find-password link. resetScreen
 * builds on it: it sends a code, types the code the server stored, and advances once the find
 * screen finishes. Each test starts from the fresh-install rule, and setUp clears the first-time
 * flag before any screen is built.
 */
package com.quaveno.mall.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.quaveno.mall.R;
import com.quaveno.mall.Screens;
import com.quaveno.mall.server.MallServer;
import com.quaveno.mall.ui.activity.FindPasswordActivity;
import com.quaveno.mall.ui.activity.LoginByPasswordActivity;
import com.quaveno.mall.ui.activity.MainActivity;
import com.quaveno.mall.ui.activity.ResetPasswordActivity;
import com.quaveno.mall.util.SpUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Reset a forgotten password with an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class FindPasswordJobTest {
    /**
     * Reuses the login tests' phone, so both suites act on the same server account.
     */
    static final String PHONE = LoginJobTest.PHONE;

    @Rule
    public final TestRule freshInstall = Screens.freshInstallRule();

    @Before
    public void setUp() throws Exception {
        // Runs before any activity is built, because loginScreen expects the splash to lead
        // straight to the password login.
        SpUtils.setFirstTime(false);
    }

    private FindPasswordActivity findPasswordScreen() {
        LoginByPasswordActivity login = LoginJobTest.loginScreen();
        login.findViewById(R.id.tv_find_password).performClick();
        return Screens.next(login, FindPasswordActivity.class);
    }

    private ResetPasswordActivity resetScreen() throws Exception {
        return resetScreen(PHONE);
    }

    /** The reset screen reached with the phone typed as given; the code is the one the server sent to PHONE. */
    private ResetPasswordActivity resetScreen(String typedPhone) throws Exception {
        FindPasswordActivity find = findPasswordScreen();
        LoginJobTest.sendCode(find, typedPhone);
        // The code is always read for PHONE, not for typedPhone, so a padded phone still gets the
        // real code; phoneTypedWithSpacesStillResetsThatAccount relies on this.
        LoginJobTest.type(find, R.id.et_code, MallServer.smsCode(PHONE));
        find.findViewById(R.id.btn_next).performClick();
        // Waiting until the find screen is finishing makes sure the server has accepted the code
        // before the next started activity is taken.
        Screens.waitFor(() -> find.isFinishing());
        return Screens.next(find, ResetPasswordActivity.class);
    }

    @Test
    public void newPasswordLogsInAndWorksAtNextLogin() throws Exception {
        ResetPasswordActivity reset = resetScreen();
        // The tip hides the middle four digits, so 13800138000 is shown as 138****8000.
        assertEquals("请为账号138****8000设置新密码", ((TextView) reset.findViewById(R.id.tv_tip)).getText().toString());
        LoginJobTest.type(reset, R.id.et_psw, "newpass88");
        LoginJobTest.type(reset, R.id.et_psw_again, "newpass88");
        reset.findViewById(R.id.bt_confirm).performClick();
        MainActivity main = LoginJobTest.mainAfterPopup(reset, 1500);
        main.findViewById(R.id.ll_mine).performClick(); // 我的 reads the account stored at login
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("400-820-8820", Screens.text(main, R.id.tv_cust_phone));
        assertEquals("10001", SpUtils.getUserId());

        // An empty token makes the splash lead to login again rather than to MainActivity, so the
        // second login must go through the server with the new password.
        SpUtils.setToken("");
        LoginByPasswordActivity login = LoginJobTest.loginScreen();
        LoginJobTest.login(login, PHONE, R.id.et_password, "newpass88", true);
        LoginJobTest.mainAfterPopup(login, 1000);
    }

    @Test
    public void wrongCodeFails() throws Exception {
        FindPasswordActivity find = findPasswordScreen();
        String code = LoginJobTest.sendCode(find, PHONE);
        // Picks a six-digit code that can never equal the one the server sent.
        LoginJobTest.type(find, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        find.findViewById(R.id.btn_next).performClick();
        Screens.waitFor(() -> "校验失败,请重试".equals(ShadowToast.getTextOfLatestToast()));
        // On failure the user stays on the find screen, and no activity is started.
        assertFalse(find.isFinishing());
        assertNull(shadowOf(find).getNextStartedActivity());
    }

    @Test
    public void unequalPasswordsAreRefusedOnScreen() throws Exception {
        ResetPasswordActivity reset = resetScreen();
        LoginJobTest.type(reset, R.id.et_psw, "newpass88");
        LoginJobTest.type(reset, R.id.et_psw_again, "newpass89");
        reset.findViewById(R.id.bt_confirm).performClick();
        assertEquals("请确认两次输入密码一致", ShadowToast.getTextOfLatestToast());
        // The mismatch is refused on screen before any request, so no token is ever stored.
        assertEquals("", SpUtils.getToken());
    }

    @Test
    public void phoneTypedWithSpacesStillResetsThatAccount() throws Exception {
        // Spaces around the phone must be trimmed before it is sent, and the tip below must still
        // mask the bare number.
        ResetPasswordActivity reset = resetScreen(" " + PHONE + " ");
        assertEquals("请为账号138****8000设置新密码", ((TextView) reset.findViewById(R.id.tv_tip)).getText().toString());
        LoginJobTest.type(reset, R.id.et_psw, "newpass88");
        LoginJobTest.type(reset, R.id.et_psw_again, "newpass88");
        reset.findViewById(R.id.bt_confirm).performClick();
        LoginJobTest.mainAfterPopup(reset, 1500);
    }
}
