/*
 * Robolectric tests for placing an order from the cart: confirmFromCart opens the cart tab and
 * taps 结算 once it is enabled, the tests act on the ConfirmOrderActivity that opens, and commit
 * passes the delivery-date dialog and waits for OrderSuccessActivity. The server's draft is read
 * from the confirm screen's private orderBean field, so expected delivery times come from the same
 * data the screen shows and not from fixed dates. day, format and turnPicker build times relative
 * to the current clock and turn the picker's wheels to them, so the date checks hold whatever day
 * the tests run.
 */
package com.quaveno.mall.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.quaveno.mall.R;
import com.quaveno.mall.Screens;
import com.quaveno.mall.model.order.ConfirmOrderBean;
import com.quaveno.mall.model.order.OrderType;
import com.quaveno.mall.ui.activity.ConfirmOrderActivity;
import com.quaveno.mall.ui.activity.MainActivity;
import com.quaveno.mall.ui.activity.NewOrderDetailActivity;
import com.quaveno.mall.ui.activity.OrderSuccessActivity;
import com.quaveno.mall.ui.fragment.FragmentCartNew;
import com.quaveno.mall.widget.AddSuccessPopWindow;
import com.quaveno.mall.widget.DeliveryDateDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Confirm and commit an order from the cart (delivery time, order type, remark); the order-placed screen. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobTest {
    /**
     * Account whose seeded cart holds five lines, three of them ready to order.
     */
    static final String PLAIN = "13800138000";

    @Rule
    public final TestRule freshInstall = Screens.freshInstallRule();

    /** Opens the cart tab and taps 结算 once the cart is loaded; returns the loaded ConfirmOrderActivity. */
    static ConfirmOrderActivity confirmFromCart(MainActivity main) throws Exception {
        main.findViewById(R.id.ll_cart).performClick();
        View cart = null;
        // Goes through every fragment of the manager and keeps the view of the last
        // FragmentCartNew found; if there is none, cart stays null and the next line fails.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            cart = fragment instanceof FragmentCartNew ? fragment.getView() : cart;
        }
        View settle = cart.findViewById(R.id.tv_confirm);
        // The 结算 button becomes enabled once the cart has loaded and has goods to order.
        Screens.waitFor(() -> settle.isEnabled());
        settle.performClick();
        ConfirmOrderActivity confirm = Screens.next(main, ConfirmOrderActivity.class);
        Screens.waitFor(() -> confirm.findViewById(R.id.rl_bottom).isShown());
        return confirm;
    }

    /** Taps 提交订单, confirms the delivery-date dialog and waits for the success screen. */
    static OrderSuccessActivity commit(ConfirmOrderActivity confirm) throws Exception {
        confirm.findViewById(R.id.tv_confirm).performClick();
        // The first tap on 提交订单 opens the delivery-date dialog; its tv_confirm sends the order.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Screens.waitFor(() -> Screens.find(confirm, AddSuccessPopWindow.class) != null);
        // After the success popup the screen closes after 1 s, so the looper is run on by 1000 ms
        // before isFinishing() is checked.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertTrue(confirm.isFinishing());
        return Screens.next(confirm, OrderSuccessActivity.class);
    }

    /** The order draft the server returned to the confirm screen. */
    static ConfirmOrderBean draft(ConfirmOrderActivity confirm) throws Exception {
        // Reads the private orderBean field by reflection, so a change to that field's name or
        // type breaks these tests.
        Field draft = ConfirmOrderActivity.class.getDeclaredField("orderBean");
        draft.setAccessible(true);
        return (ConfirmOrderBean) draft.get(confirm);
    }

    /** The draft's delivery time for the order type. */
    static long deliveryTime(ConfirmOrderActivity confirm, String type) throws Exception {
        // Goes through the draft's order types and returns deliveryTimeL from the first whose
        // typeName equals the argument.
        for (OrderType orderType : draft(confirm).orderTypes) {
            if (type.equals(orderType.typeName)) {
                return orderType.deliveryTimeL;
            }
        }
        // Fails the test when the draft has no such type.
        throw new AssertionError("no order type " + type);
    }

    /** The order-type chips of the confirm screen. */
    static TextView chip(ConfirmOrderActivity confirm, String name) {
        // Returns the tv_select text of the first chip in fl_order_type whose text equals the
        // name; fails the test if none does.
        ViewGroup chips = confirm.findViewById(R.id.fl_order_type);
        for (int i = 0; i < chips.getChildCount(); i++) {
            TextView chip = chips.getChildAt(i).findViewById(R.id.tv_select);
            if (name.equals(chip.getText().toString())) {
                return chip;
            }
        }
        throw new AssertionError("no order type " + name);
    }

    /**
     * Moves now by offset days and sets the hour, with minutes 0; seconds and milliseconds keep
     * now's values, which minute-level formats do not show. Example: offset 3, hour 10 gives 10:00
     * three days after today.
     */
    static long day(long now, int offset, int hour) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(now);
        c.add(Calendar.DAY_OF_MONTH, offset);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        return c.getTimeInMillis();
    }

    static String format(long time, String pattern) {
        // Uses the default time zone and locale, the same as Calendar.getInstance in day, so the
        // text matches what day produced.
        return new SimpleDateFormat(pattern).format(time);
    }

    /** Turns the shown wheels of the time picker (year, month, day, hour) to the time, as a finger would. */
    static void turnPicker(Dialog picker, long time) throws Exception {
        List<NumberPicker> wheels = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), wheels);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        int[] fields = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY};
        // setValueInternal with notify true sets each wheel and fires its change listener, as a
        // finger turn would; the public setValue does not notify.
        Method turn = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        turn.setAccessible(true);
        for (int i = 0; i < fields.length; i++) {
            // Sets wheels 0 to 3 in depth-first order from the year, month, day of month and hour
            // of the time.
            turn.invoke(wheels.get(i), c.get(fields[i]), true);
        }
    }

    private static void collect(View view, List<NumberPicker> wheels) {
        if (view instanceof NumberPicker) {
            wheels.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), wheels);
            }
        }
    }

    @Test
    public void cartOrderIsCommittedListedAndLeavesTheCart() throws Exception {
        Screens.storeLogin(PLAIN);
        ActivityController<MainActivity> controller = Screens.mainFromSplash();
        MainActivity main = controller.get();
        ConfirmOrderActivity confirm = confirmFromCart(main);
        assertEquals("王建华", Screens.text(confirm, R.id.tv_receiver));
        // The shown time must equal the draft's deliveryDateL formatted to minutes.
        assertEquals(format(draft(confirm).deliveryDateL, "yyyy-MM-dd HH:mm"), Screens.text(confirm, R.id.tv_delivery_time));
        // Three order lines, summing to ¥148, with 次日达 as the type picked at the start.
        assertEquals(3, ((ViewGroup) confirm.findViewById(R.id.ll_product_order)).getChildCount());
        assertEquals("¥148", Screens.text(confirm, R.id.tv_total_price));
        assertTrue(chip(confirm, "次日达").isSelected());
        ((EditText) confirm.findViewById(R.id.et_remarks)).setText("中午前送到");

        confirm.findViewById(R.id.tv_confirm).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DeliveryDateDialog);
        // The date dialog is checked before commit taps its confirm button.
        assertEquals("请再次确认送货时间", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        OrderSuccessActivity success = commit(confirm);
        ViewGroup rows = success.findViewById(R.id.ll_history_order);
        // The success screen lists the new order first, at ¥148 and 待配送.
        Screens.waitFor(() -> rows.getChildCount() == 2); // the new order and the seed's order of today
        assertEquals("待配送", Screens.text(rows.getChildAt(0), R.id.tv_order_status));
        assertEquals("¥148", Screens.text(rows.getChildAt(0), R.id.tv_total_price));

        success.findViewById(R.id.tv_look_order).performClick();
        NewOrderDetailActivity detail = Screens.next(success, NewOrderDetailActivity.class);
        Screens.waitFor(() -> detail.findViewById(R.id.rl_bottom).isShown());
        RecyclerView list = detail.findViewById(R.id.recyclerview);
        // Scrolling to the last position and letting 100 ms of frames run lays out the footer that
        // holds the remark and totals.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // a frame lays the list out
        // Reaches the footer row as the grandparent of its copy button.
        View footer = (View) detail.findViewById(R.id.tv_copy).getParent().getParent();
        assertEquals("中午前送到", Screens.text(footer, R.id.tv_remark));
        assertEquals("共3件  合计：", Screens.text(footer, R.id.tv_total_qty));

        success.findViewById(R.id.tv_continue_order).performClick();
        assertTrue(success.isFinishing());
        // The cart badge is refreshed by pausing and resuming the main screen; 5 lines less 3
        // ordered leaves 2.
        controller.pause().resume();
        Screens.waitFor(() -> "2".equals(Screens.text(main, R.id.tv_cart_num))); // 5 lines, 3 of them ordered
    }

    @Test
    public void choosingAnotherOrderTypeCommitsItsDeliveryTime() throws Exception {
        ConfirmOrderActivity confirm = confirmFromCart(Screens.launchMain(PLAIN));
        chip(confirm, "预约配送").performClick();
        // The expected time comes from the draft's 预约配送 type, so the check does not depend on a
        // fixed date.
        long time = deliveryTime(confirm, "预约配送");
        String shown = format(time, "yyyy-MM-dd HH:mm");
        assertEquals(shown, Screens.text(confirm, R.id.tv_delivery_time));
        assertTrue(chip(confirm, "预约配送").isSelected());

        confirm.findViewById(R.id.tv_confirm).performClick();
        // The date dialog shows the date as month and day; only the part before the first space is
        // compared.
        assertEquals(format(time, "M月d日"), Screens.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_delivery_time).split(" ")[0]);
        OrderSuccessActivity success = commit(confirm);
        ViewGroup rows = success.findViewById(R.id.ll_history_order);
        Screens.waitFor(() -> rows.getChildCount() == 2);
        assertEquals("预约配送", Screens.text(rows.getChildAt(0), R.id.tv_order_type));
        assertEquals("送货时间 :" + shown, Screens.text(rows.getChildAt(0), R.id.tv_delivery_time));
    }

    @Test
    public void aDayTheChosenTypeCannotServeIsRefusedWithTheServersMessage() throws Exception {
        long now = System.currentTimeMillis();
        ConfirmOrderActivity confirm = confirmFromCart(Screens.launchMain(PLAIN));
        confirm.findViewById(R.id.tv_confirm).performClick();
        Dialog dateDialog = ShadowDialog.getLatestDialog();
        // 重新选择 closes the date dialog and opens the time picker in its place.
        dateDialog.findViewById(R.id.tv_select_again).performClick(); // 重新选择 opens the picker
        assertFalse(dateDialog.isShowing());
        Dialog picker = ShadowDialog.getLatestDialog();
        turnPicker(picker, day(now, 3, 10));
        picker.findViewById(R.id.tv_finish).performClick();
        // After a pick three days ahead at 10:00 the screen shows that time; waiting for the
        // loading view to hide makes sure the types have reloaded before 预约配送 is tapped.
        assertEquals(format(day(now, 3, 10), "yyyy-MM-dd HH:mm"), Screens.text(confirm, R.id.tv_delivery_time));
        Screens.waitFor(() -> !confirm.findViewById(R.id.loading_view).isShown());
        chip(confirm, "预约配送").performClick();

        confirm.findViewById(R.id.rl_select_time).performClick();
        picker = ShadowDialog.getLatestDialog();
        // Picking the next day at 10:00 makes the screen reload for that day; the 预约配送 chip turns
        // disabled but stays selected.
        turnPicker(picker, day(now, 1, 10));
        picker.findViewById(R.id.tv_finish).performClick();
        Screens.waitFor(() -> !chip(confirm, "预约配送").isEnabled()); // re-priced for the new day: 预约配送 cannot serve it
        assertTrue(chip(confirm, "预约配送").isSelected());

        // Because the date dialog has already been shown once, this tap sends the order without a
        // dialog; the server refuses it, its message is shown as a toast, and the screen stays
        // open.
        confirm.findViewById(R.id.tv_confirm).performClick(); // the date dialog showed once already: this commits
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Screens.waitFor(() -> "预约配送需提前2天下单,请重新选择送货时间".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(confirm.isFinishing());
    }
}
