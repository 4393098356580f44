/*
 * Shows one order's details and lets the user act on it: cancel with a reason, modify, reorder,
 * share, copy the order number, pass the goods to the template screen, and confirm or reject the
 * order when verifyAuthority is 1. init reads orderId and orderStatus from the intent and
 * verifyAuthority from stored user info, and builds the goods list with a header and a footer. It
 * then calls loadOrderDetail, which fills orderBean and drives showOrderDetail. Cancel goes
 * through CancelOrderDialog back into onInput. Confirm and reject set pendingCheck and share one
 * dialog listener that calls submitCheck, which reloads the order. Several click handlers read
 * orderBean, so they depend on a loaded detail.
 */
package com.quaveno.mall.ui.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.quaveno.mall.R;
import com.quaveno.mall.callback.TextActionCallback;
import com.quaveno.mall.callback.CancelConfirmListener;
import com.quaveno.mall.api.ApiClients;
import com.quaveno.mall.api.ResponseCallback;
import com.quaveno.mall.api.ApiService;
import com.quaveno.mall.base.BaseActivity;
import com.quaveno.mall.util.DateUtils;
import com.quaveno.mall.util.NumberUtils;
import com.quaveno.mall.util.SpUtils;
import com.quaveno.mall.model.MessageEvent;
import com.quaveno.mall.model.User.UserAccountInfo;
import com.quaveno.mall.model.order.ConfirmOrderBean;
import com.quaveno.mall.model.product.NewProductBean;
import com.quaveno.mall.model.request.CancelOrderRequestBean;
import com.quaveno.mall.model.request.CheckOrderRequest;
import com.quaveno.mall.ui.adapter.OrderDetailAdapter;
import com.quaveno.mall.widget.CancelOrderDialog;
import com.quaveno.mall.widget.CommonTipsDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class NewOrderDetailActivity extends BaseActivity implements TextActionCallback {

    private OrderDetailAdapter goodsAdapter;
    /**
     * Null until loadOrderDetail parses a response; it is replaced on each reload.
     */
    private ConfirmOrderBean orderBean;
    /**
     * Initial empty backing list; showOrderDetail swaps in orderBean.goodsList through setNewData.
     */
    private ArrayList<NewProductBean> goodsList = new ArrayList<>();

    private TextView tv_receiver, tv_receiver_phone, tv_receiver_address;
    private TextView tv_delivery_time, tv_delivery_title, tv_order_time, tv_total_price, tv_total_qty;
    private TextView tvRemark, tvOrderNo, tvCancelReason;
    private LinearLayout llCancelReason;

    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.loading_view)
    View loading_view;
    @BindView(R.id.rl_bottom)
    RelativeLayout rl_bottom;
    @BindView(R.id.rl_handler_action_normal)
    RelativeLayout rl_handler_action_normal;
    @BindView(R.id.tv_cancel_order)
    TextView tv_cancel_order;
    @BindView(R.id.tv_modify_order)
    TextView tv_modify_order;
    @BindView(R.id.tv_order_again)
    TextView tv_order_again;
    @BindView(R.id.tv_create_template)
    TextView tv_create_template;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    @BindView(R.id.ll_handler_order_confirm)
    RelativeLayout ll_handler_order_confirm;
    /**
     * orderStatus is sent with orderId to getOrderDetail, and submitCheck changes both before
     * reloading. verifyAuthority decides whether the confirm/reject bar can appear.
     */
    private int orderStatus, verifyAuthority;
    private String fromType;
    /**
     * submitting drops repeat cancel requests while one is in flight. pendingCheck is true after
     * checkOrder and false after rejectOrder, and it picks the route in submitCheck.
     */
    private boolean submitting, pendingCheck;
    private int orderId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_detail_new;
    }

    @Override
    public void init() {
        StatusBarHelper.statusBarDarkFont(true).titleBar(ll_title).init();
        Intent intent = getIntent();

        fromType = intent.getStringExtra("fromType");
        // A missing extra defaults to 0, both for the id and for the status sent to
        // getOrderDetail.
        orderId = intent.getIntExtra("order_no", 0);
        orderStatus = intent.getIntExtra("order_status", 0);

        String userInfo = SpUtils.get("user_info");
        UserAccountInfo accountInfo = JSON.parseObject(userInfo, UserAccountInfo.class);
        // A null parse result counts as verifyAuthority 0, which keeps the confirm/reject bar
        // hidden.
        verifyAuthority = accountInfo == null ? 0 : accountInfo.verifyAuthority;

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        goodsAdapter = new OrderDetailAdapter(R.layout.layout_order_detail_goods_item, goodsList);

        // The header holds the receiver fields. The footer holds times, remark, order number,
        // totals and cancel reason. Their views are looked up once here and filled in
        // showOrderDetail.
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_order_detail_header, null);
        tv_receiver = headerView.findViewById(R.id.tv_receiver);
        tv_receiver_phone = headerView.findViewById(R.id.tv_receiver_phone);
        tv_receiver_address = headerView.findViewById(R.id.tv_receiver_address);
        goodsAdapter.addHeaderView(headerView);

        View footerView = LayoutInflater.from(this).inflate(R.layout.layout_order_detail_footer, null);
        goodsAdapter.addFooterView(footerView);
        tv_delivery_time = footerView.findViewById(R.id.tv_delivery_time);
        tv_delivery_title = footerView.findViewById(R.id.tv_delivery_title);
        tv_order_time = footerView.findViewById(R.id.tv_order_time);
        tvOrderNo = footerView.findViewById(R.id.tv_order_no);
        tvRemark = footerView.findViewById(R.id.tv_remark);
        tv_total_price = footerView.findViewById(R.id.tv_total_price);
        tv_total_qty = footerView.findViewById(R.id.tv_total_qty);
        llCancelReason = footerView.findViewById(R.id.ll_cancel_reason);
        tvCancelReason = footerView.findViewById(R.id.tv_cancel_reason);
        // Copies paperNo from orderBean, so it needs the detail to have loaded first.
        footerView.findViewById(R.id.tv_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("Label", orderBean.paperNo);
                cm.setPrimaryClip(mClipData);
                showToast("复制成功");
            }
        });

        recyclerView.setAdapter(goodsAdapter);
        loadOrderDetail();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        switch (event.msgID) {
            case MessageEvent.MSG_UPDAT_ORDER_SUCCESS:
                finish();
                break;

            default:
        }
    }

    private void loadOrderDetail() {
        ApiService apiService = ApiClients.createGatewayClient().create(ApiService.class);
        // On success the loading view is hidden only when the data parses to a non-null order.
        // Errors hide it and show a toast, leaving the previous content in place.
        apiService.getOrderDetail(orderId, orderStatus).enqueue(new ResponseCallback() {
            @Override
            protected void handleData(String data) {
                orderBean = JSON.parseObject(data, ConfirmOrderBean.class);

                if (orderBean != null) {
                    loading_view.setVisibility(View.GONE);
                    showOrderDetail();
                }
            }

            @Override
            protected void showError(Throwable e, String errorMsg) {
                loading_view.setVisibility(View.GONE);
                showToast("数据异常,请重试");
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void showOrderDetail() {
        rl_bottom.setVisibility(View.VISIBLE);
        // Group 6 replaces the normal action bar with the confirm/reject bar, which shows only
        // when verifyAuthority is 1; any other group shows the normal bar.
        boolean waitCheck = 6 == orderBean.group;
        if (waitCheck) {
            rl_handler_action_normal.setVisibility(View.GONE);
            ll_handler_order_confirm.setVisibility(1 == verifyAuthority ? View.VISIBLE : View.GONE);
        } else {
            rl_handler_action_normal.setVisibility(View.VISIBLE);
            ll_handler_order_confirm.setVisibility(View.GONE);
        }

        recyclerView.setVisibility(View.VISIBLE);
        goodsAdapter.setNewData(orderBean.goodsList);

        tv_receiver.setText(orderBean.receiveName);
        tv_receiver_phone.setText(orderBean.receivePhone);
        tv_receiver_address.setText(orderBean.receiveAddress);
        tv_delivery_time.setText(DateUtils.formatTimestamp(orderBean.deliveryDateL, "yyyy-MM-dd HH:mm"));
        // Uses deliveryDateNote plus a colon as the label when it is non-empty, otherwise a fixed
        // default label.
        tv_delivery_title.setText(TextUtils.isEmpty(orderBean.deliveryDateNote) ? "送货时间:" : orderBean.deliveryDateNote + ":");
        tvRemark.setText(orderBean.note);
        // The cancel-reason row is shown only when cancelReason is non-empty.
        llCancelReason.setVisibility(TextUtils.isEmpty(orderBean.cancelReason) ? View.GONE : View.VISIBLE);
        tvCancelReason.setText(orderBean.cancelReason);
        tv_order_time.setText(orderBean.orderDate);
        tvOrderNo.setText(orderBean.paperNo);
        tv_total_price.setText("¥" + NumberUtils.formatDouble(orderBean.goodsAmount));

        // Counts goods entries, not quantities: three entries give "共3件  合计：" whatever the amount
        // on each line.
        tv_total_qty.setText("共" + orderBean.goodsList.size() + "件  合计：");
        // Groups 5 and 7 hide share, cancel, template and modify. Every other group shows share
        // and template, and then buttonSwitch decides cancel and modify.
        if (5 != orderBean.group && 7 != orderBean.group) {
            iv_share.setVisibility(View.VISIBLE);
            tv_cancel_order.setVisibility(View.VISIBLE);
            tv_create_template.setVisibility(View.VISIBLE);
            tv_modify_order.setVisibility(View.VISIBLE);

            // buttonSwitch is read from the right. The last character controls cancel and the one
            // before it controls modify, with "1" meaning shown. E.g. "0110" gives cancelSwitch "0", so
            // cancel is hidden, and modifySwitch "1", so modify is shown. The string must have at least
            // two characters.
            String buttonInfo = orderBean.buttonSwitch;
            String cancelSwitch = buttonInfo.substring(buttonInfo.length() - 1, buttonInfo.length());
            String modifySwitch = buttonInfo.substring(buttonInfo.length() - 2, buttonInfo.length() - 1);

            if ("1".equals(cancelSwitch)) { // 取消订单
                tv_cancel_order.setVisibility(View.VISIBLE);
            } else {
                tv_cancel_order.setVisibility(View.GONE);
            }

            if ("1".equals(modifySwitch)) { //修改订单
                tv_modify_order.setVisibility(View.VISIBLE);
            } else {
                tv_modify_order.setVisibility(View.GONE);
            }

        } else {
            tv_cancel_order.setVisibility(View.GONE);
            tv_create_template.setVisibility(View.GONE);
            tv_modify_order.setVisibility(View.GONE);
            iv_share.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.tv_cancel_order)
    void cancelOrder() {
        // Passes this activity as the TextActionCallback, so the entered reason arrives in
        // onInput.
        CancelOrderDialog dialog = new CancelOrderDialog(this, this);
        dialog.show();
    }

    @OnClick(R.id.tv_create_template)
    void createTemplate() {
        Intent intent = new Intent(this, CreateTemplateActivity.class);
        intent.putExtra("product_list", orderBean.goodsList);
        startActivity(intent);
    }

    @OnClick(R.id.tv_modify_order)
    void modifyOrder() {
        // Modify sends the orderId field, which comes from the intent or from submitCheck, while
        // reorder and share send orderBean.orderId.
        Intent intent = new Intent(this, UpdateOrderActivity.class);
        intent.putExtra("order_no", orderId);
        startActivity(intent);
    }

    @OnClick(R.id.tv_order_again)
    void orderAgain() {
        Intent intent = new Intent(this, UpdateOrderActivity.class);
        // Reorder opens the same update screen as modify, with the extra "1004" set to
        // "again_order" and with the loaded order's id and group.
        intent.putExtra("1004", "again_order");
        intent.putExtra("order_no", orderBean.orderId);
        intent.putExtra("order_status", orderBean.group);
        startActivity(intent);
    }

    @OnClick(R.id.iv_share)
    void shareOrder() {
        Intent intent = new Intent(this, ShareOrderActivity.class);
        intent.putExtra("order_no", orderBean.orderId);
        intent.putExtra("order_status", orderBean.group);
        startActivity(intent);
    }

    @OnClick(2131231404)
    void checkOrder() {
        // True makes submitCheck send route 1; the dialog's confirm callback is shared with
        // rejectOrder.
        pendingCheck = true;
        new com.lxj.xpopup.XPopup.Builder(this).popupAnimation(com.lxj.xpopup.enums.PopupAnimation.ScaleAlphaFromCenter)
                .hasShadowBg(false)
                .autoOpenSoftInput(false)
                .dismissOnTouchOutside(false)
                .asCustom(new CommonTipsDialog(this, "是否确认该订单?", confirmListener)).show();
    }

    @OnClick(R.id.tv_reject_order)
    void rejectOrder() {
        // False makes submitCheck send route 0.
        pendingCheck = false;
        new com.lxj.xpopup.XPopup.Builder(this).popupAnimation(com.lxj.xpopup.enums.PopupAnimation.ScaleAlphaFromCenter)
                .hasShadowBg(false)
                .autoOpenSoftInput(false)
                .dismissOnTouchOutside(false)
                .asCustom(new CommonTipsDialog(this, "是否驳回该订单?", confirmListener)).show();
    }

    /**
     * Shared by the confirm and reject dialogs; pendingCheck, set just before the dialog opens,
     * tells submitCheck which one was used.
     */
    CancelConfirmListener confirmListener = new CancelConfirmListener() {
        @Override
        public void confirm() {
            submitCheck();
        }

        @Override
        public void cancel() {

        }
    };

    @Override
    public void onDismiss() {

    }

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    /**
     * Receives the reason typed in CancelOrderDialog and sends a cancel request for orderId. The
     * submitting flag ignores further calls until the response arrives. Success closes the screen,
     * and an error shows the server message, or a generic one when that message is empty.
     */
    @Override
    public void onInput(String text) {
        if (submitting) {
            return;
        }

        submitting = true;
        CancelOrderRequestBean requestBean = new CancelOrderRequestBean();
        requestBean.cancelReason = text;
        requestBean.orderId = orderId;

        ApiService apiService = ApiClients.createGatewayClient().create(ApiService.class);
        apiService.cancelOrder(requestBean).enqueue(new ResponseCallback() {
            @Override
            protected void handleData(String data) {
                submitting = false;
                showToast("取消订单");
                finish();
            }

            @Override
            protected void showError(Throwable e, String errorMsg) {
                submitting = false;
                showToast(TextUtils.isEmpty(errorMsg) ? "操作异常,请重试" : errorMsg);
            }
        });
    }

    /**
     * Sends the verify request for the loaded order, with route 1 after checkOrder and 0 after
     * rejectOrder. On success orderStatus becomes 0 or 7 to match, and orderId is taken from the
     * response. The detail is then reloaded with those values, and a check event is posted.
     */
    public void submitCheck() {
        CheckOrderRequest request = new CheckOrderRequest();
        request.orderId = orderBean.orderId;
        request.route = pendingCheck ? 1 : 0;

        ApiService apiService = ApiClients.createGatewayClient().create(ApiService.class);
        apiService.checkOrder(request).enqueue(new ResponseCallback() {

            @Override
            protected void handleData(String data) {
                orderStatus = pendingCheck ? 0 : 7;
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // optInt gives 0 when the response has no orderId. If the data is not JSON,
                    // the old orderId is kept, but orderStatus has already been changed.
                    orderId = jsonObject.optInt("orderId");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                loadOrderDetail();
                showToast("操作成功");

                // Posted on the default EventBus so other subscribers learn that the order was
                // checked.
                MessageEvent event = new MessageEvent();
                event.msgID = MessageEvent.MSG_CHECK_ORDER_INFO;
                org.greenrobot.eventbus.EventBus.getDefault().post(event);
            }

            @Override
            protected void showError(Throwable e, String errorMsg) {
                showToast(TextUtils.isEmpty(errorMsg) ? "操作异常" : errorMsg);
            }
        });
    }
}
