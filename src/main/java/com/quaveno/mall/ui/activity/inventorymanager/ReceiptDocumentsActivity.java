/*
 * Lists receipt orders fetched from the invoice API in a RecyclerView, filtered by a status code
 * picked from an XPopup window. init builds the client, adapter and first popup, then starts the
 * first load. Every load sends the current page and status fields; handleData then replaces the
 * list and switches between the list, empty and other panels. Picking a status or a date updates a
 * label and reloads. Tapping a row starts ReceiptDetailsActivity with that row's order number as
 * the orderId extra.
 */
package com.quaveno.mall.ui.activity.inventorymanager;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.quaveno.mall.R;
import com.quaveno.mall.api.ApiClients;
import com.quaveno.mall.api.InvoiceApi;
import com.quaveno.mall.api.ResponseCallback;
import com.quaveno.mall.base.BaseActivity;
import com.quaveno.mall.callback.SelectListener;
import com.quaveno.mall.model.inventory.ReceiptOrderListBaseBean;
import com.quaveno.mall.model.inventory.ReceiptOrderListBean;
import com.quaveno.mall.model.request.invoicing.ReceipOrderListRequest;
import com.quaveno.mall.ui.adapter.invoicing.ReceiptOrderListAdapter;
import com.quaveno.mall.util.DateUtils;
import com.quaveno.mall.widget.ReceiptDocumentsStatusWindow;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ReceiptDocumentsActivity extends BaseActivity {
    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.empty_view)
    LinearLayout ll_empty;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.ll_ex)
    View ll_ex;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Created with the receiptOrders list; later loads hand it each new rows list through
     * setNewData.
     */
    private ReceiptOrderListAdapter adapter;
    /**
     * Holds the current status popup; selectStatus reads isDismiss on it, so it must be non-null
     * before the first click.
     */
    private BasePopupView popupView;
    private InvoiceApi api;
    /**
     * Sent as the request page; no code here changes it, so each request asks for page 1.
     */
    public int page = 1;
    /**
     * Empty string until a status is picked; the listener sets it and the switch then shows the
     * default label.
     */
    private String status = "";
    /**
     * Reassigned to each response's rows, so the click handler indexes the same list the adapter
     * was last given.
     */
    private ArrayList<ReceiptOrderListBean> receiptOrders = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_receipt_documents;
    }

    @Override
    public void init() {
        statusBar.statusBarDarkFont(true).titleBar(ll_title).init();
        // Created before the first load, which calls listReceiptOrders on it.
        api = ApiClients.createCustomerClient().create(InvoiceApi.class);
        // Shows today's date in yyyy-MM-dd form until the user picks another one.
        tv_date.setText(DateUtils.formatDate(new Date(), "yyyy-MM-dd"));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ReceiptOrderListAdapter(R.layout.layout_receipt_document_list_item, receiptOrders);
        recyclerView.setAdapter(adapter);

        // Position i indexes receiptOrders, which matches the adapter because both point at the
        // same list after each load.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Intent intent = new Intent(ReceiptDocumentsActivity.this, ReceiptDetailsActivity.class);
                intent.putExtra("orderId", receiptOrders.get(i).order_paper_no);
                startActivity(intent);
            }
        });

        // Built ahead of time but not shown, so that the first selectStatus call finds isDismiss
        // true and builds a visible popup.
        popupView = new XPopup.Builder(this)
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(true)
                .atView(ll_title)
                .asCustom(new ReceiptDocumentsStatusWindow(this, status, statusListener));

        loadReceiptOrders();
    }

    /**
     * Sends one page of up to 20 rows for the current status; the response replaces the shown rows
     * rather than adding to them.
     */
    private void loadReceiptOrders() {
        ReceipOrderListRequest request = new ReceipOrderListRequest();
        request.page = page;
        request.size = 20;
        request.status = status;

        api.listReceiptOrders(request)
                .enqueue(new ResponseCallback() {
                    @Override
                    protected void handleData(String body) {
                        // If parsing yields null, nothing in the view changes and the old rows
                        // remain on screen.
                        ReceiptOrderListBaseBean receiptOrderListBaseBean = JSON.parseObject(body, ReceiptOrderListBaseBean.class);
                        if (receiptOrderListBaseBean != null) {
                            receiptOrders = receiptOrderListBaseBean.rows;
                            // A non-empty result shows the refresh layout with the list; an empty
                            // one hides it and shows the empty panel. ll_ex is hidden in both
                            // cases.
                            if (!receiptOrders.isEmpty()) {
                                adapter.setNewData(receiptOrders);
                                ll_ex.setVisibility(View.GONE);
                                ll_empty.setVisibility(View.GONE);
                                refreshLayout.setVisibility(View.VISIBLE);
                            } else {
                                refreshLayout.setVisibility(View.GONE);
                                ll_ex.setVisibility(View.GONE);
                                ll_empty.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    protected void showError(Throwable e, String errorMsg) {
                        // Shows the server's message when there is one, otherwise a fixed retry
                        // message.
                        showToast(TextUtils.isEmpty(errorMsg) ? "加载失败,请重试" : errorMsg);
                    }
                });
    }

    @OnClick(R.id.ll_select_status)
    void selectStatus() {
        if (popupView.isDismiss()) {
            popupView = new XPopup.Builder(this)
                    .dismissOnBackPressed(true)
                    .dismissOnTouchOutside(true)
                    .atView(ll_title)
                    .asCustom(new ReceiptDocumentsStatusWindow(this, status, statusListener))
                    .show();
        } else {
            popupView.dismiss();
        }
    }

    @OnClick(R.id.rl_select_date)
    void selectDate() {
        // The picker opens on today's date; Calendar.MONTH is zero-based, which matches what
        // DatePickerDialog expects.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int time_year, int time_month, int time_day) {
                String yearStr = "" + time_year;
                // The month arrives zero-based, so one is added before padding: month index 2 with
                // day 7 gives "03" and "07".
                String monthStr = (time_month + 1 < 10) ? "0" + (time_month + 1) : "" + (time_month + 1);
                String dayStr = (time_day < 10) ? "0" + time_day : "" + time_day;
                String time = yearStr + "-" + monthStr + "-" + dayStr;

                tv_date.setText(time);
                // The request does not include the picked date; only the label text changes before
                // the reload.
                loadReceiptOrders();
            }
        }, year, month, day).show();
    }

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    /**
     * Set as a field initializer, so it exists before init passes it to the popup window.
     */
    private SelectListener statusListener = new SelectListener() {
        @Override
        public void onSelect(String str) {
            // The field and the label change, and the list is loaded again with the new status
            // (below).
            status = str;
            // Java matches case labels wherever default appears in the switch, so "1" still finds
            // its case; "" or any other string falls to default.
            switch (status) {
                default:
                    tv_status.setText("全部订单");
                    break;
                case "0":
                    tv_status.setText("未收货");
                    break;
                case "1":
                    tv_status.setText("部分收货");
                    break;
                case "2":
                    tv_status.setText("收货完成");
                    break;
            }
            loadReceiptOrders();
        }
    };
}
