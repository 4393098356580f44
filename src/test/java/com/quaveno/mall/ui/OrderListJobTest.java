/*
 * Robolectric tests for the order list reached from the 我的 tab. They open OrderListActivity
 * through a profile shortcut, read rows on the per-status pages, open an order's detail screen,
 * and cancel orders from the list, the detail screen and the order-success screen. The tests share
 * three static helpers. orders drives the real launch path and builds the list activity from the
 * intent MainActivity started. page finds a status page by its fragment's orderfromType argument.
 * cancelWith fills in and confirms the latest cancel dialog. Rows are always found by their price
 * text.
 */
package com.quaveno.mall.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.quaveno.mall.R;
import com.quaveno.mall.Screens;
import com.quaveno.mall.ui.activity.DeliveryOrderDetailActivity;
import com.quaveno.mall.ui.activity.MainActivity;
import com.quaveno.mall.ui.activity.NewOrderDetailActivity;
import com.quaveno.mall.ui.activity.OrderListActivity;
import com.quaveno.mall.ui.activity.OrderSuccessActivity;
import com.quaveno.mall.ui.fragment.FragmentOrderListNew;
import com.quaveno.mall.widget.CancelOrderDialog;

import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Orders by status and an order's detail (from 我的); cancel an order with a reason (list, detail, success screen). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp") // a tall screen lays out every order of the seed
public class OrderListJobTest {

    /**
     * Applied around every test. The cancel tests change the ¥119 order to 已取消, while other tests
     * still expect that order to be 待配送.
     */
    @Rule
    public final TestRule freshInstall = Screens.freshInstallRule();

    /** SplashActivity → MainActivity → 我的 → the order shortcut → OrderListActivity. */
    static ActivityController<OrderListActivity> orders(String phone, int shortcut) throws Exception {
        // Goes through the real launch path, so the list receives whatever extras MainActivity
        // puts on the intent. The shortcut id decides which tab opens, as
        // aStatusShortcutOpensItsTabWithOnlyThatStatus checks.
        MainActivity main = Screens.launchMain(phone);
        main.findViewById(R.id.ll_mine).performClick();
        // Drains the main looper so the click on ll_mine is handled before the shortcut is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(shortcut).performClick();
        // Robolectric only records the activity MainActivity asked to start; it does not launch
        // it. The list activity is therefore built by hand from this intent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(), intent.getComponent().getClassName());
        // setup() runs create, start, postCreate, resume and visible. Returning the controller
        // lets callers pause and resume the list later to force reloads.
        return Robolectric.buildActivity(OrderListActivity.class, intent).setup();
    }

    /** The page of the list for a group ("0" all, "1" 待配送 …). */
    static View page(OrderListActivity list, String group) {
        // Pages are matched by the orderfromType argument, not by ViewPager position, so only
        // fragments the FragmentManager currently holds can be found. A page the pager has not
        // created yet ends in the AssertionError below.
        for (Fragment fragment : list.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FragmentOrderListNew && group.equals(fragment.getArguments().getString("orderfromType"))) {
                return fragment.getView();
            }
        }
        // The message names the group, so a failure shows which page was missing.
        throw new AssertionError("no page " + group);
    }

    /** Types the reason into the cancel dialog and confirms it. */
    static void cancelWith(String reason) {
        // Takes the most recently shown dialog, so this must be called right after the tap that
        // opened the cancel dialog. The instanceof check fails the test if some other dialog
        // appeared later.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CancelOrderDialog);
        ((EditText) dialog.findViewById(R.id.et_cancel_reason)).setText(reason);
        // Confirming with an empty reason is refused with a toast and leaves the dialog open, as
        // the list cancel test shows, so callers pass a non-empty reason.
        dialog.findViewById(R.id.tv_confirm).performClick();
    }

    @Test
    public void allOrdersAreListedByDayAndARowOpensItsDetail() throws Exception {
        // The PLAIN account's seed has a ¥119 order pending delivery, a ¥166 order out for
        // delivery and a ¥12 cancelled order.
        OrderListActivity list = orders(OrderJobTest.PLAIN, R.id.ll_all_order).get();
        View all = page(list, "0");
        // The first row is waited for because the list loads asynchronously. Once it is there, the
        // other rows on the same page are looked up with row directly.
        View pending = Screens.waitRow(all, "¥119");
        assertEquals("待配送", Screens.text(pending, R.id.tv_order_status));
        assertNotNull(Screens.row(all.findViewById(R.id.recyclerView), "¥166")); // 1002, 配送中
        assertEquals("已取消", Screens.text(Screens.row(all.findViewById(R.id.recyclerView), "¥12"), R.id.tv_order_status));

        pending.performClick();
        // A pending order opens NewOrderDetailActivity, whereas the out-for-delivery order below
        // opens DeliveryOrderDetailActivity.
        NewOrderDetailActivity detail = Screens.next(list, NewOrderDetailActivity.class);
        Screens.waitFor(() -> detail.findViewById(R.id.rl_bottom).isShown());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // a frame lays the list out
        assertEquals("王建华", Screens.text(detail, R.id.tv_receiver));
        // tv_remark is looked up inside the footer taken as tv_copy's grandparent, which ties this
        // assertion to that layout nesting. Moving tv_copy in the layout breaks the lookup.
        View footer = (View) detail.findViewById(R.id.tv_copy).getParent().getParent();
        assertEquals("早上8点前送到", Screens.text(footer, R.id.tv_remark));
        // A pending order shows the cancel button; the cancelled-order test below expects it
        // hidden.
        assertTrue(detail.findViewById(R.id.tv_cancel_order).isShown());
        footer.findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // Tapping copy puts the order number on the clipboard. For the ¥119 row that number is
        // PO1001.
        assertEquals("PO1001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The list activity stays alive under the detail screen, so its rows can still be clicked.
        Screens.row(all.findViewById(R.id.recyclerView), "¥166").performClick(); // out for delivery: its delivery paper
        Intent paper = shadowOf(list).getNextStartedActivity();
        assertEquals(DeliveryOrderDetailActivity.class.getName(), paper.getComponent().getClassName());
        // The delivery id travels as a long extra. The default of 0 makes a missing extra fail the
        // assertion.
        assertEquals(17761005002L, paper.getLongExtra("deliveryId", 0));
    }

    @Test
    public void pullingUpLoadsTheNextPageOfOrders() throws Exception {
        ActivityController<OrderListActivity> controller = orders("13900139002", R.id.ll_all_order); // 21 cancelled orders, ¥1 the newest
        View all = page(controller.get(), "0");
        Screens.waitRow(all, "¥1");
        // firstPage is read only after these overlapping reloads have been answered, so the
        // comparison after the pull-up starts from a settled count.
        Screens.untilAnswered(() -> controller.pause().resume().pause().resume()); // two page-1 reloads in flight together
        RecyclerView rows = all.findViewById(R.id.recyclerView);
        // The account has 21 orders, more than the first page holds, so the count must grow after
        // the pull-up.
        int firstPage = rows.getAdapter().getItemCount();
        Screens.pullUp(all.findViewById(R.id.refreshLayout));
        Screens.waitFor(() -> rows.getAdapter().getItemCount() > firstPage);
        // Only rows near the visible area are laid out, so the list must scroll to the last
        // adapter position before the ¥21 row can be found among the views.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        Screens.waitRow(all, "¥21");
    }

    @Test
    public void aStatusShortcutOpensItsTabWithOnlyThatStatus() throws Exception {
        // Opens through the 待配送 shortcut instead of the all-orders one.
        OrderListActivity list = orders(OrderJobTest.PLAIN, R.id.ll_pending_receipt).get();
        ViewPager pager = list.findViewById(R.id.viewpager);
        // The fragment at the pager's current position must carry group "1", which shows that the
        // shortcut selected that tab. Its view is the page being checked.
        Fragment shown = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        assertEquals("1", shown.getArguments().getString("orderfromType")); // 待配送
        View pending = shown.getView();
        Screens.waitRow(pending, "¥119");
        // The ¥166 and ¥12 orders do appear on the all-orders page, so their absence here shows
        // that this page filters by status.
        assertNull(Screens.row(pending.findViewById(R.id.recyclerView), "¥166"));
        assertNull(Screens.row(pending.findViewById(R.id.recyclerView), "¥12"));
    }

    @Test
    public void cancelledOrderDetailShowsTheReasonAndNoActions() throws Exception {
        OrderListActivity list = orders(OrderJobTest.PLAIN, R.id.ll_all_order).get();
        // ¥12 is the seed's cancelled order, whose reason is checked below.
        Screens.waitRow(page(list, "0"), "¥12").performClick();
        NewOrderDetailActivity detail = Screens.next(list, NewOrderDetailActivity.class);
        Screens.waitFor(() -> detail.findViewById(R.id.rl_bottom).isShown());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // a frame lays the list out
        assertTrue(detail.findViewById(R.id.ll_cancel_reason).isShown());
        assertEquals("下错单了", Screens.text(detail, R.id.tv_cancel_reason));
        // A cancelled order offers neither cancel nor modify.
        assertFalse(detail.findViewById(R.id.tv_cancel_order).isShown());
        assertFalse(detail.findViewById(R.id.tv_modify_order).isShown());
    }

    @Test
    public void cancelFromTheListNeedsAReasonAndAStaleListIsRefused() throws Exception {
        OrderListActivity list = orders(OrderJobTest.PLAIN, R.id.ll_all_order).get();
        View all = page(list, "0");
        // This page is loaded once before the cancel and is not refreshed. Its ¥119 row therefore
        // keeps a cancel button for an order that will already be cancelled.
        View stale = Screens.waitRow(page(list, "1"), "¥119"); // the 待配送 page beside it, loaded once
        Screens.waitRow(all, "¥119").findViewById(R.id.tv_cancel_order).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirms with the reason still empty. A toast is expected, and the dialog stays open.
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请输入订单取消原因", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // cancelWith finds the same dialog again, because no other dialog was shown in between.
        cancelWith("不需要了");
        Screens.waitFor(() -> "订单取消成功".equals(ShadowToast.getTextOfLatestToast()));
        // The row is looked up again on each check instead of reusing the earlier view, so a
        // rebind after the cancel cannot leave the test holding a stale row.
        Screens.waitFor(() -> "已取消".equals(Screens.text(Screens.waitRow(all, "¥119"), R.id.tv_order_status)));
        // The cancelled row no longer shows its bottom bar.
        assertFalse(Screens.waitRow(all, "¥119").findViewById(R.id.rl_bottom).isShown());

        // The stale page still offers cancel. The server answers this second cancel with the
        // failure toast instead of success.
        stale.findViewById(R.id.tv_cancel_order).performClick();
        cancelWith("再取消一次");
        Screens.waitFor(() -> "取消失败,请重试".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void cancelFromTheDetailClosesItAndTheListShowsItCancelled() throws Exception {
        // Keeps the controller so the list can be paused and resumed later, as coming back from
        // the detail screen would do.
        ActivityController<OrderListActivity> controller = orders(OrderJobTest.PLAIN, R.id.ll_all_order);
        OrderListActivity list = controller.get();
        Screens.waitRow(page(list, "0"), "¥119").performClick();
        NewOrderDetailActivity detail = Screens.next(list, NewOrderDetailActivity.class);
        Screens.waitFor(() -> detail.findViewById(R.id.rl_bottom).isShown());
        detail.findViewById(R.id.tv_cancel_order).performClick();
        cancelWith("买多了");
        // Cancelling from the detail screen closes it. Its toast text differs from the list's
        // success toast.
        Screens.waitFor(detail::isFinishing);
        assertEquals("取消订单", ShadowToast.getTextOfLatestToast());

        // The pause and resume stand for returning to the list from the finished detail screen;
        // the ¥119 row must then read 已取消.
        controller.pause().resume();
        Screens.waitFor(() -> "已取消".equals(Screens.text(Screens.waitRow(page(list, "0"), "¥119"), R.id.tv_order_status)));
    }

    @Test
    public void cancelFromTheSuccessScreenGreysTheRow() throws Exception {
        // The success screen is built directly, not through SplashActivity, so the login is stored
        // first.
        Screens.storeLogin(OrderJobTest.PLAIN);
        Intent placed = new Intent().putExtra("order_no", 1001); // where committing an order leads
        OrderSuccessActivity success = Robolectric.buildActivity(OrderSuccessActivity.class, placed).setup().get();
        ViewGroup rows = success.findViewById(R.id.ll_history_order);
        // The success screen lists history orders as children of a plain ViewGroup, and exactly
        // one child row is expected for order 1001.
        Screens.waitFor(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).findViewById(R.id.tv_cancel_order).performClick();
        cancelWith("重复下单");
        Screens.waitFor(() -> "订单取消成功".equals(ShadowToast.getTextOfLatestToast()));
        Screens.waitFor(() -> "已取消".equals(Screens.text(rows.getChildAt(0), R.id.tv_order_status)));
        // After the cancel, the row's ll_handler_order area is no longer shown.
        assertFalse(rows.getChildAt(0).findViewById(R.id.ll_handler_order).isShown());
    }
}
