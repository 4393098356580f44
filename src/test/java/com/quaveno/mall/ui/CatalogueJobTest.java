/*
 * Robolectric tests of the 全部商品 tab and the product detail: adding to the cart or a template from
 * the category list, subcategories and filter chips, the category popup, paging, buy-dialog
 * quantity rules, and details of a good the server does not sell. Most tests start from allGoods,
 * which logs in 13800138000 with a 5-line cart. shown picks the copy of a view that is actually on
 * screen, because the category pager keeps several pages with the same ids. One helper reads a
 * template's lines straight from the server through the app's own API client, to check what an add
 * really stored.
 */
package com.quaveno.mall.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quaveno.mall.R;
import com.quaveno.mall.Screens;
import com.quaveno.mall.api.ApiClients;
import com.quaveno.mall.api.ApiService;
import com.quaveno.mall.model.request.TemplateDetailRequestBean;
import com.quaveno.mall.server.MallServer;
import com.quaveno.mall.ui.activity.MainActivity;
import com.quaveno.mall.ui.activity.ProductDetailActivity;
import com.quaveno.mall.ui.activity.SplashActivity;
import com.quaveno.mall.widget.AddSuccessPopWindow;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Browse categories and add to the cart; the product detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp") // a phone's height: the goods list shows a few rows
public class CatalogueJobTest {

    @Rule
    public final TestRule freshInstall = Screens.freshInstallRule();

    /** A stored login launched from SplashActivity, on the 全部商品 tab. */
    private MainActivity allGoods() {
        // 13800138000 has a cart of 5 lines, which is why the badge starts at "5".
        MainActivity main = Screens.launchMain("13800138000");
        main.findViewById(R.id.ll_all).performClick();
        return main;
    }

    /** The view with the id that is on screen (on the pager's current page), or null. */
    private static View shown(View view, int id) {
        // All three checks must pass: the id matches, the view and its ancestors are visible, and
        // part of it lies on screen. A ViewPager keeps neighbouring pages attached, so a plain
        // findViewById could return a view from an off-screen page.
        if (view.getId() == id && view.isShown() && view.getGlobalVisibleRect(new Rect())) {
            return view;
        }
        // Searches depth-first and returns the first match in child order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void addFromTheCategoryListRaisesTheBadge() throws Exception {
        MainActivity main = allGoods();
        TextView badge = main.findViewById(R.id.tv_cart_num);
        // The badge must show the starting count before the add, so the later change to 6 is
        // caused by this add.
        Screens.waitFor(() -> "5".contentEquals(badge.getText()));
        Screens.waitRow(main, "上海青").findViewById(R.id.iv_add_product).performClick();

        Dialog buy = ShadowDialog.getLatestDialog();
        assertEquals("上海青", ((TextView) buy.findViewById(R.id.tv_name)).getText().toString());
        ((EditText) buy.findViewById(R.id.et_product_count)).setText("3");
        // 3 × 3.5 = 10.5, the price of the default spec times the typed quantity.
        assertEquals("¥10.5", ((TextView) buy.findViewById(R.id.tv_total_price)).getText().toString());
        buy.findViewById(R.id.tv_add_cart).performClick();
        // The dialog closes as soon as add is tapped, before the server answers.
        assertFalse(buy.isShowing());

        Screens.waitFor(() -> "6".contentEquals(badge.getText()));
        assertEquals("加入购物车成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void subCategoryAndFilterChipsNarrowTheList() throws Exception {
        MainActivity main = allGoods();
        Screens.waitRow(main, "菠菜"); // 新鲜蔬菜 › 叶菜类 › 青菜 first
        ViewGroup chips = (ViewGroup) shown(main.getWindow().getDecorView(), R.id.ll_filter);
        // The second chip is 生菜, and tapping it swaps the list for lettuce goods only.
        assertEquals("生菜", ((TextView) chips.getChildAt(1).findViewById(R.id.tv_select)).getText().toString());
        chips.getChildAt(1).findViewById(R.id.tv_select).performClick();
        Screens.waitRow(main, "球生菜");
        // Goods from the previous filter, such as 菠菜, are gone.
        assertNull(Screens.row(main.getWindow().getDecorView(), "菠菜"));

        RecyclerView left = (RecyclerView) shown(main.getWindow().getDecorView(), R.id.recyclerView_left);
        left.getChildAt(1).performClick(); // 根茎类, its first filter 土豆
        Screens.waitRow(main, "黄心土豆");
    }

    @Test
    public void categoryButtonAfterAFailedLoadOpensNoPopup() throws Exception {
        Screens.storeLogin("13800138000");
        MallServer.reset(); // the stored token is unknown now: the categories answer 1017
        // The login is stored before the reset, so the launch uses a token the server no longer
        // knows.
        MainActivity main = Screens.mainFromSplash().get();
        main.findViewById(R.id.ll_all).performClick();
        View decor = main.getWindow().getDecorView();
        Screens.waitFor(() -> shown(decor, R.id.ll_ex) != null); // 全部商品's error panel
        main.findViewById(R.id.iv_filter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With no categories loaded, the filter button opens no category popup, and the error
        // panel stays.
        assertNull(decor.findViewById(R.id.fl_all_category));
        assertTrue(shown(decor, R.id.ll_ex) != null);
    }

    @Test
    public void aSubCategoryTappedBeforeThePreviousAnswersShowsItsOwnGoods() throws Exception {
        MainActivity main = allGoods();
        View decor = main.getWindow().getDecorView();
        Screens.waitRow(main, "菠菜"); // 叶菜类 › 青菜
        RecyclerView left = (RecyclerView) shown(decor, R.id.recyclerView_left);
        // Both taps go out before any answer arrives, so the answer for 根茎类 comes back after 叶菜类
        // is selected again.
        Screens.untilAnswered(() -> {
            left.getChildAt(1).performClick(); // 根茎类: its goods are asked for
            left.getChildAt(0).performClick(); // back to 叶菜类 before that answer
            return null;
        });
        Screens.waitRow(main, "菠菜");
        // The late answer for 根茎类 must not replace 叶菜类's goods.
        assertNull(Screens.row(decor, "黄心土豆"));
    }

    @Test
    public void categoryPopupJumpsToThePage() throws Exception {
        MainActivity main = allGoods();
        Screens.waitRow(main, "上海青");
        main.findViewById(R.id.iv_filter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup tags = main.getWindow().getDecorView().findViewById(R.id.fl_all_category);
        // The popup shows one tag per top category, three here, and tag 2 jumps the pager to 粮油调味.
        assertEquals(3, tags.getChildCount());
        tags.getChildAt(2).performClick(); // 粮油调味
        Screens.waitRow(main, "东北大米");
    }

    @Test
    public void pullingUpLoadsTheNextPageOfGoods() throws Exception {
        MainActivity main = allGoods();
        View decor = main.getWindow().getDecorView();
        Screens.waitRow(main, "上海青");
        main.findViewById(R.id.iv_filter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewGroup) decor.findViewById(R.id.fl_all_category)).getChildAt(1).performClick(); // 肉禽蛋品 › 猪肉
        Screens.waitRow(main, "猪前腿肉");
        ((ViewGroup) shown(decor, R.id.ll_filter)).getChildAt(1).findViewById(R.id.tv_select).performClick(); // 冻猪肉
        Screens.waitRow(main, "冻猪肋排");
        RecyclerView goods = (RecyclerView) shown(decor, R.id.recyclerView_right);
        // The first load holds one page of 20 goods; a pull-up loads the 21st.
        assertEquals(20, goods.getAdapter().getItemCount()); // a page
        Screens.pullUp(shown(decor, R.id.refreshLayout));
        Screens.waitFor(() -> goods.getAdapter().getItemCount() == 21);
        // Position 20 is the new last item, which must be scrolled into view before its row
        // exists.
        goods.scrollToPosition(20);
        Screens.waitRow(main, "冻猪龙骨");
    }

    @Test
    public void goodAlreadyInTheCartAsksToMerge() throws Exception {
        MainActivity main = allGoods();
        TextView badge = main.findViewById(R.id.tv_cart_num);
        Screens.waitRow(main, "上海青").findViewById(R.id.iv_add_product).performClick();
        Dialog buy = ShadowDialog.getLatestDialog();
        ((ViewGroup) buy.findViewById(R.id.ll_pros)).getChildAt(1).performClick(); // 10斤装, already in the cart
        // The 10斤装 spec is sold per 箱.
        assertEquals("/箱", ((TextView) buy.findViewById(R.id.tv_second_desc)).getText().toString());
        ((EditText) buy.findViewById(R.id.et_product_count)).setText("1");
        buy.findViewById(R.id.tv_add_cart).performClick();

        Screens.waitFor(() -> main.getWindow().getDecorView().findViewById(R.id.tv_nomerge) != null);
        // tv_nomerge keeps a separate line, so the badge rises to 6.
        main.getWindow().getDecorView().findViewById(R.id.tv_nomerge).performClick();
        Screens.waitFor(() -> "6".contentEquals(badge.getText())); // a second line of the same good
    }

    @Test
    public void quantityMustKeepTheMinimumBuyRule() throws Exception {
        MainActivity main = allGoods();
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(1); // swiped to 肉禽蛋品
        Screens.waitRow(main, "猪前腿肉").findViewById(R.id.iv_add_product).performClick();
        Dialog buy = ShadowDialog.getLatestDialog();
        EditText count = buy.findViewById(R.id.et_product_count);
        count.setText("");
        buy.findViewById(R.id.tv_add_cart).performClick();
        // An empty quantity is refused with a toast.
        assertEquals("请选择商品数量", ShadowToast.getTextOfLatestToast());

        ((ViewGroup) buy.findViewById(R.id.ll_pros)).getChildAt(1).performClick(); // 10斤装: at least 2, steps of 1
        // Picking 10斤装 sets the quantity to its floor of 2.
        assertEquals("2", count.getText().toString());
        buy.findViewById(R.id.iv_reduce_proudct).performClick();
        // Minus at the floor leaves the quantity at 2.
        assertEquals("2", count.getText().toString());
        count.setText("2.5");
        buy.findViewById(R.id.tv_add_cart).performClick();
        // 2.5 is not the floor plus whole steps of 1, so it is refused with the rule's message,
        // and the dialog stays open.
        assertEquals("最少下单量为2袋, 每次累加1袋", ShadowToast.getTextOfLatestToast());
        assertTrue(buy.isShowing());
    }

    @Test
    public void aHugeQuantityInTheBuyDialogIsCapped() throws Exception {
        MainActivity main = allGoods();
        Screens.waitRow(main, "上海青").findViewById(R.id.iv_add_product).performClick();
        Dialog buy = ShadowDialog.getLatestDialog();
        EditText count = buy.findViewById(R.id.et_product_count);
        count.setText("100006");
        // The field caps the typed 100006 at 10000 right away.
        assertEquals("10000", count.getText().toString());
        // 10000 × 3.5 = 35000.
        assertEquals("¥35000", ((TextView) buy.findViewById(R.id.tv_total_price)).getText().toString());
    }

    @Test
    public void addToATemplateFromTheCategoryList() throws Exception {
        MainActivity main = allGoods();
        Screens.waitRow(main, "菠菜").findViewById(R.id.iv_add_product).performClick();
        Dialog buy = ShadowDialog.getLatestDialog();
        ((EditText) buy.findViewById(R.id.et_product_count)).setText("4");
        buy.findViewById(R.id.tv_add_template).performClick();
        RecyclerView templates = buy.findViewById(R.id.recyclerView);
        Screens.waitFor(() -> templates.getChildCount() == 3);
        // Tapping the row ticks 周末备货; the server ticked 日常采购 by default.
        templates.getChildAt(1).performClick(); // ticks 周末备货
        shadowOf(Looper.getMainLooper()).idle();
        // With the default unticked, only 周末备货 receives the good.
        templates.getChildAt(0).findViewById(R.id.iv_select).performClick(); // unticks 日常采购, ticked by the server
        shadowOf(Looper.getMainLooper()).idle();
        buy.findViewById(R.id.tv_confirm_add_template).performClick();
        Screens.waitFor(() -> "加入模板成功".equals(ShadowToast.getTextOfLatestToast()));
        // The checks show 周末备货 has id 2 and 日常采购 has id 1.
        assertTrue(templateGoods(2).contains("菠菜"));
        assertFalse(templateGoods(1).contains("菠菜"));
    }

    /** The template's lines as the server answers the app's own request for them. */
    private static String templateGoods(int templateId) throws Exception {
        // A synchronous Retrofit call through the app's gateway client; body().string() returns
        // the raw response text, which the caller searches for a good's name.
        return ApiClients.createGatewayClient().create(ApiService.class)
                .getTemplateDetail(new TemplateDetailRequestBean(templateId)).execute().body().string();
    }

    @Test
    public void detailShowsTheGoodAndAddsToTheCart() throws Exception {
        MainActivity main = allGoods();
        Screens.waitRow(main, "上海青").findViewById(R.id.ll_prduct_info).performClick();
        ProductDetailActivity detail = Screens.next(main, ProductDetailActivity.class);
        TextView price = detail.findViewById(R.id.tv_price);
        // The price shows a range from the lowest to the highest spec.
        Screens.waitFor(() -> "3.5-32.0".contentEquals(price.getText()));
        assertEquals("上海青", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        // The banner's first child is its ViewPager, which holds one page per picture: two here.
        ViewGroup pics = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.banner_product_pics)).getChildAt(0);
        assertEquals(2, ((ViewPager) pics).getAdapter().getCount());
        ViewGroup specs = detail.findViewById(R.id.ll_spec);
        // The last spec row is the 10斤装/箱 one.
        assertEquals("10斤装/箱", ((TextView) specs.getChildAt(specs.getChildCount() - 1).findViewById(R.id.tv_specification)).getText().toString());
        // tv_confirm is hidden when the detail is opened from the list, but shown for fromType
        // 3001 in the last test.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_confirm).getVisibility());
        TextView badge = detail.findViewById(R.id.tv_cart_num);
        Screens.waitFor(() -> "5".contentEquals(badge.getText()));

        detail.findViewById(R.id.tv_add_cart).performClick();
        Dialog buy = ShadowDialog.getLatestDialog();
        ((EditText) buy.findViewById(R.id.et_product_count)).setText("2");
        // The detail's dialog confirms with tv_common_confirm, not tv_add_cart.
        buy.findViewById(R.id.tv_common_confirm).performClick();
        Screens.waitFor(() -> "6".contentEquals(badge.getText()));
        assertEquals("加入购物车成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void detailAddsToATemplateWithThePopup() throws Exception {
        MainActivity main = allGoods();
        // Tapping the picture opens the detail as well.
        Screens.waitRow(main, "菠菜").findViewById(R.id.iv_pic).performClick();
        ProductDetailActivity detail = Screens.next(main, ProductDetailActivity.class);
        // 菠菜 has a single price, so no range is shown.
        Screens.waitFor(() -> "4.8".contentEquals(((TextView) detail.findViewById(R.id.tv_price)).getText()));
        detail.findViewById(R.id.tv_add_template).performClick();
        Dialog buy = ShadowDialog.getLatestDialog();
        ((EditText) buy.findViewById(R.id.et_product_count)).setText("1");
        buy.findViewById(R.id.tv_common_confirm).performClick(); // opens the template panel
        RecyclerView templates = buy.findViewById(R.id.recyclerView);
        Screens.waitFor(() -> templates.getChildCount() == 3);
        buy.findViewById(R.id.tv_confirm_add_template).performClick(); // 日常采购 comes selected
        Screens.waitFor(() -> Screens.find(detail, AddSuccessPopWindow.class) != null);
        // The dialog closes and a success popup appears on the detail.
        assertFalse(buy.isShowing());
    }

    @Test
    public void detailOfAGoodNotSoldShowsTheServersMessage() throws Exception {
        Screens.storeLogin("13800138000");
        // The activity is built directly with product_id 99999 and fromType 4001; the server has
        // no such good.
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class,
                new Intent().putExtra("product_id", 99999).putExtra("fromType", "4001")).setup().get();
        Screens.waitFor(() -> "商品不存在".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the loading view is gone.
        assertEquals(View.GONE, detail.findViewById(R.id.loading_view).getVisibility());
        detail.findViewById(R.id.tv_add_cart).performClick();
        // getLatestDialog stays null, so no dialog was opened for a good that did not load.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void confirmOnAGoodNotSoldOpensNoDialog() throws Exception {
        Screens.storeLogin("13800138000");
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class,
                new Intent().putExtra("product_id", 99999).putExtra("fromType", "3001")).setup().get(); // from a template
        Screens.waitFor(() -> "商品不存在".equals(ShadowToast.getTextOfLatestToast()));
        // With fromType 3001 the confirm button is shown.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_confirm).getVisibility());
        detail.findViewById(R.id.tv_confirm).performClick();
        // Even with the confirm button shown, the missing good opens no dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
