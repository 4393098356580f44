/*
 * Exercises the inventory screens. Receipt documents and requisitioned goods are opened from the
 * 我的 tab of a logged-in account through fromMine, which gets its MainActivity from
 * DeliveryJobTest.main. The total-inventory, receipt-storage and stock-check screens are reached
 * from an InventoryManageActivity built directly with Robolectric. rows reads the shown text of
 * each laid-out RecyclerView child. click idles the main looper after each tap, so popups and
 * toasts are in place before the test asserts on them. The tall screen qualifier gives lists room
 * to lay out their rows as children, which rows depends on.
 */
package com.quaveno.mall.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaveno.mall.R;
import com.quaveno.mall.Screens;
import com.quaveno.mall.ui.activity.MainActivity;
import com.quaveno.mall.ui.activity.inventorymanager.InventoryCheckActivity;
import com.quaveno.mall.ui.activity.inventorymanager.InventoryManageActivity;
import com.quaveno.mall.ui.activity.inventorymanager.ReceiptDetailsActivity;
import com.quaveno.mall.ui.activity.inventorymanager.ReceiptDocumentsActivity;
import com.quaveno.mall.ui.activity.inventorymanager.ReceiptStorageActivity;
import com.quaveno.mall.ui.activity.inventorymanager.ReceiptStorageDetailActivity;
import com.quaveno.mall.ui.activity.inventorymanager.RequisitionLogActivity;
import com.quaveno.mall.ui.activity.inventorymanager.RequisitionedGoodsListActivity;
import com.quaveno.mall.ui.activity.inventorymanager.TotalInventoryActivity;
import com.quaveno.mall.widget.ConfirmRequisitionListWindow;
import com.quaveno.mall.widget.ConfirmStorageWindow;
import com.quaveno.mall.widget.ReceiptDocumentsStatusWindow;
import com.quaveno.mall.widget.UpdateRequisitionQtyWindow;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Receipt documents, requisitioned goods, the inventory module (local data). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class InventoryJobTest {
    /**
     * The account whose receipt documents and requisition list the tests expect.
     */
    static final String PLAIN = "13800138000";

    @Rule
    public final TestRule freshInstall = Screens.freshInstallRule();

    /** Opens a 我的 entry of the phone's account and returns the screen it starts. */
    static <T extends Activity> T fromMine(String phone, int entry, Class<T> type) throws Exception {
        // The entry id is clicked on the MainActivity for that phone, and the activity it starts
        // is returned as the given type.
        MainActivity main = DeliveryJobTest.main(phone);
        main.findViewById(entry).performClick();
        return Screens.next(main, type);
    }

    /** The texts of a list's shown rows under the given id, top to bottom. */
    static String rows(Activity screen, int id) {
        StringBuilder texts = new StringBuilder();
        // Only the RecyclerView that Screens.find returns is read, and only its laid-out children,
        // not the adapter's items, so rows that are not laid out are missed.
        RecyclerView list = Screens.find(screen, RecyclerView.class);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            // Rows without the id, or with it hidden, add nothing. A comma goes only between
            // texts, so two rows give "A,B" and no rows give an empty string.
            if (text != null && text.isShown()) {
                texts.append(texts.length() == 0 ? "" : ",").append(text.getText());
            }
        }
        return texts.toString();
    }

    private static void click(View view) {
        view.performClick();
        // Idling runs work posted by the click, such as showing a popup window or a toast, before
        // the caller checks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void receiptDocumentsAreFilteredByStatus() throws Exception {
        ReceiptDocumentsActivity documents = fromMine(PLAIN, R.id.ll_receipt_warehouse, ReceiptDocumentsActivity.class);
        View root = documents.getWindow().getDecorView();
        // The list fills only after the server answers, so the test waits for a non-empty row
        // string before it compares.
        Screens.waitFor(() -> rows(documents, R.id.tv_order_no).length() > 0);
        assertEquals("PO1002,PO1003,PO0998", rows(documents, R.id.tv_order_no));
        // Statuses line up row for row with the order numbers above.
        assertEquals("待收货,收货完成,部分收货", rows(documents, R.id.tv_status));

        click(documents.findViewById(R.id.ll_select_status));
        // The finish entry of the status window filters the list to completed receipts and sets
        // the status label.
        click(Screens.find(documents, ReceiptDocumentsStatusWindow.class).findViewById(R.id.tv_finish));
        assertEquals("收货完成", ((TextView) documents.findViewById(R.id.tv_status)).getText().toString());
        // The filtered reload is awaited until it leaves PO1003 as the only row.
        Screens.waitFor(() -> "PO1003".equals(rows(documents, R.id.tv_order_no)));

        Screens.row(root, "PO1003").performClick();
        ReceiptDetailsActivity details = Screens.next(documents, ReceiptDetailsActivity.class);
        // The tapped row's order number is handed on as the "orderId" extra.
        assertEquals("PO1003", details.getIntent().getStringExtra("orderId"));
    }

    @Test
    public void aCustomerWithoutReceiptDocumentsSeesTheEmptyView() throws Exception {
        // An account with no receipt documents.
        ReceiptDocumentsActivity documents = fromMine("13900139001", R.id.ll_receipt_warehouse, ReceiptDocumentsActivity.class);
        Screens.waitFor(() -> documents.findViewById(R.id.empty_view).isShown());
        // The empty view takes the place of the refresh layout instead of being drawn over it.
        assertFalse(documents.findViewById(R.id.refreshLayout).isShown());
    }

    @Test
    public void requisitionedGoodsListTheBundledStockAndTakeAQuantity() throws Exception {
        RequisitionedGoodsListActivity goods = fromMine(PLAIN, R.id.ll_out_warehouse, RequisitionedGoodsListActivity.class);
        assertEquals("大白菜,西红柿,土豆,五花肉,鸡蛋,东北大米,花生油,速冻饺子", rows(goods, R.id.tv_name));
        // After the tap the row is looked up again, so the check below reads the view that now
        // shows that product.
        click(Screens.row(goods.getWindow().getDecorView(), "大白菜").findViewById(R.id.iv_select));
        View cabbage = Screens.row(goods.getWindow().getDecorView(), "大白菜");
        // The selected state is told by the resource id the icon's drawable was created from.
        assertEquals(R.drawable.ic_selected_blue, shadowOf(((ImageView) cabbage.findViewById(R.id.iv_select)).getDrawable()).getCreatedFromResId());

        click(cabbage.findViewById(R.id.ll_add_reduce_product));
        UpdateRequisitionQtyWindow window = Screens.find(goods, UpdateRequisitionQtyWindow.class);
        assertEquals("领用数量", ((TextView) window.findViewById(R.id.tv_title)).getText().toString());
        // Confirming with an empty count is refused with a toast, and the window stays open.
        click(window.findViewById(R.id.tv_confirm));
        assertEquals("请输入数量", ShadowToast.getTextOfLatestToast());
        ((EditText) window.findViewById(R.id.et_count)).setText("5");
        // With a count of 5 the change succeeds and the window is dismissed.
        click(window.findViewById(R.id.tv_confirm));
        assertEquals("修改数量成功", ShadowToast.getTextOfLatestToast());
        assertNull(Screens.find(goods, UpdateRequisitionQtyWindow.class));
    }

    @Test
    public void totalInventoryTakesTheGoodsOnTheRequisitionList() throws Exception {
        // The manage screen is built directly, with no login step before it.
        InventoryManageActivity manage = Robolectric.buildActivity(InventoryManageActivity.class).setup().get();
        click(manage.findViewById(R.id.ll_inventory));
        TotalInventoryActivity total = Screens.next(manage, TotalInventoryActivity.class);
        assertTrue(rows(total, R.id.tv_name).startsWith("大白菜,西红柿,土豆"));
        click(total.findViewById(R.id.tv_receiving));
        ConfirmRequisitionListWindow window = Screens.find(total, ConfirmRequisitionListWindow.class);
        assertNotNull(window);
        // The confirm window lists a row for a requisition of 30.00.
        assertNotNull(Screens.row(window, "领用: 30.00"));
        click(window.findViewById(R.id.tv_receiving));
        assertEquals("商品领用成功", ShadowToast.getTextOfLatestToast());
        assertNull(Screens.find(total, ConfirmRequisitionListWindow.class));

        click(total.findViewById(R.id.tv_record));
        RequisitionLogActivity log = Screens.next(total, RequisitionLogActivity.class);
        // Eight log entries are counted from the adapter, so rows off screen are counted too.
        assertEquals(8, Screens.find(log, RecyclerView.class).getAdapter().getItemCount());
    }

    @Test
    public void storingAReceiptClosesItsDetail() throws Exception {
        InventoryManageActivity manage = Robolectric.buildActivity(InventoryManageActivity.class).setup().get();
        click(manage.findViewById(R.id.ll_receipt));
        ReceiptStorageActivity storage = Screens.next(manage, ReceiptStorageActivity.class);
        RecyclerView list = Screens.find(storage, RecyclerView.class);
        // The first laid-out receipt opens its storage detail.
        click(list.getChildAt(0));
        ReceiptStorageDetailActivity detail = Screens.next(storage, ReceiptStorageDetailActivity.class);
        click(detail.findViewById(R.id.tv_confirm));
        // Storing needs a second confirm in ConfirmStorageWindow; on success the detail screen
        // finishes.
        click(Screens.find(detail, ConfirmStorageWindow.class).findViewById(R.id.tv_confirm));
        assertEquals("入库成功", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void stockCheckIsApproved() throws Exception {
        InventoryManageActivity manage = Robolectric.buildActivity(InventoryManageActivity.class).setup().get();
        click(manage.findViewById(R.id.ll_check));
        InventoryCheckActivity check = Screens.next(manage, InventoryCheckActivity.class);
        assertTrue(rows(check, R.id.tv_name).startsWith("大白菜"));
        click(check.findViewById(R.id.tv_check));
        assertEquals("盘点审核通过", ShadowToast.getTextOfLatestToast());
    }
}
