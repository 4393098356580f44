package com.quaveno.mall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.quaveno.mall.api.ApiClients;
import com.quaveno.mall.model.User.UserAccountInfo;
import com.quaveno.mall.server.MallServer;
import com.quaveno.mall.util.SpUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.quaveno.mall.ui.activity.MainActivity;
import com.quaveno.mall.ui.activity.SplashActivity;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.android.controller.ActivityController;

/** Test helpers: what Android does between the app's screens under Robolectric. */
public final class Screens {

    private Screens() {
    }

    /**
     * A fresh install against the server's seed. SpUtils keeps its preferences, and EventBus its default bus, in static
     * fields that outlive each test's application (screens of earlier tests, never destroyed, stay subscribed).
     */
    public static void freshInstall() throws Exception {
        Field preferences = SpUtils.class.getDeclaredField("preferences");
        preferences.setAccessible(true);
        ((SharedPreferences) preferences.get(null)).edit().clear().commit();
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        MallServer.start();
        MallServer.reset();
    }

    /** Logs the phone's account in on the server and stores the login as LoginByPasswordActivity does. */
    public static void storeLogin(String phone) {
        String json = MallServer.loginData(phone);
        UserAccountInfo info = JSON.parseObject(json, UserAccountInfo.class);
        SpUtils.setUserInfo(json);
        if (info.childList != null && !info.childList.isEmpty()) {
            SpUtils.setChildList(new Gson().toJson(info.childList));
        }
        SpUtils.setToken(info.token);
        SpUtils.setUserId(info.userId);
        SpUtils.setUserAvator(info.userAvator);
        SpUtils.setUserName(info.userName);
        SpUtils.setPhone(info.userPhoneNo);
        SpUtils.setCustName(info.custName);
        SpUtils.setIsParent(info.parentLogin);
        SpUtils.setFirstTime(false);
    }

    /**
     * Each test starts on a fresh install and ends once the server's answers still in flight have been handed on and the
     * main looper is idle (ButterKnife's click debouncing resets on it; a late answer would land in the next test).
     */
    public static TestRule freshInstallRule() {
        return new ExternalResource() {
            @Override
            protected void before() throws Exception {
                freshInstall();
            }

            @Override
            protected void after() {
                try {
                    waitFor(() -> gatewayCalls().runningCallsCount() == 0);
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }
        };
    }

    /** The phone's login stored as the app stores it, then SplashActivity launched as Android would, then MainActivity. */
    public static MainActivity launchMain(String phone) {
        storeLogin(phone);
        return mainFromSplash().get();
    }

    /** SplashActivity launched as Android would with the login stored now, then MainActivity; its controller drives its life cycle. */
    public static ActivityController<MainActivity> mainFromSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        return start(splash, MainActivity.class);
    }

    /** Runs the main looper until the condition holds (server answers arrive on it) or 10 s pass. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < deadline);
        throw new AssertionError("timed out");
    }

    /**
     * Waits for the calls the app has in flight, does the action, then runs the main looper until the server has answered the
     * gateway calls it led to (at least one) and the app has taken the answers in; returns what the action returned.
     */
    public static <T> T untilAnswered(Callable<T> action) throws Exception {
        Dispatcher calls = gatewayCalls();
        waitFor(() -> calls.runningCallsCount() == 0);
        AtomicBoolean answered = new AtomicBoolean();
        calls.setIdleCallback(() -> answered.set(true)); // each answer is handed on before its call counts as finished
        try {
            T result = action.call();
            waitFor(() -> answered.get() && calls.runningCallsCount() == 0);
            shadowOf(Looper.getMainLooper()).idle();
            return result;
        } finally {
            calls.setIdleCallback(null);
        }
    }

    private static Dispatcher gatewayCalls() {
        return ((OkHttpClient) ApiClients.createGatewayClient().callFactory()).dispatcher();
    }

    /** Pulls the list under the refresh layout up past its footer, as a finger would, and lets the footer's animation run. */
    public static void pullUp(View refreshLayout) {
        ((SmartRefreshLayout) refreshLayout).autoLoadMore();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** Runs the main looper until the toast reads the text. */
    public static void waitToast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Starts the activity that {@code from} started last, as Android would. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        return start(from, type).get();
    }

    private static <T extends Activity> ActivityController<T> start(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** The first view of the given type in the activity's window, e.g. an XPopup laid over it, or null. */
    public static <T extends View> T find(Activity activity, Class<T> type) {
        return find(activity.getWindow().getDecorView(), type);
    }

    /** The shown row of a list (a RecyclerView's child) that reads the text, or null. */
    public static View row(View root, String text) {
        if (root.getParent() instanceof RecyclerView && root.isShown() && shownText(root, text) != null) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = row(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown row under the root that reads the text, once it shows. */
    public static View waitRow(View root, String text) throws Exception {
        waitFor(() -> row(root, text) != null);
        return row(root, text);
    }

    /** The shown row of a list in the activity's window that reads the text, once it shows. */
    public static View waitRow(Activity activity, String text) throws Exception {
        return waitRow(activity.getWindow().getDecorView(), text);
    }

    /** The text of the view with the id under the root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the view with the id in the activity's window. */
    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The shown text view under the root that reads the text, or null. */
    public static TextView shownText(View view, String text) {
        if (view.isShown() && view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = shownText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
