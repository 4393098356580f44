/*
 * Checks MainActivity after a launch with a stored login. Each bottom tab must show its first
 * content, the cart badge must follow the cart count, and the update check at start must raise a
 * dialog only when MallServer is given a newer version. Screens.launchMain or
 * Screens.mainFromSplash start the activity. waitShows polls the decor view for a shown text,
 * because the data arrive in server answers after launch. MallServer.setUpdate is called before
 * the launch so that the start-up check sees it.
 */
package com.quaveno.mall.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.quaveno.mall.R;
import com.quaveno.mall.Screens;
import com.quaveno.mall.server.MallServer;
import com.quaveno.mall.ui.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** MainActivity: the four tabs with their first screens and the cart badge, and the update check on start. */
@RunWith(RobolectricTestRunner.class)
public class MainJobTest {

    @Rule
    public final TestRule freshInstall = Screens.freshInstallRule();

    private static void waitShows(Activity activity, String text) throws Exception {
        // Polls until some shown view in the window carries the text.
        Screens.waitFor(() -> Screens.shownText(activity.getWindow().getDecorView(), text) != null);
    }

    @Test
    public void tabsShowTheirFirstScreensAndTheBadgeTheCartCount() throws Exception {
        MainActivity main = Screens.launchMain("13800138000");
        TextView badge = main.findViewById(R.id.tv_cart_num);
        Screens.waitFor(() -> "5".contentEquals(badge.getText()));
        waitShows(main, "上海青"); // 常用清单 first: the goods last ordered
        main.findViewById(R.id.ll_all).performClick();
        waitShows(main, "3.5-32.0"); // 上海青's price range, first in the first category
        // The all-goods tab lacks the 导入购物车 entry that the receipt tab shows later.
        assertNull(Screens.shownText(main.getWindow().getDecorView(), "导入购物车"));
        main.findViewById(R.id.ll_cart).performClick();
        waitShows(main, "(共4类/5件)"); // the store's cart: 5 lines in 4 categories
        main.findViewById(R.id.ll_mine).performClick();
        waitShows(main, "湘味小馆");
        // The selected tab's label takes the main green colour.
        assertEquals(main.getResources().getColor(R.color.color_green_main), ((TextView) main.findViewById(R.id.tv_mine)).getCurrentTextColor());
        main.findViewById(R.id.ll_receipt).performClick();
        waitShows(main, "导入购物车");

        assertEquals(View.VISIBLE, badge.getVisibility());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog()); // the app is the store's version: no update
    }

    @Test
    public void newerVersionShowsItsNotesAndOpensTheDownload() throws Exception {
        // The last argument marks the update as forced; false keeps the cancel button shown.
        MallServer.setUpdate("1.1.0", "1. 新增菜谱\n2. 修复已知问题", false);
        MainActivity main = Screens.launchMain("13800138000");
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("1.1.0", ((TextView) dialog.findViewById(R.id.tv_version_new)).getText().toString());
        assertEquals("1. 新增菜谱\n2. 修复已知问题", ((TextView) dialog.findViewById(R.id.tv_update_content)).getText().toString());
        assertTrue(dialog.findViewById(R.id.btn_update_cancel).isShown());

        dialog.findViewById(R.id.btn_update_confirm).performClick();
        // Confirming starts a view intent for the download address and dismisses the dialog.
        Intent download = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertTrue(download.getDataString().endsWith("/download/quaveno-mall.apk"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void forcedUpdateHidesCancelAndClosingLeavesTheApp() throws Exception {
        MallServer.setUpdate("2.0.0", "必须更新", true);
        MainActivity main = Screens.launchMain("13800138000");
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_update_cancel).getVisibility());
        // A forced update ignores back; only the close icon dismisses it, and that also finishes
        // MainActivity.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.iv_close).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(main.isFinishing());
    }

    @Test
    public void emptyCartHidesTheBadge() throws Exception {
        MainActivity main = Screens.launchMain("13900139002");
        // With an empty cart the badge turns GONE rather than showing a zero.
        Screens.waitFor(() -> main.findViewById(R.id.tv_cart_num).getVisibility() == View.GONE);
    }

    @Test
    public void expiredSessionShowsTheServersMessage() throws Exception {
        Screens.storeLogin("13800138000");
        MallServer.reset(); // the server forgets the session; the app still holds its token
        // The launch goes through the splash, which finds the stored token and opens MainActivity.
        MainActivity main = Screens.mainFromSplash().get();

        waitShows(main, main.getString(R.string.tip_server_failed)); // 常用清单's error panel
        assertTrue(ShadowToast.showedToast("登录已失效,请重新登录")); // from 全部商品
    }
}
