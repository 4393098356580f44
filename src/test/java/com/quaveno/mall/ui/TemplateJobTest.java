/*
 * Exercises the template screens under Robolectric: the template tab of MainActivity,
 * CreateTemplateActivity, NewTemplateDetailActivity and the goods list, with the cart tab as the
 * last check in the import tests. Each test logs in with a stored phone through lists(), finds
 * rows by their visible text, taps views inside them and waits with Screens.waitFor until the
 * expected text or dialog appears. Robolectric does not open started activities by itself. The
 * tests therefore build the next screen from the intent the current one started, and they keep
 * controllers in main and detail to replay pause and resume when a screen on top closes.
 */
package com.quaveno.mall.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quaveno.mall.R;
import com.quaveno.mall.Screens;
import com.quaveno.mall.ui.activity.AllGoodsActivity;
import com.quaveno.mall.ui.activity.CreateTemplateActivity;
import com.quaveno.mall.ui.activity.MainActivity;
import com.quaveno.mall.ui.activity.NewTemplateDetailActivity;
import com.quaveno.mall.widget.AddSuccessPopWindow;
import com.quaveno.mall.widget.CommonDeleteConfirmDialog;
import com.quaveno.mall.widget.ConfirmMergeDialog;
import com.quaveno.mall.widget.RenameTemplateAndMenuNameDialog;
import com.quaveno.mall.widget.TemplateManagerListPopView;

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

/** Manage templates (常用清单 / 模板); edit a template, add goods to it and import it into the cart. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp") // a tall phone: every row of the lists is laid out
public class TemplateJobTest {

    /**
     * Controller of the MainActivity under test, kept so cartShows and the tests can replay pause
     * and resume on it.
     */
    private ActivityController<MainActivity> main;
    /**
     * Controller built in open(). The tests call this.detail for lifecycle steps, while their
     * local variable detail holds its activity.
     */
    private ActivityController<NewTemplateDetailActivity> detail;

    @Rule
    public final TestRule freshInstall = Screens.freshInstallRule();

    /** A stored login launched from SplashActivity; MainActivity opens on 常用清单, then its tab with the title. */
    static ActivityController<MainActivity> lists(String phone, String tab) throws Exception {
        Screens.storeLogin(phone);
        ActivityController<MainActivity> main = Screens.mainFromSplash();
        View decor = main.get().getWindow().getDecorView();
        // The tab text may not be shown yet when MainActivity starts, so the click waits until it
        // is.
        Screens.waitFor(() -> Screens.shownText(decor, tab) != null);
        Screens.shownText(decor, tab).performClick();
        // Runs the work that the tab click posted to the main looper before the caller looks for
        // rows.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    static void tap(Activity activity, String rowText, int id) throws Exception {
        // Finds the row showing rowText, then the view with the given id inside that row, so a
        // shared id can be clicked on one chosen row.
        Screens.waitRow(activity, rowText).findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types a name into the rename dialog open over the activity and confirms it. */
    static void rename(Activity activity, String name) throws Exception {
        Screens.waitFor(() -> Screens.find(activity, RenameTemplateAndMenuNameDialog.class) != null);
        RenameTemplateAndMenuNameDialog dialog = Screens.find(activity, RenameTemplateAndMenuNameDialog.class);
        ((EditText) dialog.findViewById(R.id.et_content)).setText(name);
        dialog.findViewById(R.id.tv_confirm).performClick();
    }

    /** Fills the buy dialog open over the goods list with a quantity and confirms it. */
    static void buy(Activity activity, String goods, String qty) throws Exception {
        tap(activity, goods, R.id.iv_add_product);
        // Tapping the row's add button opens the buy dialog, which is then the latest dialog.
        Dialog buy = ShadowDialog.getLatestDialog();
        ((EditText) buy.findViewById(R.id.et_product_count)).setText(qty);
        buy.findViewById(R.id.tv_common_confirm).performClick();
        assertFalse(buy.isShowing());
    }

    private static String count(Activity activity, String goods) throws Exception {
        return ((TextView) Screens.waitRow(activity, goods).findViewById(R.id.tv_product_count)).getText().toString();
    }

    private NewTemplateDetailActivity open(String template) throws Exception {
        main = lists("13800138000", "模板");
        Screens.waitRow(main.get(), template).performClick();
        // Builds the detail activity from the intent that MainActivity started when the row was
        // clicked, and takes it through create, start and resume.
        detail = Robolectric.buildActivity(NewTemplateDetailActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup();
        return detail.get();
    }

    /** Back on MainActivity after a screen closed: the cart tab shows the store's cart. */
    private void cartShows(String quantity) throws Exception {
        // Replays onPause and onResume, as when a screen above MainActivity closes, so whatever
        // MainActivity does on resume has run before the cart tab is opened.
        main.pause().resume();
        main.get().findViewById(R.id.ll_cart).performClick();
        TextView total = main.get().findViewById(R.id.tv_cart_quantity);
        // getText returns a CharSequence that need not be a String, so contentEquals compares the
        // characters where equals could fail.
        Screens.waitFor(() -> total.isShown() && quantity.contentEquals(total.getText()));
    }

    @Test
    public void templatesAreRenamedDeletedAndCreated() throws Exception {
        main = lists("13800138000", "模板");
        MainActivity activity = main.get();
        assertEquals("共3件商品", ((TextView) Screens.waitRow(activity, "周末备货").findViewById(R.id.tv_goods_qty)).getText().toString());

        tap(activity, "周末备货", R.id.tv_rename);
        rename(activity, "周末补货");
        Screens.waitToast("修改成功");
        Screens.waitRow(activity, "周末补货");

        tap(activity, "周末补货", R.id.tv_delete);
        Screens.waitFor(() -> Screens.find(activity, CommonDeleteConfirmDialog.class) != null);
        // tv_add is the confirm button of the delete dialog.
        Screens.find(activity, CommonDeleteConfirmDialog.class).findViewById(R.id.tv_add).performClick();
        Screens.waitToast("模板删除成功");
        Screens.waitFor(() -> Screens.row(activity.getWindow().getDecorView(), "周末补货") == null);

        activity.findViewById(R.id.tv_create).performClick();
        CreateTemplateActivity create = Screens.next(activity, CreateTemplateActivity.class);
        assertEquals("新建模板", ((TextView) create.findViewById(R.id.tv_title)).getText().toString());
        ((EditText) create.findViewById(R.id.et_name)).setText("午市备料");
        create.findViewById(R.id.tv_confirm).performClick();
        Screens.waitToast("创建成功");
        assertTrue(create.isFinishing());
        // Replays the resume that follows the create screen closing. The new template must then be
        // listed with no goods.
        main.pause().resume();
        assertEquals("共0件商品", ((TextView) Screens.waitRow(activity, "午市备料").findViewById(R.id.tv_goods_qty)).getText().toString());
    }

    @Test
    public void systemTemplateOffersNoRenameOrDelete() throws Exception {
        main = lists("13800138000", "模板");
        // The system template hides its whole right-hand area, rename and delete included, while a
        // user template such as 日常采购 shows tv_rename.
        assertEquals(View.GONE, Screens.waitRow(main.get(), "系统推荐").findViewById(R.id.ll_right).getVisibility());
        assertTrue(Screens.waitRow(main.get(), "日常采购").findViewById(R.id.tv_rename).isShown());
    }

    @Test
    public void nameTakenByAnotherTemplateShowsTheServersMessage() throws Exception {
        main = lists("13800138000", "模板");
        tap(main.get(), "周末备货", R.id.tv_rename);
        // 日常采购 is already the name of another template, so the rename is refused with the server's
        // message and the row keeps its old name.
        rename(main.get(), "日常采购");
        Screens.waitToast("模板名称已存在");
        Screens.waitRow(main.get(), "周末备货");
    }

    @Test
    public void newTemplateNeedsAName() throws Exception {
        main = lists("13800138000", "模板");
        main.get().findViewById(R.id.tv_create).performClick();
        CreateTemplateActivity create = Screens.next(main.get(), CreateTemplateActivity.class);
        create.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请输入模板名称", ShadowToast.getTextOfLatestToast());
        // Confirming with an empty name shows a toast, and the screen stays open.
        assertFalse(create.isFinishing());
    }

    @Test
    public void templateIsEditedFilledAndImportedIntoTheCart() throws Exception {
        NewTemplateDetailActivity detail = open("日常采购");
        TextView total = detail.findViewById(R.id.tv_total_price);
        TextView name = detail.findViewById(R.id.tv_template_name);
        // The name and the total load after the screen opens, so the test waits for both together.
        Screens.waitFor(() -> "日常采购".contentEquals(name.getText()) && "¥71".contentEquals(total.getText())); // 上海青 10 × 3.5 + 黄心土豆 20 × 1.8

        tap(detail, "上海青", R.id.iv_add_proudct);
        // One more 上海青 at 3.5 raises the total from 71 to 74.5 and its count from 10 to 11.
        Screens.waitFor(() -> "¥74.5".contentEquals(total.getText()));
        assertEquals("11", count(detail, "上海青"));

        // A long click on the row's info area opens the delete confirmation, which tv_add
        // confirms.
        Screens.waitRow(detail, "带皮五花肉").findViewById(R.id.ll_prduct_info).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_add).performClick();
        Screens.waitToast("删除成功");
        assertNull(Screens.row(detail.getWindow().getDecorView(), "带皮五花肉"));

        detail.findViewById(R.id.tv_add).performClick();
        AllGoodsActivity goods = Screens.next(detail, AllGoodsActivity.class);
        buy(goods, "菠菜", "3");
        Screens.waitToast("加入模板成功");
        // The goods list is closed by hand and the detail controller is resumed, as when the user
        // comes back, before the new 菠菜 line is read.
        goods.finish();
        this.detail.pause().resume();
        assertEquals("3", count(detail, "菠菜"));

        detail.findViewById(R.id.tv_confirm).performClick();
        Dialog invalid = ShadowDialog.getLatestDialog(); // 压榨菜籽油 is off the shelf
        // The valid lines are 上海青, 黄心土豆 and the added 菠菜, since 带皮五花肉 was deleted above. 压榨菜籽油 is
        // the one invalid line.
        assertEquals("此模板中有效商品 3 件, 失效商品 1 件,注意失效商品无法导入购物车哦", ((TextView) invalid.findViewById(R.id.tv_desc)).getText().toString());
        invalid.findViewById(R.id.tv_add).performClick();
        Screens.waitFor(() -> Screens.find(detail, AddSuccessPopWindow.class) != null);
        // Runs main-looper work that falls due within one second of the success popup, by which
        // time the detail screen must be finishing.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertTrue(detail.isFinishing());
        cartShows("(共4类/7件)"); // 上海青 and 黄心土豆 joined the 5 lines
    }

    @Test
    public void importAsksToMergeGoodsAlreadyInTheCart() throws Exception {
        NewTemplateDetailActivity detail = open("周末备货"); // 东北大米 25kg is in the cart
        Screens.waitRow(detail, "东北大米");
        // Importing a template whose goods are already in the cart first shows ConfirmMergeDialog.
        detail.findViewById(R.id.tv_confirm).performClick();
        Screens.waitFor(() -> Screens.find(detail, ConfirmMergeDialog.class) != null);
        Screens.find(detail, ConfirmMergeDialog.class).findViewById(R.id.tv_merge).performClick();
        Screens.waitFor(() -> Screens.find(detail, AddSuccessPopWindow.class) != null);
        cartShows("(共4类/7件)"); // 一级大豆油 and 鲜鸡蛋 are new lines
        // After the merge, the cart row for 东北大米 shows a count of 3.
        assertEquals("3", count(main.get(), "东北大米"));
    }

    @Test
    public void selectAllTogglesEveryValidLine() throws Exception {
        NewTemplateDetailActivity detail = open("日常采购");
        TextView total = detail.findViewById(R.id.tv_total_price);
        Screens.waitFor(() -> "¥71".contentEquals(total.getText()));
        View selectAll = detail.findViewById(R.id.ll_select_all);

        selectAll.performClick(); // 带皮五花肉 joins; 压榨菜籽油 stays out
        // Select all adds 带皮五花肉 and raises the total from 71 to 170, so that line adds 99.
        Screens.waitFor(() -> "¥170".contentEquals(total.getText()));
        // Lets the first toggle's posted work finish before the second click.
        shadowOf(Looper.getMainLooper()).idle();
        selectAll.performClick();
        // The second click deselects every line, so the total drops to ¥0 and the import button is
        // disabled.
        Screens.waitFor(() -> "¥0".contentEquals(total.getText()));
        assertFalse(detail.findViewById(R.id.tv_confirm).isEnabled());
    }

    @Test
    public void switchedTemplateStaysShownAfterAddingGoods() throws Exception {
        NewTemplateDetailActivity detail = open("日常采购");
        Screens.waitRow(detail, "上海青");
        detail.findViewById(R.id.ll_template).performClick();
        Screens.waitFor(() -> Screens.find(detail, TemplateManagerListPopView.class) != null);
        // Picking 周末备货 in the popup loads its rows, 东北大米 among them, into the same detail screen.
        Screens.row(Screens.find(detail, TemplateManagerListPopView.class), "周末备货").performClick();
        Screens.waitRow(detail, "东北大米");
        TextView name = detail.findViewById(R.id.tv_template_name);
        assertEquals("周末备货", name.getText().toString());

        detail.findViewById(R.id.tv_add).performClick();
        AllGoodsActivity goods = Screens.next(detail, AllGoodsActivity.class);
        buy(goods, "菠菜", "2");
        Screens.waitToast("加入模板成功");
        goods.finish();
        // The screen was opened on 日常采购. After adding goods and resuming, it must still show the
        // switched-to 周末备货 and its new 菠菜 line.
        this.detail.pause().resume();
        Screens.waitRow(detail, "菠菜");
        assertEquals("周末备货", name.getText().toString());
    }
}
