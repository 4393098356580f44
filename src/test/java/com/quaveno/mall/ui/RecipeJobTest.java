/*
 * Robolectric tests for the recipe list (菜谱) on the main screen and for a recipe's goods in
 * MenuDetailActivity. Each test opens the list through TemplateJobTest.lists and keeps the
 * MainActivity controller in the main field, so pausing and resuming it reloads the list. Row
 * actions, renaming and goods picking reuse TemplateJobTest's helpers. MallServer.reset is used to
 * make loads fail, and storing the login again lets a later refresh succeed. qty reads the
 * goods-count text shown on a recipe row.
 */
package com.quaveno.mall.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quaveno.mall.R;
import com.quaveno.mall.Screens;
import com.quaveno.mall.server.MallServer;
import com.quaveno.mall.ui.activity.AllCategoryActivity;
import com.quaveno.mall.ui.activity.CreateTemplateActivity;
import com.quaveno.mall.ui.activity.MainActivity;
import com.quaveno.mall.ui.activity.MenuDetailActivity;
import com.quaveno.mall.widget.AllCategoryPopWindow;
import com.quaveno.mall.widget.CommonDeleteConfirmDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Recipes (常用清单 / 菜谱): list, rename, delete, refresh, create; a recipe's goods in MenuDetailActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp") // a tall phone: every row of the lists is laid out
public class RecipeJobTest {

    /**
     * Set by each test. The controller is kept, not only the activity, so the list can be paused
     * and resumed to force a reload.
     */
    private ActivityController<MainActivity> main;

    @Rule
    public final TestRule freshInstall = Screens.freshInstallRule();

    /**
     * Finds the row by the recipe name and reads that row's tv_goods_qty text, for example 共2件商品.
     */
    private String qty(Activity activity, String row) throws Exception {
        return ((TextView) Screens.waitRow(activity, row).findViewById(R.id.tv_goods_qty)).getText().toString();
    }

    @Test
    public void recipesAreRenamedDeletedAndCreatedWithGoods() throws Exception {
        main = TemplateJobTest.lists("13800138000", "菜谱");
        MainActivity activity = main.get();
        // The seed gives 红烧肉 two goods. The second test changes them and still expects two at the
        // end.
        assertEquals("共2件商品", qty(activity, "红烧肉"));

        TemplateJobTest.tap(activity, "蒜蓉生菜", R.id.tv_rename);
        TemplateJobTest.rename(activity, "蒜蓉西生菜");
        Screens.waitToast("修改成功");
        Screens.waitRow(activity, "蒜蓉西生菜");

        TemplateJobTest.tap(activity, "酸辣土豆丝", R.id.tv_delete);
        // The delete confirmation is found by its type, and its tv_add button confirms the delete.
        Screens.waitFor(() -> Screens.find(activity, CommonDeleteConfirmDialog.class) != null);
        Screens.find(activity, CommonDeleteConfirmDialog.class).findViewById(R.id.tv_add).performClick();
        Screens.waitToast("删除成功");
        // The deleted recipe must be gone from the whole window, not just from one list.
        Screens.waitFor(() -> Screens.row(activity.getWindow().getDecorView(), "酸辣土豆丝") == null);

        activity.findViewById(R.id.tv_create).performClick();
        CreateTemplateActivity create = Screens.next(activity, CreateTemplateActivity.class);
        // Opened from the 菜谱 list, the create screen titles itself for a recipe.
        assertEquals("新建菜谱", ((TextView) create.findViewById(R.id.tv_title)).getText().toString());
        ((EditText) create.findViewById(R.id.et_name)).setText("上汤菠菜");
        create.findViewById(R.id.tv_add).performClick();
        AllCategoryActivity goods = Screens.next(create, AllCategoryActivity.class);
        // Picks 2 of 菠菜 in the goods picker, which then closes and hands the pick back to the new
        // recipe.
        TemplateJobTest.buy(goods, "菠菜", "2");
        assertTrue(goods.isFinishing()); // the pick went back to the new recipe
        assertEquals("2", ((TextView) Screens.waitRow(create, "菠菜").findViewById(R.id.tv_product_count)).getText().toString());
        create.findViewById(R.id.tv_confirm).performClick();
        Screens.waitToast("创建成功");
        assertTrue(create.isFinishing());

        // The list reloads on resume. The new recipe reads 共1件商品 although its quantity is 2,
        // because the count is of goods, not of units.
        main.pause().resume();
        assertEquals("共1件商品", qty(activity, "上汤菠菜"));
    }

    @Test
    public void recipeGoodsAreChangedDeletedAndAdded() throws Exception {
        main = TemplateJobTest.lists("13800138000", "菜谱");
        // Tapping a recipe row starts MenuDetailActivity. The recorded intent is built into a
        // controller by hand so the detail screen can be reloaded later.
        Screens.waitRow(main.get(), "红烧肉").performClick();
        ActivityController<MenuDetailActivity> controller = Robolectric.buildActivity(MenuDetailActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup();
        MenuDetailActivity detail = controller.get();
        assertEquals("红烧肉", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());

        // One tap on add raises 带皮五花肉 to 4. The count is checked again after the reload to show
        // the server kept it.
        TemplateJobTest.tap(detail, "带皮五花肉", R.id.iv_add_proudct);
        Screens.waitFor(() -> "4".contentEquals(((TextView) Screens.waitRow(detail, "带皮五花肉").findViewById(R.id.tv_product_count)).getText()));

        TemplateJobTest.tap(detail, "生抽酱油", R.id.iv_reduce_proudct); // 1 would become 0: delete instead
        // In this dialog, tv_add confirms the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_add).performClick();
        Screens.waitToast("删除成功");
        Screens.waitFor(() -> Screens.row(detail.getWindow().getDecorView(), "生抽酱油") == null);

        detail.findViewById(R.id.tv_add).performClick();
        AllCategoryActivity goods = Screens.next(detail, AllCategoryActivity.class);
        // After this add the test finishes the picker itself to get back to the detail screen.
        TemplateJobTest.buy(goods, "上海青", "2");
        Screens.waitToast("加入菜谱成功");
        goods.finish();
        controller.pause().resume(); // reloads from the server
        Screens.waitRow(detail, "上海青");
        assertEquals("4", ((TextView) Screens.waitRow(detail, "带皮五花肉").findViewById(R.id.tv_product_count)).getText().toString());
        main.pause().resume();
        // One good was deleted and one added, so 红烧肉 is back to 2 goods on the list: 2 − 1 + 1 =
        // 2.
        assertEquals("共2件商品", qty(main.get(), "红烧肉"));
    }

    @Test
    public void failedLoadShowsTheErrorPanelAndRefreshRetries() throws Exception {
        main = TemplateJobTest.lists("13800138000", "菜谱");
        MainActivity activity = main.get();
        Screens.waitRow(activity, "红烧肉");
        MallServer.reset(); // the server forgets the session
        main.pause().resume();
        // The error text is read from string resources, so this check follows any change to
        // tip_server_failed.
        String failed = activity.getString(R.string.tip_server_failed);
        Screens.waitFor(() -> Screens.shownText(activity.getWindow().getDecorView(), failed) != null);
        // With the load failed, the rows shown earlier are gone.
        assertNull(Screens.row(activity.getWindow().getDecorView(), "红烧肉"));

        Screens.storeLogin("13800138000"); // logged in again
        // The refresh button is looked up in the parent of the shown error text, which is the
        // error panel.
        View panel = (View) Screens.shownText(activity.getWindow().getDecorView(), failed).getParent();
        panel.findViewById(R.id.tv_refresh).performClick();
        Screens.waitRow(activity, "红烧肉");
        // A successful retry hides the panel again.
        assertFalse(panel.isShown());
    }

    @Test
    public void customerWithoutRecipesSeesTheEmptyHint() throws Exception {
        // This account has no recipes.
        main = TemplateJobTest.lists("13900139002", "菜谱");
        Screens.waitFor(() -> Screens.shownText(main.get().getWindow().getDecorView(), "暂无菜单") != null);
    }

    @Test
    public void categoryFilterWithoutCategoriesDoesNothing() throws Exception {
        main = TemplateJobTest.lists("13800138000", "菜谱");
        MainActivity activity = main.get();
        Screens.waitRow(activity, "红烧肉");
        activity.findViewById(R.id.tv_create).performClick();
        CreateTemplateActivity create = Screens.next(activity, CreateTemplateActivity.class);
        ((EditText) create.findViewById(R.id.et_name)).setText("上汤菠菜");
        MallServer.reset(); // the server forgets the session: the goods picker's category load fails
        create.findViewById(R.id.tv_add).performClick();
        AllCategoryActivity goods = Screens.next(create, AllCategoryActivity.class);
        // The picker reports the lost session with a toast, and no categories are loaded.
        Screens.waitToast("登录已失效,请重新登录");
        // With no categories, tapping the filter must not open AllCategoryPopWindow.
        goods.findViewById(R.id.iv_filter).performClick();
        // Drains posted work so a popup shown asynchronously would have appeared before its
        // absence is asserted.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(Screens.find(goods, AllCategoryPopWindow.class));
    }
}
