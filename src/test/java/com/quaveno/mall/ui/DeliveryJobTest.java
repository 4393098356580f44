/*
 * Robolectric tests of receiving a delivery: the delivery paper reached from 我的 → 配送中, signing it
 * on a signature pad, recording received and returned quantities, caps on pasted quantities, the
 * table view and a paper signed from a second screen. It also drives two receipt screens opened
 * straight from an Intent, and the scan path, where ScanKitActivity returns a code to
 * MainActivity, which opens the goods page. Static helpers chain the screens: main drains
 * MainActivity's start-up intents, paperFromOrderList walks to a loaded paper, signOn signs it,
 * line finds a goods row, and scan carries a code through the scanner. Each test starts from the
 * rule's fresh install, and setUp mounts external storage.
 */
package com.quaveno.mall.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.huawei.hms.hmsscankit.ScanKitActivity;
import com.huawei.hms.ml.scan.HmsScan;
import com.quaveno.mall.R;
import com.quaveno.mall.Screens;
import com.quaveno.mall.server.MallServer;
import com.quaveno.mall.ui.activity.ConfirmReceiptOrderActivity;
import com.quaveno.mall.ui.activity.DeliveryOrderDetailActivity;
import com.quaveno.mall.ui.activity.MainActivity;
import com.quaveno.mall.ui.activity.OrderListActivity;
import com.quaveno.mall.ui.activity.ReceiptOrderDetailActivity;
import com.quaveno.mall.ui.activity.ScanQrGoodsInfoActivity;
import com.quaveno.mall.widget.AddSuccessPopWindow;
import com.quaveno.mall.widget.GoodsSignedQtyDialog;
import com.quaveno.mall.widget.PriceCountDialog;
import com.quaveno.mall.widget.SignatureDialog;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Receive a delivery with a signature; scan a goods QR code to sign or return one item. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class DeliveryJobTest {
    /**
     * The account most tests log in with; the last test uses another number, whose 我的 screen has
     * no scan entry.
     */
    static final String PLAIN = "13800138000";

    @Rule
    public final TestRule freshInstall = Screens.freshInstallRule();

    @Before
    public void setUp() throws Exception {
        // The signing test counts the files written under the external storage directory, which
        // needs the storage state to be mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Launches the logged-in app on 我的, past the permission request MainActivity makes at start. */
    static MainActivity main(String phone) throws Exception {
        // mine returns a controller; get() takes the activity it built.
        MainActivity main = MineJobTest.mine(phone).get();
        // Each call removes one queued started intent, so the loop empties the queue, including
        // the permission request. Screens.next and getNextStartedActivity then see only what the
        // test's own clicks start.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        return main;
    }

    /** 我的 → 配送中 → the row's 确认签收: the delivery paper of the order out for delivery, loaded. */
    static DeliveryOrderDetailActivity paperFromOrderList() throws Exception {
        MainActivity main = main(PLAIN);
        main.findViewById(R.id.ll_in_delivery).performClick();
        OrderListActivity list = Screens.next(main, OrderListActivity.class);
        // The list rows load asynchronously; the row with the 确认签收 text only exists once they have
        // arrived.
        Screens.waitFor(() -> Screens.row(list.getWindow().getDecorView(), "确认签收") != null);
        Screens.row(list.getWindow().getDecorView(), "确认签收").findViewById(R.id.tv_confirm_receipt).performClick();
        DeliveryOrderDetailActivity paper = Screens.next(list, DeliveryOrderDetailActivity.class);
        // The paper's contents are read only after its loading view is gone.
        Screens.waitFor(() -> paper.findViewById(R.id.loading_view).getVisibility() == View.GONE);
        return paper;
    }

    /** Draws a stroke on the signature pad as a finger would. */
    static void sign(SignaturePad pad) {
        // All four events share the down time t, and their event times are 30 ms apart, so the pad
        // receives one continuous stroke from (20,20) to (300,90).
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_MOVE, 120, 80, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_MOVE, 220, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, 300, 90, 0));
    }

    /** Opens the signature pad from the paper's 签名 row, signs and confirms the pad. */
    static void signOn(DeliveryOrderDetailActivity paper) {
        paper.findViewById(R.id.rl_sign).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SignatureDialog);
        // Idling before the touches runs the work the newly shown dialog has posted.
        shadowOf(Looper.getMainLooper()).idle();
        sign(dialog.findViewById(R.id.signature_view));
        dialog.findViewById(R.id.tv_confirm).performClick();
        // With a stroke drawn, confirming closes the dialog; confirmingNeedsASignature shows that
        // it stays open when nothing is drawn.
        assertFalse(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row of the paper's goods list that names the goods. */
    static View line(DeliveryOrderDetailActivity paper, String goods) {
        return Screens.row(paper.getWindow().getDecorView(), goods);
    }

    @Test
    public void signsTheDeliveryFromTheOrderList() throws Exception {
        DeliveryOrderDetailActivity paper = paperFromOrderList();
        assertEquals("长沙市岳麓区麓山南路88号", Screens.text(paper, R.id.tv_receiver_address));
        // The order total of ¥166 is checked as a row on the paper;
        // aReturnedQuantityIsRecordedOnThePaper compares against it.
        assertNotNull(Screens.row(paper.getWindow().getDecorView(), "¥166"));

        signOn(paper);
        // The drawn signature is shown on the paper before it is confirmed.
        assertTrue(paper.findViewById(R.id.iv_signatrue).isShown());
        paper.findViewById(R.id.tv_confirm_order).performClick();
        Screens.waitFor(() -> Screens.find(paper, AddSuccessPopWindow.class) != null);
        assertEquals("确认签收成功", Screens.text(Screens.find(paper, AddSuccessPopWindow.class), R.id.tv_tip));
        // After confirming, exactly one file exists in the wjhmall directory on external storage.
        assertEquals(1, new File(Environment.getExternalStorageDirectory(), "wjhmall").list().length); // the uploaded signature
        // Moves the main looper 1000 ms ahead so work that was posted with a delay after the
        // success popup runs.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        Screens.waitFor(() -> !paper.findViewById(R.id.rl_bottom).isShown()); // reloaded from the server: signed
        assertTrue(paper.findViewById(R.id.iv_signatrue).isShown());
        assertFalse(paper.findViewById(R.id.tv_sign_order).isShown());
        // Once the paper is signed, its goods lines can no longer be edited.
        assertFalse(line(paper, "黄心土豆").findViewById(R.id.iv_edit).isShown());
    }

    @Test
    public void aReturnedQuantityIsRecordedOnThePaper() throws Exception {
        DeliveryOrderDetailActivity paper = paperFromOrderList();
        line(paper, "黄心土豆").findViewById(R.id.iv_edit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof GoodsSignedQtyDialog);
        assertFalse(dialog.findViewById(R.id.ll_ssu).isShown()); // one unit: 斤
        ((EditText) dialog.findViewById(R.id.et_sku_qty)).setText("18");
        ((EditText) dialog.findViewById(R.id.et_return_sku_qty)).setText("2");
        dialog.findViewById(R.id.tv_reason_2).performClick();
        dialog.findViewById(R.id.tv_confirm).performClick();
        Screens.waitFor(() -> !dialog.isShowing());
        assertEquals("2斤", Screens.text(line(paper, "黄心土豆"), R.id.tv_return_number));
        // The total falls from ¥166 to ¥162.4, a drop of ¥3.6 for the 2斤 returned.
        assertNotNull(Screens.row(paper.getWindow().getDecorView(), "¥162.4"));
    }

    @Test
    public void aLineSoldInPackagesNeedsTheReturnInBothUnits() throws Exception {
        DeliveryOrderDetailActivity paper = paperFromOrderList();
        line(paper, "东北大米").findViewById(R.id.iv_edit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.findViewById(R.id.ll_ssu).isShown()); // kg and 袋
        EditText returned = dialog.findViewById(R.id.et_return_sku_qty);
        // The return field drops the decimal part as it is typed, so "2.5" becomes "2".
        returned.setText("2.5");
        assertEquals("2", returned.getText().toString()); // whole numbers only (accurateFlag 1)
        dialog.findViewById(R.id.tv_confirm).performClick();
        // Confirming is refused while the packaged-unit return is still empty; the dialog stays
        // open.
        assertEquals("请输入退货数", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void aPastedHugeQuantityIsCappedInTheSignOffDialog() throws Exception {
        DeliveryOrderDetailActivity paper = paperFromOrderList();
        line(paper, "黄心土豆").findViewById(R.id.iv_edit).performClick(); // decimal good
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText received = dialog.findViewById(R.id.et_sku_qty);
        received.setText("12345678.999");
        // The pasted 12345678.999 becomes 9999999, the field's cap, and not the first seven digits
        // 1234567.
        assertEquals("9999999", received.getText().toString());
        EditText returned = dialog.findViewById(R.id.et_return_sku_qty);
        returned.setText("12345678.999");
        assertEquals("9999999", returned.getText().toString());
        // Dismissing lets the next getLatestDialog return the rice dialog.
        dialog.dismiss();

        line(paper, "东北大米").findViewById(R.id.iv_edit).performClick(); // accurateFlag 1
        EditText rice = ShadowDialog.getLatestDialog().findViewById(R.id.et_sku_qty);
        rice.setText("12345678.5");
        // The whole-number line has the same cap of 9999999.
        assertEquals("9999999", rice.getText().toString());
    }

    @Test
    public void theGoodsCanBeListedAsATable() throws Exception {
        DeliveryOrderDetailActivity paper = paperFromOrderList();
        paper.findViewById(R.id.ll_switch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(paper.findViewById(R.id.ll_goods_text_tip).isShown());
        // In table form the quantity shows both units, kg with the 袋 count in brackets.
        assertEquals("x25kg(1袋)", Screens.text(line(paper, "东北大米"), R.id.tv_actual_number));
        // Table rows have no edit view at all, so findViewById returns null.
        assertNull(line(paper, "东北大米").findViewById(R.id.iv_edit));
    }

    @Test
    public void confirmingNeedsASignature() throws Exception {
        DeliveryOrderDetailActivity paper = paperFromOrderList();
        paper.findViewById(R.id.tv_confirm_order).performClick();
        // Confirming without a signature is refused, and the sign prompt stays visible.
        assertEquals("请确认签名", ShadowToast.getTextOfLatestToast());
        assertTrue(paper.findViewById(R.id.tv_sign_order).isShown());

        paper.findViewById(R.id.rl_sign).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming an empty pad is refused with its own toast, and the pad stays open.
        dialog.findViewById(R.id.tv_confirm).performClick(); // nothing drawn
        assertEquals("请输入签名", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void aPaperSignedMeanwhileIsNotSignedAgain() throws Exception {
        DeliveryOrderDetailActivity paper = paperFromOrderList();
        // A second screen built from the same intent loads the same paper on its own and signs it
        // first.
        DeliveryOrderDetailActivity other = Robolectric.buildActivity(DeliveryOrderDetailActivity.class, paper.getIntent()).setup().get();
        Screens.waitFor(() -> other.findViewById(R.id.loading_view).getVisibility() == View.GONE);
        signOn(other);
        other.findViewById(R.id.tv_confirm_order).performClick();
        Screens.waitFor(() -> Screens.find(other, AddSuccessPopWindow.class) != null);

        signOn(paper);
        paper.findViewById(R.id.tv_confirm_order).performClick();
        // The first screen still shows the paper as unsigned; the server refuses the second
        // signing, and its message is shown.
        Screens.waitFor(() -> "配送单已签收,不能修改".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the bottom bar stays, because the paper is not reloaded as signed.
        assertTrue(paper.findViewById(R.id.rl_bottom).isShown());
    }

    @Test
    public void theOlderReceiptScreenConfirmsThePaperOfAnOrder() throws Exception {
        // Stores the login without going through MainActivity, so the receipt screen can be built
        // straight from an Intent.
        Screens.storeLogin(PLAIN);
        // The order number is an int and the status a string, as the screen reads its extras.
        Intent intent = new Intent().putExtra("order_no", 1002).putExtra("order_status", "0"); // as OrderListFragment opens it
        ConfirmReceiptOrderActivity receipt = Robolectric.buildActivity(ConfirmReceiptOrderActivity.class, intent).setup().get();
        // The screen is loaded once the delivery paper's number PS5002 is shown.
        Screens.waitFor(() -> "PS5002".equals(Screens.text(receipt, R.id.tv_order_id)));
        assertEquals("¥166", Screens.text(receipt, R.id.tv_total_price));
        receipt.findViewById(R.id.tv_confirm_receipt).performClick();
        // tv_add in the confirmation dialog confirms the receipt, after which the screen finishes.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_add).performClick();
        Screens.waitFor(receipt::isFinishing);

        // Reopening the paper by its delivery id shows that the receipt screen signed it: the
        // bottom bar is hidden.
        DeliveryOrderDetailActivity paper = Robolectric.buildActivity(DeliveryOrderDetailActivity.class,
                new Intent().putExtra("deliveryId", 17761005002L)).setup().get();
        Screens.waitFor(() -> line(paper, "黄心土豆") != null);
        assertFalse(paper.findViewById(R.id.rl_bottom).isShown());
    }

    @Test
    public void theOldestReceiptScreenEditsAReceivedQuantityAndWantsTwoSignatures() throws Exception {
        Screens.storeLogin(PLAIN);
        Intent intent = new Intent().putExtra("order_no", 1002); // as OrderFragment opens it
        ReceiptOrderDetailActivity receipt = Robolectric.buildActivity(ReceiptOrderDetailActivity.class, intent).setup().get();
        // The update button belongs to a goods row that exists only after the order has loaded.
        Screens.waitFor(() -> receipt.findViewById(R.id.tv_update) != null);
        receipt.findViewById(R.id.tv_update).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PriceCountDialog);
        // One tap on the plus raises the received count from 20 to 21.
        dialog.findViewById(R.id.iv_add).performClick();
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals("21", Screens.text(receipt, R.id.tv_receipt_count));
        assertEquals("下单数 20", Screens.text(receipt, R.id.tv_count)); // the order itself is kept

        receipt.findViewById(R.id.tv_confirm).performClick();
        // Without the signatures the confirm button only shows a toast, and the screen stays open.
        assertEquals("请先签名确认", ShadowToast.getTextOfLatestToast());
        assertFalse(receipt.isFinishing());
    }

    @Test
    public void leavingTheOldestReceiptScreenBeforeItsOrderArrivesDoesNotCrash() throws Exception {
        Screens.storeLogin(PLAIN);
        Intent intent = new Intent().putExtra("order_no", 1002);
        Screens.untilAnswered(() -> {
            // The whole create-to-destroy run happens inside the block, so the reply reaches a
            // screen that is already destroyed; there is no assertion, so the test passes when
            // handling that late reply raises nothing.
            synchronized (MallServer.start()) { // the server answers once the screen is gone
                return Robolectric.buildActivity(ReceiptOrderDetailActivity.class, intent).setup().pause().stop().destroy();
            }
        });
    }

    @Test
    public void aLoneDotAsPriceIsRefusedByThePriceDialog() throws Exception {
        Screens.storeLogin(PLAIN);
        Intent intent = new Intent().putExtra("order_no", 1002);
        ReceiptOrderDetailActivity receipt = Robolectric.buildActivity(ReceiptOrderDetailActivity.class, intent).setup().get();
        Screens.waitFor(() -> receipt.findViewById(R.id.tv_update) != null);
        receipt.findViewById(R.id.tv_update).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_price)).setText(".");
        dialog.findViewById(R.id.tv_confirm).performClick();
        // A lone "." is not taken as a price: the toast asks for one, and the dialog stays open.
        assertEquals("请确认签收单价", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // The refused dialog changed nothing; the received count is still 20.
        assertEquals("20", Screens.text(receipt, R.id.tv_receipt_count));
    }

    @Test
    public void aDeliveredOrderShowsItsSignedPaperReadOnly() throws Exception {
        MainActivity main = main(PLAIN);
        // 已收货 → the row with 查看签收 opens the paper of an order that was already signed.
        main.findViewById(R.id.ll_received).performClick();
        OrderListActivity list = Screens.next(main, OrderListActivity.class);
        Screens.waitFor(() -> Screens.row(list.getWindow().getDecorView(), "查看签收") != null);
        Screens.row(list.getWindow().getDecorView(), "查看签收").findViewById(R.id.tv_confirm_receipt).performClick();
        DeliveryOrderDetailActivity paper = Screens.next(list, DeliveryOrderDetailActivity.class);
        Screens.waitFor(() -> line(paper, "鲜鸡蛋") != null);
        assertFalse(paper.findViewById(R.id.rl_bottom).isShown());
        assertFalse(paper.findViewById(R.id.rl_sign).isShown()); // signed without a stored signature
        assertFalse(line(paper, "鲜鸡蛋").findViewById(R.id.iv_edit).isShown());
        // The return recorded on the server for 鲜鸡蛋 is shown on the read-only line.
        assertEquals("1斤", Screens.text(line(paper, "鲜鸡蛋"), R.id.tv_return_number));
    }

    /** 我的 → 扫码: the scanner screen decodes the code and hands it back to MainActivity, which opens the goods page. */
    static ScanQrGoodsInfoActivity scan(MainActivity main, String code) throws Exception {
        main.findViewById(R.id.tv_scan_code).performClick();
        // peek leaves the scan request in the queue so Screens.next can still take it; its intent
        // is kept for receiveResult.
        Intent request = shadowOf(main).peekNextStartedActivityForResult().intent;
        ScanKitActivity scanner = Screens.next(main, ScanKitActivity.class);
        // The scanner is fed a result of the given text as a QR code, which finishes it with that
        // result set.
        scanner.onScanResult(new HmsScan(code, HmsScan.QRCODE_SCAN_TYPE));
        assertTrue(scanner.isFinishing());
        // Robolectric does not carry a finished activity's result back by itself, so the scanner's
        // result code and data are handed to MainActivity here.
        shadowOf(main).receiveResult(request, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        ScanQrGoodsInfoActivity goods = Screens.next(main, ScanQrGoodsInfoActivity.class);
        // The goods page is ready once its loading view is hidden.
        Screens.waitFor(() -> !goods.findViewById(R.id.loading_view).isShown());
        return goods;
    }

    /**
     * The test expects this goods link to open the 黄心土豆 line, planned at 20斤.
     */
    static final String POTATO_CODE = "http://h5.mall.example/scan/goods?taskDtlId=1";

    @Test
    public void scansAGoodsCodeAndReturnsPartOfIt() throws Exception {
        MainActivity main = main(PLAIN);
        ScanQrGoodsInfoActivity goods = scan(main, POTATO_CODE);
        assertEquals("黄心土豆", Screens.text(goods, R.id.tv_name));
        assertEquals("20斤", Screens.text(goods, R.id.tv_plan_qty));
        EditText received = goods.findViewById(R.id.et_sku_qty);
        received.setText("12345678.999"); // pasted: capped, not a crash
        // A pasted 12345678.999 is capped at 9999999, as in the sign-off dialog.
        assertEquals("9999999", received.getText().toString());
        EditText returned = goods.findViewById(R.id.et_return_sku_qty);
        returned.setText("12345678.999");
        assertEquals("9999999", returned.getText().toString());
        received.setText("18");
        returned.setText("2");
        // The reason choices appear only once a return quantity above zero is typed.
        assertTrue(goods.findViewById(R.id.ll_reason).isShown());
        ImageView quality = goods.findViewById(R.id.iv_reason_1); // 质量问题 is sent until another reason is tapped
        // The first reason is drawn as selected from the start, checked through the drawable's
        // resource id.
        assertEquals(R.drawable.ic_select_radiobutton, shadowOf(quality.getDrawable()).getCreatedFromResId());
        goods.findViewById(R.id.tv_reason_2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        goods.findViewById(R.id.tv_confirm).performClick();
        Screens.waitFor(goods::isFinishing);
        // Submitting closes the goods page and confirms with a toast.
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        ScanQrGoodsInfoActivity again = scan(main, POTATO_CODE);
        // Scanning again shows the saved quantities formatted as decimals, "18.0" and "2.0".
        assertEquals("18.0", Screens.text(again, R.id.et_sku_qty));
        assertEquals("2.0", Screens.text(again, R.id.et_return_sku_qty));
        // tv_jump opens the delivery paper of the scanned line, where the 2斤 return is recorded.
        again.findViewById(R.id.tv_jump).performClick();
        DeliveryOrderDetailActivity paper = Screens.next(again, DeliveryOrderDetailActivity.class);
        Screens.waitFor(() -> line(paper, "黄心土豆") != null);
        assertEquals("2斤", Screens.text(line(paper, "黄心土豆"), R.id.tv_return_number));
    }

    @Test
    public void anUnreadableCodeShowsTheServersMessage() throws Exception {
        MainActivity main = main(PLAIN);
        // A QR text that is not a goods link; the goods page shows the server's refusal in its
        // error panel and as a toast.
        ScanQrGoodsInfoActivity goods = scan(main, "WIFI:S:shop;T:WPA;P:12345678;;");
        assertTrue(goods.findViewById(R.id.ll_ex).isShown());
        assertEquals("无效的二维码", Screens.text(goods, R.id.tv_ex_tip));
        assertEquals("无效的二维码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCancelledScanOpensNothing() throws Exception {
        MainActivity main = main(PLAIN);
        main.findViewById(R.id.tv_scan_code).performClick();
        Intent request = shadowOf(main).peekNextStartedActivityForResult().intent;
        ScanKitActivity scanner = Screens.next(main, ScanKitActivity.class);
        // Backing out of the scanner still sets a result, which is handed to MainActivity like a
        // real one.
        scanner.onBackPressed();
        shadowOf(main).receiveResult(request, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        // A cancelled scan starts no activity.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void anAccountThatDoesNotSignHasNoScanEntry() throws Exception {
        MainActivity main = main("13900139002");
        // For this account the scan entry on 我的 is not shown.
        assertFalse(main.findViewById(R.id.tv_scan_code).isShown());
    }
}
