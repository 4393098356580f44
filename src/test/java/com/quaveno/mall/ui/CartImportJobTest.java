/*
 * Robolectric tests of the window the cart opens from its template button: ticking recipes and
 * importing them into the cart, select-all toggling, an import the server refuses, and opening a
 * template's or a recipe's detail. setUp logs in 13800138000, opens the cart with 4 kinds and 5
 * lines, opens the window and waits for its template list to load. The helpers then switch to the
 * recipe tab, tick rows by name, and read the import button whose label carries the tick count.
 * The window and MainActivity are stored in fields that every test uses.
 */
package com.quaveno.mall.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaveno.mall.R;
import com.quaveno.mall.Screens;
import com.quaveno.mall.server.MallServer;
import com.quaveno.mall.ui.activity.MainActivity;
import com.quaveno.mall.ui.activity.MenuDetailActivity;
import com.quaveno.mall.ui.activity.NewTemplateDetailActivity;
import com.quaveno.mall.widget.ImportGoodsWindow;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The cart's 浏览模板 window — recipes (菜谱) ticked and imported into the cart; templates open their detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class CartImportJobTest {

    /**
     * The screen the window is shown over; toasts, intents and the cart totals are read from it.
     */
    private MainActivity main;
    /**
     * The import window opened in setUp, shared by the helpers and tests.
     */
    private ImportGoodsWindow window;

    @Rule
    public final TestRule freshInstall = Screens.freshInstallRule();

    @Before
    public void setUp() throws Exception {
        main = Screens.launchMain("13800138000");
        main.findViewById(R.id.ll_cart).performClick();
        // The totals confirm the cart has loaded before its template button is tapped.
        Screens.waitFor(() -> "(共4类/5件)".contentEquals(((TextView) main.findViewById(R.id.tv_cart_quantity)).getText()));
        // The cart's root view sits two levels above tv_cart_quantity, and ll_template is looked
        // up inside it rather than in the whole activity.
        View cart = (View) main.findViewById(R.id.tv_cart_quantity).getParent().getParent();
        cart.findViewById(R.id.ll_template).performClick();
        window = Screens.find(main, ImportGoodsWindow.class);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS); // the window loads its lists after 500 ms
        // The 周末备货 template row shows the default template tab has filled.
        Screens.waitFor(() -> Screens.row(window, "周末备货") != null);
    }

    private void recipes() throws Exception {
        ((ViewGroup) window.findViewById(R.id.tab_bar)).getChildAt(1).performClick();
        Screens.waitFor(() -> Screens.row(window, "红烧肉") != null);
    }

    private void tick(String recipe) {
        // Only the iv_select box inside the row ticks a recipe; the name opens its detail instead.
        Screens.row(window, recipe).findViewById(R.id.iv_select).performClick();
    }

    private TextView importButton() {
        return window.findViewById(R.id.tv_import);
    }

    @Test
    public void tickedRecipesGoIntoTheCart() throws Exception {
        recipes();
        assertNull(Screens.row(window, "周末备货")); // 模板 hidden behind 菜谱
        tick("红烧肉");
        tick("蒜蓉生菜");
        // The label counts ticked recipes: 导入(2) after two ticks, and plain 导入 when none are
        // ticked.
        assertEquals("导入(2)", importButton().getText().toString());

        importButton().performClick();
        TextView quantity = main.findViewById(R.id.tv_cart_quantity);
        Screens.waitFor(() -> "(共4类/8件)".contentEquals(quantity.getText())); // 五花肉 3, 生抽 1, 生菜 4
        // A successful import closes the window, and the imported goods appear in the cart beneath
        // it.
        assertFalse(window.isShow());
        assertTrue(Screens.row(main.getWindow().getDecorView(), "带皮五花肉") != null);
        // The tab badge follows the new total of 8.
        Screens.waitFor(() -> "8".contentEquals(((TextView) main.findViewById(R.id.tv_cart_num)).getText()));
    }

    @Test
    public void selectAllThenNoneAsksForARecipe() throws Exception {
        recipes();
        tick("红烧肉");
        window.findViewById(R.id.tv_select_all).performClick();
        // With one recipe already ticked, select-all ticks all three.
        assertEquals("导入(3)", importButton().getText().toString());
        window.findViewById(R.id.tv_select_all).performClick();
        // A second select-all clears every tick, including the one made by hand.
        assertEquals("导入", importButton().getText().toString());

        importButton().performClick();
        // An import with nothing ticked only shows a toast, and the window stays open.
        assertEquals("请先选择菜谱", ShadowToast.getTextOfLatestToast());
        assertTrue(window.isShow());
    }

    @Test
    public void aFailedImportShowsTheServersMessageAndStaysOpen() throws Exception {
        recipes();
        tick("酸辣土豆丝");
        MallServer.reset(); // the server forgets the session
        importButton().performClick();
        Screens.waitFor(() -> "登录已失效,请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // A refused import keeps the window and the ticks, so the user can send it again.
        assertTrue(window.isShow());
        importButton().performClick(); // a second try is sent again
        // The second toast shows the retry reached the server instead of being blocked.
        Screens.waitFor(() -> ShadowToast.shownToastCount() == 2);
    }

    @Test
    public void aTemplateOpensItsDetailAndARecipeNameItsGoods() throws Exception {
        Screens.row(window, "周末备货").performClick();
        // A template row opens NewTemplateDetailActivity, and the detail loads that template's
        // name.
        NewTemplateDetailActivity template = Screens.next(main, NewTemplateDetailActivity.class);
        TextView name = template.findViewById(R.id.tv_template_name);
        Screens.waitFor(() -> "周末备货".contentEquals(name.getText()));

        // The window is still shown over main, so its recipe tab can be opened next.
        recipes();
        // The recipe's name, not its tick box, starts MenuDetailActivity.
        Screens.row(window, "蒜蓉生菜").findViewById(R.id.tv_name).performClick();
        Intent menu = shadowOf(main).getNextStartedActivity();
        assertEquals(MenuDetailActivity.class.getName(), menu.getComponent().getClassName());
        assertEquals("蒜蓉生菜", menu.getStringExtra("menu_name"));
        // The recipe's id travels as the menu_id extra; -1 would mean the extra is missing.
        assertEquals(3, menu.getIntExtra("menu_id", -1));
    }
}
