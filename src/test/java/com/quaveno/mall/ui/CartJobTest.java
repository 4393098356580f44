/*
 * Robolectric tests of the 购物车 tab and of CartActivity: ticking, quantity changes by button and
 * dialog, notes, spec changes, deleting by selection, long press or the invalid-goods tip,
 * select-all, recommended goods, an empty cart, and edits the server refuses. Helpers open the tab
 * for a stored login and find rows and totals inside the cart's root view. Each tap idles the main
 * looper, and waitTotals waits until the bottom bar reads the expected totals. With 13800138000
 * the cart starts at 4 kinds and 5 lines totalling ¥148, and each test traces its changes from
 * there.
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
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quaveno.mall.R;
import com.quaveno.mall.Screens;
import com.quaveno.mall.server.MallServer;
import com.quaveno.mall.ui.activity.AllGoodsActivity;
import com.quaveno.mall.ui.activity.CartActivity;
import com.quaveno.mall.ui.activity.MainActivity;
import com.quaveno.mall.ui.activity.ProductDetailActivity;
import com.quaveno.mall.ui.activity.SplashActivity;
import com.quaveno.mall.widget.CommonDeleteConfirmDialog;
import com.quaveno.mall.widget.EditGoodsNoteDialog;
import com.quaveno.mall.widget.ModifyGoodsQtyDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The cart tab — review, tick, quantities, notes, spec, delete, clear invalid goods; and CartActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp") // every cart row laid out at once
public class CartJobTest {

    /**
     * Set by launch and used by every helper that looks into the cart.
     */
    private MainActivity main;

    @Rule
    public final TestRule freshInstall = Screens.freshInstallRule();

    /** A stored login launched from SplashActivity, then MainActivity. */
    private void launch(String phone) {
        main = Screens.launchMain(phone);
    }

    /** The 购物车 tab showing the given totals. */
    private void openCart(String phone, String quantity) throws Exception {
        launch(phone);
        main.findViewById(R.id.ll_cart).performClick();
        // Any total is accepted here, since only the quantity line shows the cart has loaded.
        waitTotals(quantity, null);
    }

    private View cart() {
        // The cart's root view sits two levels above tv_cart_quantity, and all lookups are scoped
        // to it.
        return (View) main.findViewById(R.id.tv_cart_quantity).getParent().getParent();
    }

    private TextView text(int id) {
        return cart().findViewById(id);
    }

    /** Waits for the bottom bar to read the totals (null: any). */
    private void waitTotals(String quantity, String total) throws Exception {
        // isShown keeps the wait going while the bar is hidden, even if its text is already set; a
        // null total matches any price.
        Screens.waitFor(() -> text(R.id.tv_cart_quantity).isShown() && quantity.contentEquals(text(R.id.tv_cart_quantity).getText())
                && (total == null || total.contentEquals(text(R.id.tv_total_price).getText())));
    }

    private void tap(String name, int id) {
        Screens.row(cart(), name).findViewById(id).performClick();
        // The idle lets posted UI work run before the next check or tap.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap on a view of the cart screen; idling lets ButterKnife take the next tap. */
    private void click(int id) {
        cart().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String count(String name) {
        // The quantity shown on the row, read as text, such as "6" or "12.5".
        return ((TextView) Screens.row(cart(), name).findViewById(R.id.tv_product_count)).getText().toString();
    }

    @Test
    public void tickEditNoteAndDeleteTheSelectedGoods() throws Exception {
        openCart("13800138000", "(共4类/5件)");
        // 结算(3) counts the three ticked lines.
        assertEquals("结算(3)", text(R.id.tv_confirm).getText().toString());
        assertEquals("¥148", text(R.id.tv_total_price).getText().toString()); // 32×2 + 16.8×5; 小米辣 has no price

        tap("上海青", R.id.iv_select);
        // Unticking 上海青 (32 × 2) takes ¥64 off: 148 - 64 = 84.
        waitTotals("(共4类/5件)", "¥84");
        tap("猪前腿肉", R.id.iv_add_proudct);
        // One more 猪前腿肉 at 16.8 adds to the ticked total: 84 + 16.8 = 100.8, with the count going
        // from 5 to 6.
        waitTotals("(共4类/5件)", "¥100.8");
        assertEquals("6", count("猪前腿肉"));
        // The confirm count falls to 2 after 上海青 was unticked.
        assertEquals("结算(2)", text(R.id.tv_confirm).getText().toString());

        tap("猪前腿肉", R.id.iv_edit_note);
        EditGoodsNoteDialog note = Screens.find(main, EditGoodsNoteDialog.class);
        ((EditText) note.findViewById(R.id.et_content)).setText("切块");
        note.findViewById(R.id.tv_confirm).performClick();
        Screens.waitRow(cart(), "备注: 切块");
        // The note is shown on the same row as the good it belongs to.
        assertEquals(Screens.row(cart(), "猪前腿肉"), Screens.row(cart(), "备注: 切块"));

        click(R.id.ll_delete);
        Screens.find(main, CommonDeleteConfirmDialog.class).findViewById(R.id.tv_add).performClick();
        waitTotals("(共2类/2件)", "¥0"); // the ticked 猪前腿肉 and 小米辣 and the off-shelf 菜籽油 go
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // With nothing ticked, the confirm button is disabled.
        assertFalse(text(R.id.tv_confirm).isEnabled());
        // The tab badge follows the cart's new count of 2.
        Screens.waitFor(() -> "2".contentEquals(((TextView) main.findViewById(R.id.tv_cart_num)).getText()));
    }

    @Test
    public void pictureViewStaysAcrossEdits() throws Exception {
        openCart("13800138000", "(共4类/5件)");
        click(R.id.ll_switch);
        // After the switch, the button's label reads 图片展示.
        assertEquals("图片展示", text(R.id.tv_switch).getText().toString());
        assertNull(Screens.row(cart(), "猪前腿肉").findViewById(R.id.iv_edit_note)); // the picture row has no note button
        tap("猪前腿肉", R.id.iv_add_proudct);
        // 148 + 16.8 = 164.8, since 上海青 is still ticked in this test.
        waitTotals("(共4类/5件)", "¥164.8");
        assertEquals("6", count("猪前腿肉"));
        // The row stays in picture form after the quantity change.
        assertNull(Screens.row(cart(), "猪前腿肉").findViewById(R.id.iv_edit_note));
    }

    @Test
    public void anotherSpecKeepsTheQuantityAndNote() throws Exception {
        openCart("13800138000", "(共4类/5件)");
        tap("上海青", R.id.ll_spec); // 10斤装/箱 ×2, 备注 要新鲜的
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup specs = dialog.findViewById(R.id.fl_spec);
        // The spec dialog fills from the server, so the wait holds until both specs are present.
        Screens.waitFor(() -> specs.getChildCount() == 2);
        View loose = specs.getChildAt(0);
        assertEquals("散装/斤", ((TextView) loose.findViewById(R.id.tv_select)).getText().toString());
        loose.performClick();
        dialog.findViewById(R.id.tv_confirm).performClick();

        waitTotals("(共4类/5件)", "¥91"); // 3.5×2 + 16.8×5
        View row = Screens.row(cart(), "上海青");
        // The same row now shows the new spec together with the old note.
        assertTrue(Screens.row(cart(), "散装/斤") == row && Screens.row(cart(), "备注: 要新鲜的") == row);
        // The quantity of 2 carries over to the new spec.
        assertEquals("2", count("上海青"));
    }

    @Test
    public void typedQuantityAndMinusBelowTheFloorAsksToDelete() throws Exception {
        openCart("13800138000", "(共4类/5件)");
        tap("猪前腿肉", R.id.tv_product_count);
        View qty = Screens.find(main, ModifyGoodsQtyDialog.class);
        ((EditText) qty.findViewById(R.id.et_count)).setText("12.5");
        qty.findViewById(R.id.tv_confirm).performClick();
        // A decimal typed quantity is accepted.
        waitTotals("(共4类/5件)", "¥274"); // 32×2 + 16.8×12.5
        assertEquals("12.5", count("猪前腿肉"));

        tap("小米辣", R.id.iv_reduce_proudct); // 1 of a temporary good: no lower
        Dialog ask = ShadowDialog.getLatestDialog();
        // Cancel leaves the line at its floor quantity of 1.
        ask.findViewById(R.id.tv_cancel).performClick();
        assertEquals("1", count("小米辣"));
        tap("小米辣", R.id.iv_reduce_proudct);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_add).performClick();
        // One kind and one line go, and the total stays ¥274 because 小米辣 has no price.
        waitTotals("(共3类/4件)", "¥274");
        assertNull(Screens.row(cart(), "小米辣"));
    }

    @Test
    public void longPressDeletesThatLineOnly() throws Exception {
        openCart("13800138000", "(共4类/5件)");
        // The long press must land on the ll_prduct_info area of the row.
        Screens.row(cart(), "东北大米").findViewById(R.id.ll_prduct_info).performLongClick();
        CommonDeleteConfirmDialog ask = Screens.find(main, CommonDeleteConfirmDialog.class);
        assertEquals("确定删除该商品吗", ((TextView) ask.findViewById(R.id.tv_desc)).getText().toString());
        ask.findViewById(R.id.tv_add).performClick();
        // 东北大米 was not ticked, so the total stays ¥148.
        waitTotals("(共4类/4件)", "¥148"); // 粮油调味 keeps the off-shelf 菜籽油
        assertNull(Screens.row(cart(), "东北大米"));
    }

    @Test
    public void selectAllTicksTheValidGoodsThenNone() throws Exception {
        openCart("13800138000", "(共4类/5件)");
        click(R.id.ll_select_all);
        // Ticking 东北大米 as well adds ¥130: 148 + 130 = 278.
        waitTotals("(共4类/5件)", "¥278"); // 东北大米 too; the off-shelf 菜籽油 stays out
        assertEquals("结算(4)", text(R.id.tv_confirm).getText().toString());
        click(R.id.ll_select_all);
        waitTotals("(共4类/5件)", "¥0");
        // Select-all used a second time clears every tick, and the confirm is disabled again.
        assertFalse(text(R.id.tv_confirm).isEnabled());

        click(R.id.ll_delete);
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
        // Delete with nothing ticked only shows a toast and never asks for confirmation.
        assertNull(Screens.find(main, CommonDeleteConfirmDialog.class));
    }

    @Test
    public void invalidGoodsAreClearedFromTheTip() throws Exception {
        openCart("13800138000", "(共4类/5件)");
        // One line is counted as invalid.
        assertEquals("1", text(R.id.tv_invailed_qty).getText().toString());
        // The off-shelf notice is shown on the 压榨菜籽油 row itself.
        assertTrue(Screens.row(cart(), "压榨菜籽油") != null && Screens.row(cart(), "商品已经下架,请联系示例商城") == Screens.row(cart(), "压榨菜籽油"));
        click(R.id.tv_clear_invailed);
        waitTotals("(共4类/4件)", "¥148");
        assertNull(Screens.row(cart(), "压榨菜籽油"));
        // After the clear, the count is hidden and 4件 remain at the same ¥148 total.
        assertFalse(text(R.id.tv_invailed_qty).isShown());
    }

    @Test
    public void recommendedGoodsAreAddedBelowTheCart() throws Exception {
        openCart("13800138000", "(共4类/5件)");
        RecyclerView list = cart().findViewById(R.id.recyclerView);
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 13); // 9 cart rows, the 为你推荐 header and 5 goods in pairs
        // Scrolling to the last position lays out the row that holds 黄心土豆.
        list.scrollToPosition(12);
        Screens.waitRow(cart(), "黄心土豆");
        // 黄心土豆 is the right-hand item of its pair, so the right add button is tapped.
        tap("黄心土豆", R.id.iv_recommend_add_right);
        Dialog buy = ShadowDialog.getLatestDialog();
        ((EditText) buy.findViewById(R.id.et_product_count)).setText("3");
        buy.findViewById(R.id.tv_add_cart).performClick();
        Screens.waitFor(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        // 件 counts cart lines, not amounts: adding 3 potatoes makes one new line, 5 → 6, just as
        // raising 猪前腿肉 from 5 to 6 left it at 5件.
        waitTotals("(共4类/6件)", null);

        tap("黄心土豆", R.id.iv_recommend_add_right);
        Dialog template = ShadowDialog.getLatestDialog();
        ((EditText) template.findViewById(R.id.et_product_count)).setText("3");
        // The same buy dialog adds to a template through tv_add_template instead of the cart.
        template.findViewById(R.id.tv_add_template).performClick();
        RecyclerView templates = template.findViewById(R.id.recyclerView);
        Screens.waitFor(() -> templates.getChildCount() == 3); // the customer's templates, 日常采购 ticked
        template.findViewById(R.id.tv_confirm_add_template).performClick();
        Screens.waitToast("加入成功");
    }

    @Test
    public void anEmptyCartOffersToAddGoods() throws Exception {
        // 13900139002 starts with an empty cart.
        openCart("13900139002", "(共0类/0件)");
        Screens.waitRow(cart(), "购物车还是空的");
        tap("添加商品", R.id.ll_add_product);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AllGoodsActivity.class.getName(), next.getComponent().getClassName());
        // The empty-cart button opens AllGoodsActivity with fromType 2001.
        assertEquals("2001", next.getStringExtra("fromType"));
    }

    @Test
    public void aFailedEditKeepsTheLineAsItWas() throws Exception {
        openCart("13800138000", "(共4类/5件)");
        MallServer.reset(); // the server forgets the session
        tap("猪前腿肉", R.id.iv_add_proudct);
        Screens.waitFor(() -> "请求失败,请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("5", count("猪前腿肉"));
        // Neither the count nor the total changes when the server refuses the increase.
        assertEquals("¥148", text(R.id.tv_total_price).getText().toString());
    }

    @Test
    public void aFailedTickDoesNotInvertTheNextTick() throws Exception {
        openCart("13800138000", "(共4类/5件)");
        MallServer.reset(); // the server forgets the session: the tick is refused
        tap("上海青", R.id.iv_select);
        Screens.waitFor(() -> "请求失败,请重试".equals(ShadowToast.getTextOfLatestToast()));
        // Stores the login again so the server accepts the next request.
        Screens.storeLogin("13800138000"); // logged in again
        tap("上海青", R.id.iv_select);
        // The second tap unticks 上海青, as if the refused tap had never happened.
        waitTotals("(共4类/5件)", "¥84"); // unticked, as in tickEditNoteAndDeleteTheSelectedGoods
    }

    @Test
    public void aFailedDeleteHidesTheSpinner() throws Exception {
        openCart("13800138000", "(共4类/5件)");
        MallServer.reset();
        Screens.row(cart(), "东北大米").findViewById(R.id.ll_prduct_info).performLongClick();
        Screens.find(main, CommonDeleteConfirmDialog.class).findViewById(R.id.tv_add).performClick();
        Screens.waitToast("登录已失效,请重新登录");
        // The loading view is hidden again after the refusal, and the line stays in the cart.
        assertFalse(cart().findViewById(R.id.loading_view).isShown());
        assertTrue(Screens.row(cart(), "东北大米") != null);
    }

    @Test
    public void cartActivityFromAProductShowsTheCartWithABackArrow() throws Exception {
        launch("13800138000");
        main.findViewById(R.id.ll_all).performClick();
        // Tapping the product info of 菠菜 in 全部商品 opens its detail.
        Screens.waitRow(main, "菠菜").findViewById(R.id.ll_prduct_info).performClick();
        ProductDetailActivity detail = Screens.next(main, ProductDetailActivity.class);
        detail.findViewById(R.id.rl_cart).performClick();
        CartActivity cart = Screens.next(detail, CartActivity.class);

        TextView quantity = cart.findViewById(R.id.tv_cart_quantity);
        // CartActivity loads the same cart: 4 kinds and 5 lines.
        Screens.waitFor(() -> "(共4类/5件)".contentEquals(quantity.getText()));
        assertTrue(Screens.row(cart.getWindow().getDecorView(), "猪前腿肉") != null);
        View back = cart.findViewById(R.id.iv_back);
        // Inside CartActivity the cart shows a back arrow, and tapping it finishes the activity.
        assertTrue(back.isShown());
        back.performClick();
        assertTrue(cart.isFinishing());
    }
}
