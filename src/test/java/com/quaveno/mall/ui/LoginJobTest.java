/*
 * Tests password login and SMS-code login, and provides helpers that the other suites call.
 * loginScreen reaches the password screen through the splash, type and login fill fields and tap
 * the login button, sendCode requests a code and returns the one the server stored, and
 * mainAfterPopup follows the success popup into MainActivity. A password login calls loginScreen,
 * then login, then mainAfterPopup; a code login adds sendCode after LoginByCodeActivity opens.
 * Results are read from toasts, started intents and the token in SpUtils.
 */
package com.quaveno.mall.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.quaveno.mall.R;
import com.quaveno.mall.Screens;
import com.quaveno.mall.server.MallServer;
import com.quaveno.mall.ui.activity.LoginByCodeActivity;
import com.quaveno.mall.ui.activity.LoginByPasswordActivity;
import com.quaveno.mall.ui.activity.MainActivity;
import com.quaveno.mall.ui.activity.SplashActivity;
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
import org.robolectric.shadows.ShadowToast;

/** Password login, SMS-code login. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {
    static final String PHONE = "13800138000";

    @Rule
    public final TestRule freshInstall = Screens.freshInstallRule();

    @Before
    public void setUp() throws Exception {
        SpUtils.setFirstTime(false);
    }

    /** Splash without a stored token leads to the password login. */
    static LoginByPasswordActivity loginScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash moves on only after a delay, so 2000 ms of main-looper time are run before
        // its next activity is taken.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        return Screens.next(splash, LoginByPasswordActivity.class);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void login(Activity login, String phone, int secretField, String secret, boolean agree) {
        type(login, R.id.et_phone, phone);
        // secretField is the password field or the code field, so one helper serves both login
        // screens.
        type(login, secretField, secret);
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(agree);
        // Idling lets work posted by the text and checkbox changes run before the click.
        shadowOf(Looper.getMainLooper()).idle();
        login.findViewById(R.id.bt_login).performClick();
    }

    /** Sends an SMS code from the screen's 获取验证码 and returns the code the server stored. */
    static String sendCode(Activity screen, String phone) throws Exception {
        type(screen, R.id.et_phone, phone);
        screen.findViewById(R.id.tv_sms).performClick();
        // The send is confirmed by toast. After it the button must be disabled and show its
        // 60-second countdown.
        Screens.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        TextView sms = screen.findViewById(R.id.tv_sms);
        assertFalse(sms.isEnabled());
        assertEquals("60秒后重新获取", sms.getText().toString());
        // The code is read from the test server for the phone exactly as typed.
        return MallServer.smsCode(phone);
    }

    /** The success popup shows "登录成功", then MainActivity opens on the 常用清单 tab. */
    static MainActivity mainAfterPopup(Activity login, long popupMillis) throws Exception {
        // The popup appears only after the server answers, so it is polled for before it is read.
        Screens.waitFor(() -> Screens.find(login, AddSuccessPopWindow.class) != null);
        AddSuccessPopWindow popup = Screens.find(login, AddSuccessPopWindow.class);
        assertEquals("登录成功", ((TextView) popup.findViewById(R.id.tv_tip)).getText().toString());
        // popupMillis is how long the popup is left to run before the screen moves on: 1000 from
        // the login screens, 1500 from the reset screen.
        ShadowLooper.idleMainLooper(popupMillis, TimeUnit.MILLISECONDS);
        assertTrue(login.isFinishing());
        // Peek leaves the "finishLogin" intent queued, so Screens.next still sees the started
        // activities.
        assertEquals("finishLogin", shadowOf(login).peekNextStartedActivity().getAction());
        MainActivity main = Screens.next(login, MainActivity.class);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Of all the fragments, only FragmentCommonList may be visible; each other one must be
            // hidden.
            assertEquals(f instanceof FragmentCommonList, f.isVisible());
        }
        assertFalse(SpUtils.getToken().isEmpty());
        return main;
    }

    @Test
    public void passwordLoginStoresTokenAndOpensCommonList() throws Exception {
        LoginByPasswordActivity login = loginScreen();
        View button = login.findViewById(R.id.bt_login);
        assertFalse(button.isEnabled()); // nothing typed yet
        // The idle background colour is kept so that it can be compared after typing, showing that
        // the button changed its look.
        int idle = ((ColorDrawable) button.getBackground().getCurrent()).getColor();
        login(login, PHONE, R.id.et_password, "abc12345", true);
        assertTrue(button.isSelected());
        assertNotEquals(idle, ((ColorDrawable) button.getBackground().getCurrent()).getColor());
        mainAfterPopup(login, 1000);
        assertEquals(PHONE, SpUtils.getPhone());
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        LoginByPasswordActivity login = loginScreen();
        login(login, PHONE, R.id.et_password, "abc12346", true);
        // The server's error text arrives as a toast; no token is stored and no screen is started.
        Screens.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", SpUtils.getToken());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void blankPhoneOrUntickedAgreementIsRefusedOnScreen() throws Exception {
        LoginByPasswordActivity login = loginScreen();
        // A phone of spaces counts as blank: the button is enabled, yet the click is refused on
        // screen.
        login(login, "   ", R.id.et_password, "abc12345", true);
        assertTrue(login.findViewById(R.id.bt_login).isEnabled());
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        // The second attempt has valid input but the agreement unticked.
        login(login, PHONE, R.id.et_password, "abc12345", false);
        assertEquals("请同意用户协议", ShadowToast.getTextOfLatestToast());
        assertEquals("", SpUtils.getToken());
    }

    @Test
    public void smsCodeLoginFromPasswordScreen() throws Exception {
        LoginByPasswordActivity password = loginScreen();
        password.findViewById(R.id.tv_login).performClick();
        // Switching to code login finishes the password screen rather than stacking on it.
        assertTrue(password.isFinishing());
        LoginByCodeActivity login = Screens.next(password, LoginByCodeActivity.class);
        assertFalse(login.findViewById(R.id.bt_login).isEnabled()); // nothing typed yet

        String code = sendCode(login, PHONE);
        login(login, PHONE, R.id.et_code, code, true);
        mainAfterPopup(login, 1000);
    }

    @Test
    public void wrongSmsCodeFailsAndCountdownFreesTheButton() throws Exception {
        LoginByPasswordActivity password = loginScreen();
        password.findViewById(R.id.tv_login).performClick();
        LoginByCodeActivity login = Screens.next(password, LoginByCodeActivity.class);

        String code = sendCode(login, PHONE);
        // Types a code that can never match the one sent.
        login(login, PHONE, R.id.et_code, code.equals("000000") ? "111111" : "000000", true);
        Screens.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", SpUtils.getToken());

        TextView sms = login.findViewById(R.id.tv_sms);
        // The countdown lasts 60 s: at 58 s the button is still disabled, and after 3 s more it is
        // enabled with its first label again.
        ShadowLooper.idleMainLooper(58, TimeUnit.SECONDS);
        assertFalse(sms.isEnabled());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(sms.isEnabled());
        assertEquals("获取验证码", sms.getText().toString());
    }

    /** The screen is left (destroyed) after 获取验证码 and before the answer is handed on: the late answer must not crash. */
    @Test
    public void leavingBeforeTheSmsCodeArrivesDoesNotCrash() throws Exception {
        ActivityController<LoginByCodeActivity> screen = Robolectric.buildActivity(LoginByCodeActivity.class).setup();
        type(screen.get(), R.id.et_phone, PHONE);
        screen.get().findViewById(R.id.tv_sms).performClick();
        screen.pause().stop().destroy(); // the answer reaches the main looper only when it next runs
        // waitFor, not untilAnswered: sendSmsCode rebuilds the gateway client, so a dispatcher taken before the click is stale
        Screens.waitToast("验证码已发送");
        // The code is stored on the server even though the screen was gone when the answer came.
        assertNotNull(MallServer.smsCode(PHONE));
    }
}
