/*
 * Robolectric tests for SearchActivity reached from 全部商品, for speech-driven search, and for
 * TemporaryProductOrderActivity, which an empty search offers. search() launches MainActivity with
 * a stored login, opens the search screen and waits until hot tags are shown. Tests then type into
 * et_search, tap tags or deliver recognizer results, and check rows, history tags, the cart badge
 * and toasts. MallServer.reset makes the next request fail as an expired session. The
 * temporary-good tests cover two endings: adding to the cart from a cart-mode search, and handing
 * the good back to an order being edited through OrderBeingEdited on the default EventBus.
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
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.quaveno.mall.R;
import com.quaveno.mall.model.MessageEvent;
import com.quaveno.mall.model.product.NewProductBean;
import com.quaveno.mall.Screens;
import com.quaveno.mall.server.MallServer;
import com.quaveno.mall.ui.activity.CartActivity;
import com.quaveno.mall.ui.activity.MainActivity;
import com.quaveno.mall.ui.activity.SearchActivity;
import com.quaveno.mall.ui.activity.SplashActivity;
import com.quaveno.mall.ui.activity.TemporaryProductOrderActivity;
import com.quaveno.mall.widget.AddSuccessPopWindow;
import com.quaveno.mall.widget.LoadingDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Search goods, voice search, a temporary good after an empty search. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SearchJobTest {

    @Rule
    public final TestRule freshInstall = Screens.freshInstallRule();

    /** A stored login launched from SplashActivity; 全部商品 › 搜索, once the cart count has arrived. */
    private SearchActivity search(String phone) throws Exception {
        MainActivity main = Screens.launchMain(phone);
        // Switches to the 全部商品 tab first. The search entry is clicked only after the looper has
        // handled that click.
        main.findViewById(R.id.ll_all).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per main-loop pass
        main.findViewById(R.id.ll_search).performClick();
        SearchActivity search = Screens.next(main, SearchActivity.class);
        // Search opened from here carries fromType "4001". The temporary-good test checks that it
        // is passed on.
        assertEquals("4001", search.getIntent().getStringExtra("fromType"));
        // Waiting for the hot tags ensures the screen's first load has answered before the test
        // types or taps.
        Screens.waitFor(() -> ((ViewGroup) search.findViewById(R.id.fl_hot)).getChildCount() > 0);
        return search;
    }

    /**
     * Reads the keyword text of the child at index in a tag layout, either fl_hot or fl_history.
     */
    private static String tag(SearchActivity search, int layout, int index) {
        return ((TextView) ((ViewGroup) search.findViewById(layout)).getChildAt(index).findViewById(R.id.tv_keywords)).getText().toString();
    }

    @Test
    public void hotTagSearchesAndAddsFromTheResults() throws Exception {
        SearchActivity search = search("13800138000");
        TextView badge = search.findViewById(R.id.tv_cart_num);
        // The badge starts at 5 and reaches 6 after 2 of one good are added, so it does not add up
        // quantities.
        Screens.waitFor(() -> "5".contentEquals(badge.getText()));
        assertEquals("五花肉", tag(search, R.id.fl_hot, 1));
        ((ViewGroup) search.findViewById(R.id.fl_hot)).getChildAt(1).performClick();
        // Tapping a hot tag copies its keyword into the box, which starts the search.
        assertEquals("五花肉", ((EditText) search.findViewById(R.id.et_search)).getText().toString());

        Screens.waitRow(search, "带皮五花肉").findViewById(R.id.iv_add_product).performClick();
        // The buy dialog is the latest dialog shown after tapping add on the result row.
        Dialog buy = ShadowDialog.getLatestDialog();
        ((EditText) buy.findViewById(R.id.et_product_count)).setText("2");
        buy.findViewById(R.id.tv_add_cart).performClick();
        Screens.waitFor(() -> "6".contentEquals(badge.getText()));
        assertEquals("加入购物车成功", ShadowToast.getTextOfLatestToast());
        // The searched keyword becomes the first history tag.
        assertEquals("五花肉", tag(search, R.id.fl_history, 0));
        // Drains the looper before the cart tap, for the same one-click-per-pass reason given in
        // search().
        shadowOf(Looper.getMainLooper()).idle();
        search.findViewById(R.id.rl_cart).performClick();
        assertEquals(CartActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pullingUpLoadsTheNextPageOfResults() throws Exception {
        SearchActivity search = search("13800138000");
        ((EditText) search.findViewById(R.id.et_search)).setText("冻猪");
        Screens.waitRow(search, "冻猪肋排");
        RecyclerView results = search.findViewById(R.id.search_recycler);
        // A page holds 20 results and the term matches 21 goods, so the pull-up brings exactly one
        // more.
        assertEquals(20, results.getAdapter().getItemCount()); // a page
        Screens.pullUp(search.findViewById(R.id.refreshLayout));
        Screens.waitFor(() -> results.getAdapter().getItemCount() == 21);
        // Position 20 is the 21st result. It must be scrolled into view before its row can be
        // found.
        results.scrollToPosition(20);
        Screens.waitRow(search, "冻猪龙骨");
    }

    @Test
    public void historyKeepsTheNewestFirstWithoutDuplicates() throws Exception {
        SearchActivity search = search("13800138000");
        EditText box = search.findViewById(R.id.et_search);
        // The clear button is hidden while the box is empty.
        assertFalse(search.findViewById(R.id.iv_delete).isShown());
        // 大米 is searched twice. History must keep it once, at the front, with 土豆 second.
        for (String keyword : new String[]{"大米", "土豆", "大米"}) {
            box.setText(keyword);
            // Each search must answer before the next keyword is typed, so the history is recorded
            // in this order.
            Screens.waitRow(search, keyword.equals("大米") ? "东北大米" : "黄心土豆");
        }
        // Clearing the box hides the results and shows the keyword panel again.
        search.findViewById(R.id.iv_delete).performClick();
        assertFalse(search.findViewById(R.id.iv_delete).isShown());
        assertTrue(search.findViewById(R.id.ll_word).isShown());
        assertFalse(search.findViewById(R.id.refreshLayout).isShown());
        ViewGroup history = search.findViewById(R.id.fl_history);
        assertEquals(2, history.getChildCount());
        assertEquals("大米", tag(search, R.id.fl_history, 0));
        assertEquals("土豆", tag(search, R.id.fl_history, 1));

        // Tapping a history tag searches for that keyword again.
        history.getChildAt(1).performClick();
        Screens.waitRow(search, "黄心土豆");
    }

    @Test
    public void expiredSessionSaysTheSearchFailed() throws Exception {
        SearchActivity search = search("13800138000");
        MallServer.reset(); // the server forgets the session
        ((EditText) search.findViewById(R.id.et_search)).setText("大米");
        // A failed search shows a toast and no result list.
        Screens.waitFor(() -> "搜索数据异常".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(search.findViewById(R.id.refreshLayout).isShown());
    }

    @Test
    public void voiceResultFillsTheBoxAndSearches() throws Exception {
        SearchActivity search = search("13800138000");
        // The voice button shows a LoadingDialog while it listens.
        search.findViewById(R.id.ll_voice).performClick();
        Dialog listening = ShadowDialog.getLatestDialog();
        assertTrue(listening instanceof LoadingDialog && listening.isShowing());

        shadowOf(Looper.getMainLooper()).idle();
        // A result not marked as the last one still fills the box and closes the listening dialog.
        SpeechRecognizer.getRecognizer().deliverResult(new RecognizerResult("{\"sn\":1,\"ls\":false,\"ws\":[{\"cw\":[{\"w\":\"鸡蛋\"}]}]}"), false);
        assertEquals("鸡蛋", ((EditText) search.findViewById(R.id.et_search)).getText().toString());
        assertFalse(listening.isShowing());
        Screens.waitRow(search, "鲜鸡蛋");
    }

    @Test
    public void voiceInTwoSegmentsSearchesTheWholePhraseOnly() throws Exception {
        SearchActivity search = search("13800138000");
        search.findViewById(R.id.ll_voice).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // each segment fills the box and starts a search; the second comes before the first search answers
        SpeechRecognizer.getRecognizer().deliverResult(new RecognizerResult("{\"sn\":1,\"ls\":false,\"ws\":[{\"cw\":[{\"w\":\"鸡\"}]}]}"), false);
        // The final segment leaves the box holding the joined phrase, 鸡蛋.
        SpeechRecognizer.getRecognizer().deliverResult(new RecognizerResult("{\"sn\":2,\"ls\":true,\"ws\":[{\"cw\":[{\"w\":\"蛋\"}]}]}"), true);
        assertEquals("鸡蛋", ((EditText) search.findViewById(R.id.et_search)).getText().toString());
        Screens.waitRow(search, "鲜鸡蛋");
        // 三黄鸡 would match a search for the first segment alone. Its absence, and a single result,
        // show that the earlier search's answer was not displayed.
        assertNull(Screens.row(search.getWindow().getDecorView(), "三黄鸡"));
        assertEquals(1, ((RecyclerView) search.findViewById(R.id.search_recycler)).getAdapter().getItemCount());
    }

    @Test
    public void voiceErrorIsToldAndClosesTheDialog() throws Exception {
        SearchActivity search = search("13800138000");
        search.findViewById(R.id.ll_voice).performClick();
        Dialog listening = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        // The toast joins the error's message with its code in brackets.
        SpeechRecognizer.getRecognizer().deliverError(new SpeechError(10118, "您好像没有说话哦"));
        assertEquals("您好像没有说话哦(错误码:10118)", ShadowToast.getTextOfLatestToast());
        assertFalse(listening.isShowing());
        // An error leaves the box empty.
        assertEquals("", ((EditText) search.findViewById(R.id.et_search)).getText().toString());
    }

    @Test
    public void emptySearchOffersATemporaryGoodThatGoesToTheCart() throws Exception {
        SearchActivity search = search("13800138000");
        TextView badge = search.findViewById(R.id.tv_cart_num);
        Screens.waitFor(() -> "5".contentEquals(badge.getText())); // with the account's carryStatus 1
        ((EditText) search.findViewById(R.id.et_search)).setText("榴莲");
        Screens.waitFor(() -> search.findViewById(R.id.ll_ex).isShown());
        assertTrue(search.findViewById(R.id.ll_temp).isShown());

        search.findViewById(R.id.tv_temp).performClick();
        TemporaryProductOrderActivity temp = Screens.next(search, TemporaryProductOrderActivity.class);
        // The search's fromType is passed on to the temporary-good screen.
        assertEquals("4001", temp.getIntent().getStringExtra("fromType"));
        ((EditText) temp.findViewById(R.id.et_name)).setText("金枕榴莲");
        // Confirming without a quantity is refused with a toast.
        temp.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请输入购买数量", ShadowToast.getTextOfLatestToast());
        ((EditText) temp.findViewById(R.id.et_quantity)).setText("2");
        ((EditText) temp.findViewById(R.id.et_spec)).setText("约5斤/个");
        ((EditText) temp.findViewById(R.id.et_remark)).setText("要熟的");

        RecyclerView photos = temp.findViewById(R.id.recycler);
        // Tapping the first cell of the photo grid starts a picker for a result.
        photos.getChildAt(0).findViewById(R.id.fiv).performClick();
        Intent picker = shadowOf(temp).getNextStartedActivityForResult().intent;
        File photo = File.createTempFile("durian", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A few bytes in a temp file are enough; the test only checks the grid's item count.
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        // The picked photo comes back as a file URI in the result data.
        shadowOf(temp).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(Looper.getMainLooper()).idle();
        // After the pick, the grid holds two items.
        assertEquals(2, photos.getAdapter().getItemCount());

        temp.findViewById(R.id.tv_confirm).performClick();
        Screens.waitFor(() -> Screens.find(temp, AddSuccessPopWindow.class) != null);
        assertEquals("成功加入购物车", ((TextView) Screens.find(temp, AddSuccessPopWindow.class).findViewById(R.id.tv_tip)).getText().toString());
        // Advances the clock 1.5 seconds so the screen finishes after showing the success popup.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertTrue(temp.isFinishing());

        // No controller was kept for the search screen, so it is resumed by hand. On resume its
        // badge refreshes from 5 to 6.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(search); // back on the search screen
        Screens.waitFor(() -> "6".contentEquals(badge.getText()));
    }

    /** Receives the goods picked for an order being edited, as UpdateOrderActivity does. */
    public static class OrderBeingEdited {
        /**
         * Holds the last event received, or null until one arrives; the test polls this field.
         */
        MessageEvent picked;

        @Subscribe
        public void onEvent(MessageEvent event) {
            // With no threadMode given, EventBus delivers on whatever thread posts the event.
            picked = event;
        }
    }

    @Test
    public void temporaryGoodForAnOrderBeingEditedGoesBackToIt() throws Exception {
        // The screen is built directly, not through search(), so the login is stored first.
        Screens.storeLogin("13800138000");
        OrderBeingEdited order = new OrderBeingEdited();
        // Registered before the screen posts. It is unregistered in finally, so a failed assertion
        // does not leave it on the default bus for later tests.
        EventBus.getDefault().register(order);
        try {
            TemporaryProductOrderActivity temp = Robolectric.buildActivity(TemporaryProductOrderActivity.class,
                    new Intent().putExtra("fromType", "6001")).setup().get(); // from a search in order mode
            // In order mode the screen does not show tv_tip.
            assertFalse(temp.findViewById(R.id.tv_tip).isShown());
            ((EditText) temp.findViewById(R.id.et_name)).setText("金枕榴莲");
            ((EditText) temp.findViewById(R.id.et_quantity)).setText("1.5");
            ((EditText) temp.findViewById(R.id.et_spec)).setText("个");
            // A decimal quantity such as 1.5 is accepted.
            temp.findViewById(R.id.tv_confirm).performClick();
            Screens.waitFor(() -> order.picked != null);
            assertEquals(MessageEvent.MSG_ADD_NEW_TEMPLATE, order.picked.msgID);
            NewProductBean good = (NewProductBean) order.picked.data;
            // The posted good carries goodsType "3", the typed name and the quantity 1.5.
            assertEquals("3", good.goodsType);
            assertEquals("金枕榴莲", good.goodsDesc);
            assertEquals(1.5, good.qty, 0);
            // Here the popup says the good was added to the order, not to the cart.
            assertEquals("加入订单成功", ((TextView) Screens.find(temp, AddSuccessPopWindow.class).findViewById(R.id.tv_tip)).getText().toString());
        } finally {
            EventBus.getDefault().unregister(order);
        }
    }

    @Test
    public void accountWithoutCarryingGetsNoTemporaryGood() throws Exception {
        SearchActivity search = search("13900139002");
        // Waiting for the badge to be gone ensures the cart count has arrived before the search
        // runs.
        Screens.waitFor(() -> search.findViewById(R.id.tv_cart_num).getVisibility() == View.GONE);
        ((EditText) search.findViewById(R.id.et_search)).setText("榴莲");
        Screens.waitFor(() -> search.findViewById(R.id.ll_ex).isShown());
        // For this account the empty panel appears, but without the temporary-good offer.
        assertFalse(search.findViewById(R.id.ll_temp).isShown());
        assertNull(Screens.row(search.getWindow().getDecorView(), "找不到商品？临时商品下单"));
    }
}
