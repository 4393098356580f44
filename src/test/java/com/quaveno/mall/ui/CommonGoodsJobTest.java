/*
 * Robolectric tests of the 常用 screen that MainActivity opens first: ticking rows, changing
 * quantities, ticking all, and importing the chosen goods into the cart with or without merging
 * into lines already there. Each test starts from the rule's fresh install and from setUp, which
 * launches MainActivity and waits for the 上海青 row. The helpers find a list row by the goods name
 * it shows and read or click its child views. After each click the main looper is idled, so posted
 * work is done before a test asserts on the label texts and toasts.
 */
package com.quaveno.mall.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quaveno.mall.R;
import com.quaveno.mall.Screens;
import com.quaveno.mall.ui.activity.MainActivity;
import com.quaveno.mall.widget.ConfirmMergeDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 常用清单 / 常用 — pick goods the customer ordered before, set quantities and import them into the cart. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp") // every row of the list laid out at once
public class CommonGoodsJobTest {

    /**
     * Launched anew in setUp for each test; every helper reads views from this activity's window.
     */
    private MainActivity main;

    @Rule
    public final TestRule freshInstall = Screens.freshInstallRule();

    @Before
    public void setUp() throws Exception {
        // The account the screen is opened for; DeliveryJobTest uses the same number as its PLAIN
        // account.
        main = Screens.launchMain("13800138000");
        Screens.waitRow(main, "上海青"); // 常用清单 / 常用 is the first screen
    }

    /**
     * Finds the row that shows the goods name and clicks its child view, then idles the main
     * looper so the row and the confirm label are updated before the next assertion.
     */
    private void tap(String name, int id) {
        Screens.row(main.getWindow().getDecorView(), name).findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap on a view of the screen; idling lets ButterKnife take the next tap. */
    private void click(int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the quantity text of the named row as a string, for example "11" or "2.5", so tests
     * compare it without parsing.
     */
    private String count(String name) {
        return ((TextView) Screens.row(main.getWindow().getDecorView(), name).findViewById(R.id.tv_product_count)).getText().toString();
    }

    private TextView confirm() {
        return main.findViewById(R.id.tv_confirm);
    }

    /**
     * Switches to the cart tab, then waits until its total label is shown and equals the given
     * text, for example "(共4类/6件)"; contentEquals compares against the CharSequence the TextView
     * holds.
     */
    private void openCart(String quantity) throws Exception {
        click(R.id.ll_cart);
        TextView total = main.findViewById(R.id.tv_cart_quantity);
        Screens.waitFor(() -> total.isShown() && quantity.contentEquals(total.getText()));
    }

    @Test
    public void selectedGoodsAreImportedAndMergedIntoTheCart() throws Exception {
        tap("上海青", R.id.iv_select);
        tap("上海青", R.id.iv_add_proudct);
        tap("猪前腿肉", R.id.iv_select); // already in the cart (5 斤)
        // The add tap raises 上海青 to 11 before the import.
        assertEquals("11", count("上海青"));
        // The label counts ticked rows, not pieces: two ticks give "(2)".
        assertEquals("导入购物车(2)", confirm().getText().toString());

        click(R.id.tv_confirm);
        // 猪前腿肉 is already in the cart, so confirming asks whether to merge instead of importing at
        // once.
        Screens.waitFor(() -> Screens.find(main, ConfirmMergeDialog.class) != null);
        Screens.find(main, ConfirmMergeDialog.class).findViewById(R.id.tv_merge).performClick();
        Screens.waitFor(() -> "导入成功".equals(ShadowToast.getTextOfLatestToast()));
        TextView badge = main.findViewById(R.id.tv_cart_num);
        Screens.waitFor(() -> "6".contentEquals(badge.getText()));
        // After a successful import the ticks are cleared, and the label drops its count.
        Screens.waitFor(() -> "导入购物车".contentEquals(confirm().getText()));

        openCart("(共4类/6件)");
        assertEquals("10", count("猪前腿肉")); // 5 + 5, one line
    }

    @Test
    public void notMergingAddsAnotherLineWithTheTypedQuantity() throws Exception {
        // Tapping the quantity text opens an entry dialog; a typed 0 is refused with a toast and
        // the dialog stays open for the next value.
        tap("猪前腿肉", R.id.tv_product_count);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_count)).setText("0");
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请选择商品数量", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.et_count)).setText("2.5");
        dialog.findViewById(R.id.tv_confirm).performClick();
        // Idling lets the row rebind with the accepted 2.5 before count reads it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2.5", count("猪前腿肉"));

        tap("猪前腿肉", R.id.iv_select);
        click(R.id.tv_confirm);
        Screens.waitFor(() -> Screens.find(main, ConfirmMergeDialog.class) != null);
        // Declining the merge keeps the existing line of 5 and adds the typed 2.5 as its own line.
        Screens.find(main, ConfirmMergeDialog.class).findViewById(R.id.tv_nomerge).performClick();
        Screens.waitFor(() -> "导入成功".equals(ShadowToast.getTextOfLatestToast()));
        openCart("(共4类/6件)"); // a second 猪前腿肉 line beside the one of 5
    }

    @Test
    public void pictureViewShowsEachGoodsPictureNameAndPrice() throws Exception {
        // The switch changes the list to its picture layout, and the switch label then reads 图片展示.
        click(R.id.ll_switch);
        assertEquals("图片展示", Screens.text(main, R.id.tv_switch));
        // Waits until the rebuilt 上海青 row has a laid-out name, so the isShown and text checks
        // below see the new layout.
        Screens.waitFor(() -> Screens.row(main.getWindow().getDecorView(), "上海青").findViewById(R.id.tv_name).getWidth() > 0);
        View row = Screens.row(main.getWindow().getDecorView(), "上海青");
        assertTrue(row.findViewById(R.id.iv_pic).isShown());
        assertEquals("¥3.5", Screens.text(row, R.id.tv_first_desc));
        assertEquals("/斤", Screens.text(row, R.id.tv_second_desc));
    }

    @Test
    public void selectAllFollowsSingleTicks() throws Exception {
        // Ticking all counts every row of the list, seven here.
        click(R.id.ll_select_all);
        assertEquals("导入购物车(7)", confirm().getText().toString());
        tap("上海青", R.id.iv_select);
        assertEquals("导入购物车(6)", confirm().getText().toString());
        click(R.id.ll_select_all); // the box shows unticked: ticks all again
        assertEquals("导入购物车(7)", confirm().getText().toString());
        click(R.id.ll_select_all);
        // A second tap on a fully ticked list clears every tick, and the label loses its count.
        assertEquals("导入购物车", confirm().getText().toString());

        click(R.id.tv_confirm);
        // With nothing ticked the import is refused before anything is sent.
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void goodsNotInTheCartGoInWithoutAskingAndTheNextChoiceStartsFresh() throws Exception {
        tap("上海青", R.id.iv_select);
        click(R.id.tv_confirm);
        Screens.waitFor(() -> "导入成功".equals(ShadowToast.getTextOfLatestToast()));
        // Nothing chosen was in the cart, so no merge dialog was shown.
        assertNull(Screens.find(main, ConfirmMergeDialog.class));
        Screens.waitFor(() -> "导入购物车".contentEquals(confirm().getText()));

        tap("黄心土豆", R.id.iv_select);
        // The earlier tick was cleared by the import, so one new tick counts as 1.
        assertEquals("导入购物车(1)", confirm().getText().toString());
    }

    @Test
    public void aZeroQuantityShowsTheServersRefusal() throws Exception {
        tap("一级大豆油", R.id.iv_reduce_proudct);
        tap("一级大豆油", R.id.iv_reduce_proudct);
        assertEquals("0", count("一级大豆油")); // no lower than 0
        tap("一级大豆油", R.id.iv_select);
        click(R.id.tv_confirm);
        // The zero quantity is refused by the server, not by the screen; its message is shown as a
        // toast.
        Screens.waitFor(() -> "商品数量必须大于0".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("导入购物车(1)", confirm().getText().toString()); // the choice stays for another try
    }
}
