/*
 * Robolectric tests that follow a placed order through its later screens: changing it, ordering it
 * again, confirming or rejecting it, saving its goods as a template, opening the trace and quality
 * pages, and sharing it. Every test logs in with a stored account through MineJobTest.mine, taps
 * one order-list entry on 我的, and finds a seeded order by the total its row shows (for example
 * ¥119). Static helpers locate the visible pager page, count rows, wait until an update or detail
 * screen has loaded, scroll lists to their footer, collect time-picker wheels and wait out the
 * submit popup. The main field keeps the MainActivity from orders() so openOrders can reopen the
 * list from it later in the same test.
 */
package com.quaveno.mall.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.quaveno.mall.MallApplication;
import com.quaveno.mall.R;
import com.quaveno.mall.Screens;
import com.quaveno.mall.ui.activity.AllGoodsActivity;
import com.quaveno.mall.ui.activity.CreateTemplateActivity;
import com.quaveno.mall.ui.activity.MainActivity;
import com.quaveno.mall.ui.activity.MallWebActivity;
import com.quaveno.mall.ui.activity.NewOrderDetailActivity;
import com.quaveno.mall.ui.activity.OrderListActivity;
import com.quaveno.mall.ui.activity.ProductDetailActivity;
import com.quaveno.mall.ui.activity.ShareOrderActivity;
import com.quaveno.mall.ui.activity.UpdateOrderActivity;
import com.quaveno.mall.util.SpUtils;
import com.quaveno.mall.widget.AddSuccessPopWindow;
import com.quaveno.mall.widget.CommonDeleteConfirmDialog;
import com.quaveno.mall.widget.CommonTipsDialog;
import com.quaveno.mall.widget.DeliveryDateDialog;
import com.quaveno.mall.widget.EditGoodsNoteDialog;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Orders after they are placed: modify, re-order, approve / reject, save as template, quality trace,
 * share to WeChat. Each starts from SplashActivity → 我的 → the order list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OrderChangeJobTest {
    /**
     * Account used by the tests that change, re-order, template, trace and share orders.
     */
    static final String PLAIN = "13800138000";
    /**
     * Account used by the confirm and reject tests, and by the test for the pending ¥59.4 order.
     */
    static final String VERIFIER = "13900139001";

    /**
     * Set by orders() and by goodsQualityPageCarriesTokenAndGoodsId; openOrders reads it, so it
     * must be set before openOrders is called.
     */
    private MainActivity main;

    @Rule
    public final TestRule freshInstall = Screens.freshInstallRule();

    /** Launches the stored login from SplashActivity and opens the order list from the entry on 我的. */
    private OrderListActivity orders(String phone, int entry) throws Exception {
        // Both the login and the 我的 tab come from MineJobTest.mine; get() gives its MainActivity,
        // which is kept so the list can be reopened from it.
        main = MineJobTest.mine(phone).get();
        return openOrders(entry);
    }

    private OrderListActivity openOrders(int entry) {
        main.findViewById(entry).performClick();
        // Screens.next is given the activity the click was made on, and the result is the
        // OrderListActivity it started.
        return Screens.next(main, OrderListActivity.class);
    }

    /** The page of the order list's pager that shows. */
    static View page(OrderListActivity list) {
        ViewPager pager = Screens.find(list, ViewPager.class);
        // Asks the FragmentStatePagerAdapter for the fragment at the current index and returns its
        // view, so lookups only search the tab the user sees and not the neighbouring pages the
        // pager keeps.
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    /** How many list rows under the view read the text. */
    static int count(View view, String text) {
        // If Screens.row gives back the view itself, the view counts as one row and its children
        // are not searched, so text nested inside a matching row is counted only once.
        if (Screens.row(view, text) == view) {
            return 1;
        }
        // Otherwise the matches are added up over the children, depth first; a leaf that does not
        // match adds 0.
        int n = 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                n += count(((ViewGroup) view).getChildAt(i), text);
            }
        }
        return n;
    }

    /** The update screen, once its order is loaded. */
    static UpdateOrderActivity update(Activity from) throws Exception {
        UpdateOrderActivity update = Screens.next(from, UpdateOrderActivity.class);
        // The screen is treated as loaded once its rl_bottom bar is shown; before that its goods
        // list and total may still be empty.
        Screens.waitFor(() -> update.findViewById(R.id.rl_bottom).isShown());
        return update;
    }

    /** The order detail screen the list row opens, once loaded. */
    static NewOrderDetailActivity detail(OrderListActivity list, String rowText) throws Exception {
        // Waits for the row on the visible page to appear before clicking it, because the list
        // fills in after a load.
        Screens.waitRow(page(list), rowText).performClick();
        NewOrderDetailActivity detail = Screens.next(list, NewOrderDetailActivity.class);
        Screens.waitFor(() -> detail.findViewById(R.id.rl_bottom).isShown());
        return detail;
    }

    /** Scrolls the screen's list to its end (the footer), as a finger would. */
    static void scrollDown(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // Scrolling to the last adapter position brings the footer, which holds the remarks and
        // delivery-time fields, into the list.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Running the queued main-looper tasks lets the RecyclerView lay out and bind the footer
        // before the test reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The goods row of the screen's list that reads the name, once it shows. */
    static View goods(Activity activity, String name) throws Exception {
        return Screens.waitRow(activity.findViewById(R.id.recyclerview), name);
    }

    /** Waits for the "提交成功" popup and the 1 s after which the screen closes. */
    static void submitted(UpdateOrderActivity update) throws Exception {
        // The popup is looked up again inside the assertion because the waited-for lambda result
        // is not kept.
        Screens.waitFor(() -> Screens.find(update, AddSuccessPopWindow.class) != null);
        assertEquals("提交成功", Screens.text(Screens.find(update, AddSuccessPopWindow.class), R.id.tv_tip));
        // Moves the main looper on by 1000 ms so the delayed close runs; without this
        // isFinishing() would still be false.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertTrue(update.isFinishing());
    }

    /**
     * Collects every NumberPicker under the view into found, depth first in child order, and
     * returns the same list. Callers depend on that order: index 3 is taken as the hour wheel.
     */
    static List<NumberPicker> wheels(View view, List<NumberPicker> found) {
        if (view instanceof NumberPicker) {
            found.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                wheels(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    // --- modify a pending order ---

    @Test
    public void modifiedQuantityNoteAndDeliveryTimeAreSaved() throws Exception {
        OrderListActivity list = orders(PLAIN, R.id.ll_all_order);
        // The modify button is looked up inside the ¥119 row so the click reaches that order and
        // no other.
        Screens.waitRow(page(list), "¥119").findViewById(R.id.tv_modify_order).performClick();
        UpdateOrderActivity update = update(list);
        assertEquals("修改订单", Screens.text(update, R.id.tv_title_center));

        // One tap on add raises 上海青 from 10 to 11; the total going from ¥119 to ¥122.5 means one
        // unit costs 3.5.
        goods(update, "上海青").findViewById(R.id.iv_add_proudct).performClick();
        Screens.waitFor(() -> "¥122.5".equals(Screens.text(update, R.id.tv_total_price)));
        goods(update, "猪前腿肉").findViewById(R.id.iv_edit_note).performClick();
        // The note dialog is found while it is still open; tapping tv_confirm on it saves the note
        // text to the 猪前腿肉 line.
        EditGoodsNoteDialog note = Screens.find(update, EditGoodsNoteDialog.class);
        ((EditText) note.findViewById(R.id.et_content)).setText("切片");
        note.findViewById(R.id.tv_confirm).performClick();

        scrollDown(update);
        // The footer must be scrolled into view before its remarks field can be read; the expected
        // text is the seeded remark of this order.
        assertEquals("早上8点前送到", Screens.text(update, R.id.et_remarks));
        update.findViewById(R.id.rl_select_time).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Index 3 of the wheels in the picker dialog is the hour wheel.
        NumberPicker hour = wheels(picker.getWindow().getDecorView(), new ArrayList<>()).get(3);
        // Calls the wheel's listener from 8 to 10 directly, because NumberPicker.setValue does not
        // notify listeners; the screen then takes hour 10.
        shadowOf(hour).getOnValueChangeListener().onValueChange(hour, 8, 10);
        picker.findViewById(R.id.tv_finish).performClick();
        String time = Screens.text(update, R.id.tv_delivery_time);
        // Only the hour part is checked, since the date part depends on the day the test runs.
        assertTrue(time, time.endsWith(" 10:00"));
        update.findViewById(R.id.tv_confirm_update).performClick();
        submitted(update);

        // Opening the same order again from the list, the detail screen should show what was
        // saved: total 122.5, quantity 11 shown as x11.0, the note, and the delivery time read
        // before submitting.
        NewOrderDetailActivity detail = detail(list, "¥119");
        assertEquals("¥122.5", Screens.text(detail, R.id.tv_total_price));
        assertEquals("x11.0", Screens.text(goods(detail, "上海青"), R.id.tv_qty));
        assertEquals("切片", Screens.text(goods(detail, "猪前腿肉"), R.id.tv_remark));
        assertEquals(time, Screens.text(detail, R.id.tv_delivery_time));
    }

    @Test
    public void typedRemarksSurviveAQuantityChange() throws Exception {
        OrderListActivity list = orders(PLAIN, R.id.ll_all_order);
        Screens.waitRow(page(list), "¥119").findViewById(R.id.tv_modify_order).performClick();
        UpdateOrderActivity update = update(list);
        // The remark is typed into the footer, the list is scrolled back to the top, and a
        // quantity is changed; the list re-binds rows when the total changes, so this checks that
        // the typed text is not replaced by the saved remark.
        scrollDown(update);
        ((EditText) update.findViewById(R.id.et_remarks)).setText("放在后门");
        ((RecyclerView) update.findViewById(R.id.recyclerview)).scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        goods(update, "上海青").findViewById(R.id.iv_add_proudct).performClick();
        Screens.waitFor(() -> "¥122.5".equals(Screens.text(update, R.id.tv_total_price)));
        scrollDown(update);
        assertEquals("放在后门", Screens.text(update, R.id.et_remarks));
    }

    @Test
    public void orderTypeTappedAfterASameDayTimePickSavesTheShownTime() throws Exception {
        OrderListActivity list = orders(PLAIN, R.id.ll_all_order);
        Screens.waitRow(page(list), "¥119").findViewById(R.id.tv_modify_order).performClick();
        UpdateOrderActivity update = update(list);
        scrollDown(update);
        update.findViewById(R.id.rl_select_time).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker hour = wheels(picker.getWindow().getDecorView(), new ArrayList<>()).get(3);
        shadowOf(hour).getOnValueChangeListener().onValueChange(hour, 8, 10);
        // The picked hour stays on the same day, so the screen does not reload the order.
        picker.findViewById(R.id.tv_finish).performClick(); // same day: no refresh
        ((ViewGroup) update.findViewById(R.id.fl_order_type)).getChildAt(0).performClick(); // 次日达
        shadowOf(Looper.getMainLooper()).idle();
        String shown = Screens.text(update, R.id.tv_delivery_time);
        // The saved time is then compared with whatever the screen shows after the chip tap, so
        // shown and stored values must agree.
        assertTrue(shown, shown.endsWith(" 08:00"));
        update.findViewById(R.id.tv_confirm_update).performClick();
        submitted(update);
        assertEquals(shown, Screens.text(detail(list, "¥119"), R.id.tv_delivery_time));
    }

    @Test
    public void deletedLinesLeaveTheTotalAndAnEmptyOrderIsRefused() throws Exception {
        OrderListActivity list = orders(PLAIN, R.id.ll_all_order);
        Screens.waitRow(page(list), "¥119").findViewById(R.id.tv_modify_order).performClick();
        UpdateOrderActivity update = update(list);
        // 猪前腿肉 is deleted first and 上海青 last, so a total can be checked while one line is still
        // left.
        for (String name : new String[]{"猪前腿肉", "上海青"}) {
            // A long press on the goods info of a line asks for confirmation before the line is
            // deleted.
            goods(update, name).findViewById(R.id.ll_prduct_info).performLongClick();
            CommonDeleteConfirmDialog delete = Screens.find(update, CommonDeleteConfirmDialog.class);
            assertEquals("确定删除该商品吗", Screens.text(delete, R.id.tv_desc));
            delete.findViewById(R.id.tv_add).performClick();
            // Waits both for the row to be gone and for the loading view to be hidden, so the
            // total is read after the reload.
            Screens.waitFor(() -> Screens.row(update.findViewById(R.id.recyclerview), name) == null
                    && !update.findViewById(R.id.loading_view).isShown());
            if (name.equals("猪前腿肉")) {
                // With only 上海青 left, 10 units at 3.5 give ¥35; 猪前腿肉 therefore made up 84 of the
                // original 119.
                assertEquals("¥35", Screens.text(update, R.id.tv_total_price));
            }
        }
        update.findViewById(R.id.tv_confirm_update).performClick();
        // With no lines left the submit is refused by a toast and the screen stays open.
        Screens.waitToast("订单中至少保留一种商品");
        assertFalse(update.isFinishing());
        // The refused change is not saved, so the order's detail still shows ¥119.
        assertEquals("¥119", Screens.text(detail(list, "¥119"), R.id.tv_total_price));
    }

    @Test
    public void goodsPickedFromTheCatalogueJoinTheLineOfTheSameGoods() throws Exception {
        OrderListActivity list = orders(PLAIN, R.id.ll_all_order);
        Screens.waitRow(page(list), "¥119").findViewById(R.id.tv_modify_order).performClick();
        UpdateOrderActivity update = update(list);
        // tv_add_new opens the full goods catalogue from the update screen.
        update.findViewById(R.id.tv_add_new).performClick();
        AllGoodsActivity catalogue = Screens.next(update, AllGoodsActivity.class);
        // Buys 3 of 上海青 in the catalogue; 119 + 3 × 3.5 = 129.5.
        TemplateJobTest.buy(catalogue, "上海青", "3");
        assertEquals("加入成功", ShadowToast.getTextOfLatestToast());
        Screens.waitFor(() -> "¥129.5".equals(Screens.text(update, R.id.tv_total_price)));
        // The 3 are added to the existing line, making 10 + 3 = 13, and count() checks that no
        // second 上海青 line was added.
        assertEquals("13", Screens.text(goods(update, "上海青"), R.id.tv_product_count));
        assertEquals(1, count(update.findViewById(R.id.recyclerview), "上海青"));
    }

    @Test
    public void orderKeepsItsOwnTypeOnItsDayThoughThatTypesLeadTimeHasPassed() throws Exception {
        OrderListActivity list = orders(VERIFIER, R.id.ll_pending_receipt);
        // The ¥59.4 order of this account is taken from the pending-receipt list.
        Screens.waitRow(page(list), "¥59.4").findViewById(R.id.tv_modify_order).performClick();
        UpdateOrderActivity update = update(list);
        scrollDown(update);
        // The second chip of the order-type row is this order's own type, 预约配送.
        View own = ((ViewGroup) update.findViewById(R.id.fl_order_type)).getChildAt(1).findViewById(R.id.tv_select);
        assertEquals("预约配送", ((TextView) own).getText().toString());
        // It stays both enabled and selected on the update screen.
        assertTrue(own.isEnabled() && own.isSelected());
    }

    // --- re-order ---

    @Test
    public void orderAgainPlacesANewOrderWithTheSameGoods() throws Exception {
        OrderListActivity list = orders(PLAIN, R.id.ll_pending_receipt);
        // 再来一单 opens the same update screen but in confirm-order mode, as the title and button
        // text show.
        Screens.waitRow(page(list), "¥119").findViewById(R.id.tv_order_again).performClick();
        UpdateOrderActivity again = update(list);
        assertEquals("确认订单", Screens.text(again, R.id.tv_title_center));
        assertEquals("确认下单", Screens.text(again, R.id.tv_confirm_update));
        // The new order starts with the old order's quantity of 10.
        assertEquals("10", Screens.text(goods(again, "上海青"), R.id.tv_product_count));

        again.findViewById(R.id.tv_confirm_update).performClick();
        // Submitting first shows the delivery-date dialog; its tv_confirm sends the order, and
        // then the same submit popup appears as for a change.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DeliveryDateDialog);
        dialog.findViewById(R.id.tv_confirm).performClick();
        submitted(again);

        // The pending list is opened fresh; once the new order is added it holds two rows that
        // show ¥119.
        View pending = page(openOrders(R.id.ll_pending_receipt));
        Screens.waitFor(() -> count(pending, "¥119") == 2);
    }

    // --- approve / reject ---

    @Test
    public void verifierConfirmsAnOrderAwaitingConfirmation() throws Exception {
        OrderListActivity list = orders(VERIFIER, R.id.ll_unconfirm_order);
        // The confirm button sits on the ¥244 row of the awaiting-confirmation list and asks
        // through a CommonTipsDialog, whose tv_add is the affirm button.
        Screens.waitRow(page(list), "¥244").findViewById(R.id.tv_order_confirm).performClick();
        CommonTipsDialog tips = Screens.find(list, CommonTipsDialog.class);
        assertEquals("是否确认该订单?", Screens.text(tips, R.id.tv_desc));
        tips.findViewById(R.id.tv_add).performClick();
        Screens.waitToast("操作成功");
        // Once confirmed, the only order leaves this tab, so the page shows its empty view.
        Screens.waitFor(() -> page(list).findViewById(R.id.ll_empty).isShown());

        // The same order now shows on the pending-receipt tab with the 待配送 status.
        assertEquals("待配送", Screens.text(Screens.waitRow(page(openOrders(R.id.ll_pending_receipt)), "¥244"), R.id.tv_order_status));
    }

    @Test
    public void rejectedOrderReloadsAsCancelledInTheDetail() throws Exception {
        OrderListActivity list = orders(VERIFIER, R.id.ll_unconfirm_order);
        NewOrderDetailActivity detail = detail(list, "¥244");
        // The confirm/reject bar is shown only while the order waits for confirmation.
        assertTrue(detail.findViewById(R.id.ll_handler_order_confirm).isShown());
        detail.findViewById(R.id.tv_order_unconfirm).performClick();
        CommonTipsDialog tips = Screens.find(detail, CommonTipsDialog.class);
        assertEquals("是否驳回该订单?", Screens.text(tips, R.id.tv_desc));
        tips.findViewById(R.id.tv_add).performClick();
        Screens.waitToast("操作成功");
        // After the reject the detail reloads: the normal action bar replaces the confirm bar, and
        // the share and modify buttons are hidden.
        Screens.waitFor(() -> detail.findViewById(R.id.rl_handler_action_normal).isShown());
        assertFalse(detail.findViewById(R.id.ll_handler_order_confirm).isShown());
        assertFalse(detail.findViewById(R.id.iv_share).isShown());
        assertFalse(detail.findViewById(R.id.tv_modify_order).isShown());
    }

    // --- save an order's goods as a template ---

    @Test
    public void orderGoodsAreSavedAsANewTemplate() throws Exception {
        OrderListActivity list = orders(PLAIN, R.id.ll_all_order);
        // 新建模板 is opened from the row's tv_create_template button and starts with the order's
        // goods and quantities.
        Screens.waitRow(page(list), "¥119").findViewById(R.id.tv_create_template).performClick();
        CreateTemplateActivity create = Screens.next(list, CreateTemplateActivity.class);
        assertEquals("新建模板", Screens.text(create, R.id.tv_title));
        assertEquals("10", Screens.text(Screens.row(create.findViewById(R.id.recyclerView), "上海青"), R.id.tv_product_count));
        ((EditText) create.findViewById(R.id.et_name)).setText("猪肉青菜");
        create.findViewById(R.id.tv_confirm).performClick();
        // The create screen closes when the toast shows.
        Screens.waitToast("创建成功");
        assertTrue(create.isFinishing());

        MainActivity lists = TemplateJobTest.lists(PLAIN, "模板").get();
        // The new template appears on the template list, which TemplateJobTest.lists opens, with
        // the order's two goods.
        assertEquals("共2件商品", Screens.text(Screens.waitRow(lists, "猪肉青菜"), R.id.tv_goods_qty));
    }

    // --- quality traceability ---

    @Test
    public void traceableOrderOpensItsTracePageWithTokenAndPaperNumber() throws Exception {
        OrderListActivity list = orders(PLAIN, R.id.ll_all_order);
        // The ¥119 order on the all-orders tab shows no trace icon; the ¥223 order on the received
        // tab does.
        assertFalse(Screens.waitRow(page(list), "¥119").findViewById(R.id.iv_traceability).isShown());
        list = openOrders(R.id.ll_received);
        Screens.waitRow(page(list), "¥223").findViewById(R.id.iv_traceability).performClick();
        MallWebActivity web = Screens.next(list, MallWebActivity.class);
        assertEquals("品质溯源", Screens.text(web, R.id.tv_title));
        // The expected URL puts the stored login token, the source android, the app version and
        // the order id PO1003 into the query string.
        String url = "http://h5.mall.example/app/trace.html?token=" + SpUtils.getToken() + "&source=android&version="
                + MallApplication.getInstance().getAppVersion() + "&orderId=PO1003";
        // The shadow WebView records the last URL it was asked to load, so the check is made
        // without a network.
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void goodsQualityPageCarriesTokenAndGoodsId() throws Exception {
        main = MineJobTest.mine(PLAIN).get();
        // ll_all opens the goods list inside MainActivity; the product row opens the product
        // detail screen.
        main.findViewById(R.id.ll_all).performClick();
        Screens.waitRow(main, "上海青").findViewById(R.id.ll_prduct_info).performClick();
        ProductDetailActivity goods = Screens.next(main, ProductDetailActivity.class);
        // Waits until the detail is loaded, when the name field reads the goods name.
        Screens.waitFor(() -> "上海青".equals(Screens.text(goods, R.id.tv_name)));
        goods.findViewById(R.id.ll_quanity_check).performClick();
        MallWebActivity web = Screens.next(goods, MallWebActivity.class);
        assertEquals("品质监控", Screens.text(web, R.id.tv_title));
        // Same query as the trace page, with goodsId 10011 in place of orderId.
        String url = "http://h5.mall.example/app/quality.html?token=" + SpUtils.getToken() + "&source=android&version="
                + MallApplication.getInstance().getAppVersion() + "&goodsId=10011";
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    // --- share to WeChat ---

    @Test
    public void sharedOrderCardGoesToAWeChatChat() throws Exception {
        OrderListActivity list = orders(PLAIN, R.id.ll_all_order);
        NewOrderDetailActivity detail = detail(list, "¥119");
        detail.findViewById(R.id.iv_share).performClick();
        ShareOrderActivity share = Screens.next(detail, ShareOrderActivity.class);
        // rl_share is shown once the share card is drawn; the card has one child per goods line,
        // two for this order.
        Screens.waitFor(() -> share.findViewById(R.id.rl_share).isShown());
        assertEquals("王建华", Screens.text(share, R.id.tv_receiver));
        assertEquals("¥119", Screens.text(share, R.id.tv_total_price));
        assertEquals(2, ((ViewGroup) share.findViewById(R.id.ll_product_info)).getChildCount());

        List<BaseReq> sent = new ArrayList<>();
        // Reads the application's private wxApi field by reflection and puts a
        // java.lang.reflect.Proxy in its place.
        Field api = MallApplication.class.getDeclaredField("wxApi");
        api.setAccessible(true);
        IWXAPI real = (IWXAPI) api.get(MallApplication.getInstance());
        api.set(MallApplication.getInstance(), Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("sendReq")) {
                        sent.add((BaseReq) args[0]);
                    }
                    return method.invoke(real, args);
                }));
        // ll_share sends the share; one request is expected, aimed at a single chat
        // (WXSceneSession) and carrying an image of the card plus a thumbnail, both with data.
        share.findViewById(R.id.ll_share).performClick();
        assertEquals(1, sent.size());
        SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertTrue(req.message.mediaObject instanceof WXImageObject);
        assertTrue(((WXImageObject) req.message.mediaObject).imageData.length > 0);
        assertTrue(req.message.thumbData.length > 0);
    }
}
