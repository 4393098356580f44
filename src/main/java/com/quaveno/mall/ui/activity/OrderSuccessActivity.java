/*
 * Shows the screen that follows a placed order, with today's orders from the gateway listed below
 * it. init reads the new order's id and the stored account info. Each onResume fetches the order
 * list, and showOrderItems inflates one row per order with its status, flag-driven buttons and
 * click handlers. Every row button carries its list index as a tag, which onClick reads back to
 * pick the order. A cancel tap opens a dialog whose onInput callback sends the cancel request and
 * then reloads the list. An event with id MSG_CHECK_ORDER_INFO closes the screen.
 */
package com.quaveno.mall.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import okhttp3.ResponseBody;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaveno.mall.MallApplication;
import com.quaveno.mall.R;
import com.quaveno.mall.api.ApiClients;
import com.quaveno.mall.api.ApiService;
import com.quaveno.mall.base.BaseActivity;
import com.quaveno.mall.callback.TextActionCallback;
import com.quaveno.mall.model.MessageEvent;
import com.quaveno.mall.model.User.UserAccountInfo;
import com.quaveno.mall.model.order.OrderHistoryBean;
import com.quaveno.mall.model.request.CancelOrderRequestBean;
import com.quaveno.mall.util.NumberUtils;
import com.quaveno.mall.util.SpUtils;
import com.quaveno.mall.widget.CancelOrderDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for every per-row button and as the cancel dialog's text callback, so
 * both paths meet through selectedPosition.
 */
public class OrderSuccessActivity extends BaseActivity implements View.OnClickListener, TextActionCallback{
    @BindView(R.id.ll_title)
    LinearLayout ll_title;

    @BindView(R.id.ll_history_order)
    LinearLayout ll_history_order;

    @BindView(R.id.ll_tip)
    LinearLayout ll_tip;

    /**
     * Id of the order just placed, read from the "order_no" extra, or 0 when the extra is absent;
     * shareOrder and lookOverOrder forward it unchanged.
     */
    private int orderId;

    /**
     * Orders from the latest successful load, replaced on each load; row tags index into this
     * list, so it must match the rows currently shown.
     */
    ArrayList<OrderHistoryBean> orderHistoryList;

    private ApiService orderService;

    /**
     * Index of the row whose button was tapped last; onInput reads it to decide which order to
     * cancel, so it must still point at that row when the dialog reports back.
     */
    private int selectedPosition;

    private CancelOrderDialog cancelDialog;

    /**
     * May be null, which shareOrder and lookOverOrder check before reading appVerify.
     */
    private UserAccountInfo userAccountInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_success;
    }

    @Override
    public void init() {
        StatusBarHelper.titleBar(ll_title)
                .statusBarDarkFont(false, 0.2f)
                .init();
        orderId = getIntent().getIntExtra("order_no", 0);
        // One service instance serves both the list load and the cancel call.
        orderService = ApiClients.createGatewayClient().create(ApiService.class);
        userAccountInfo = com.alibaba.fastjson.JSON.parseObject(SpUtils.get("user_info"), UserAccountInfo.class);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading on every resume refreshes the rows after the user returns from the detail,
        // modify or reorder screens; it also covers the first display after init.
        loadOrderHistory();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Only MSG_CHECK_ORDER_INFO is handled; any other message id is ignored.
        switch (event.msgID) {
            case MessageEvent.MSG_CHECK_ORDER_INFO:
                finish();
                break;
        }
    }

    private void loadOrderHistory() {
        // Retrofit delivers these callbacks on the main thread on Android, so the views can be
        // updated directly inside them.
        orderService.getTodayOrders().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() != null) {
                    try {
                        // The body is read once as a string; a JSONException or IOException is
                        // only logged, and the rows already shown stay as they were.
                        JSONObject object = new JSONObject(response.body().string());
                        int code = object.getInt("code");
                        // Any non-zero code leaves the list and the visibility of the tip and list
                        // unchanged.
                        if (code == 0) {
                            JSONArray jsonArray = object.getJSONArray("data");
                            // A TypeToken supplies the generic ArrayList<OrderHistoryBean> type,
                            // which cannot be passed to Gson as a plain class.
                            orderHistoryList = new Gson().fromJson(jsonArray.toString(), new TypeToken<ArrayList<OrderHistoryBean>>(){}.getType());
                            // A null or empty list hides both the tip and the list container
                            // instead of showing an empty section.
                            if (orderHistoryList != null && !orderHistoryList.isEmpty()) {
                                ll_tip.setVisibility(View.VISIBLE);
                                ll_history_order.setVisibility(View.VISIBLE);
                                showOrderItems();
                            }
                            else {
                                ll_tip.setVisibility(View.GONE);
                                ll_history_order.setVisibility(View.GONE);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void showOrderItems() {
        // Removes the rows from the previous load, so a reload does not append duplicates and the
        // row indices restart at 0 in step with the new list.
        ll_history_order.removeAllViews();
        for (int i = 0; i < orderHistoryList.size(); i++) {
            OrderHistoryBean bean = orderHistoryList.get(i);
            // Inflated without a parent, so the row root's layout attributes are not applied;
            // addView later gives it default params.
            View view = LayoutInflater.from(this).inflate(R.layout.layout_order_list_item, null);
            View rl_product = view.findViewById(R.id.rl_product);
            TextView tv_cancel_order = view.findViewById(R.id.tv_cancel_order);
            TextView tv_modify_order = view.findViewById(R.id.tv_modify_order);
            TextView tv_create_template = view.findViewById(R.id.tv_create_template);
            TextView tv_confirm_receipt = view.findViewById(R.id.tv_confirm_receipt);
            LinearLayout ll_quanity_check = view.findViewById(R.id.ll_quanity_check);
            
            TextView tv_order_product_num = view.findViewById(R.id.tv_order_product_num);
            TextView tv_order_time = view.findViewById(R.id.tv_order_time);
            TextView tv_delivery_time = view.findViewById(R.id.tv_delivery_time);
            TextView tv_order_type = view.findViewById(R.id.tv_order_type);
            TextView tv_total_price = view.findViewById(R.id.tv_total_price);
            TextView tv_order_status = view.findViewById(R.id.tv_order_status);
            TextView tv_left = view.findViewById(R.id.tv_left);
            RelativeLayout ll_handler_order = view.findViewById(R.id.ll_handler_order);
            TextView tv_order_again = view.findViewById(R.id.tv_order_again);
            tv_order_product_num.setText(getString(R.string.order_product_num, bean.goodsCount));
            tv_order_time.setText("下单时间: " + bean.orderDate);
            tv_delivery_time.setText(bean.deliveryDateNote + " :" + bean.deliveryDate);
            tv_total_price.setText("¥" + NumberUtils.formatDouble(bean.goodsAmount));
            tv_order_type.setText(bean.orderTypeName);

            // buttonSwitch holds '0'/'1' flags read from its right end: the last character gates
            // cancel, the one before it gates modify, and the third from last gates confirm
            // receipt. For "0101", cancel is "1", modify is "0" and confirm is "1"; characters
            // before the last three are not read.
            String buttonSwitch = bean.buttonSwitch;
            //取消
            String cancel = buttonSwitch.substring(buttonSwitch.length()-1, buttonSwitch.length());
            //修改订单
            String modifyOrder = buttonSwitch.substring(buttonSwitch.length()-2, buttonSwitch.length()-1);
            //确认签收
            String arrivalConfirm = buttonSwitch.substring(buttonSwitch.length()-3, buttonSwitch.length()-2);


            if ("1".equals(cancel)) {
                tv_cancel_order.setVisibility(View.VISIBLE);
            }
            else {
                tv_cancel_order.setVisibility(View.GONE);
            }

            if ("1".equals(modifyOrder)) {
                tv_modify_order.setVisibility(View.VISIBLE);
            }
            else {
                tv_modify_order.setVisibility(View.GONE);
            }

            if ("1".equals(arrivalConfirm)) {
                // In group 3 the receipt button shows the view-receipt label instead of the
                // confirm label, but it still appears only when its flag is "1".
                tv_confirm_receipt.setText(3 == bean.group?"查看签收":"确认签收");
                tv_confirm_receipt.setVisibility(View.VISIBLE);
            }
            else {
                tv_confirm_receipt.setVisibility(View.GONE);
            }

            // The quality-trace entry appears only when traceTag is exactly "1"; null or any other
            // value hides it.
            if ("1".equals(bean.traceTag)) {
                ll_quanity_check.setVisibility(View.VISIBLE);
            }
            else {
                ll_quanity_check.setVisibility(View.GONE);
            }

            // Groups 1, 2 and 3 get dark text and a visible action row. Group 5 greys every text
            // and hides the action row. Any other group keeps the layout's default status text,
            // colours and action-row visibility.
            switch (bean.group) {
                case 1:
                    tv_order_status.setText("待配送");
                    tv_order_status.setTextColor(getResources().getColor(R.color.color_yellow_eb8302));
                    tv_order_product_num.setTextColor(getResources().getColor(R.color.color_text_black));
                    tv_order_type.setTextColor(getResources().getColor(R.color.color_text_black));
                    tv_total_price.setTextColor(getResources().getColor(R.color.color_text_black));
                    tv_order_time.setTextColor(getResources().getColor(R.color.color_text_black));
                    tv_left.setTextColor(getResources().getColor(R.color.color_text_black));

                    ll_handler_order.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    tv_order_status.setText("配送中");
                    tv_order_status.setTextColor(getResources().getColor(R.color.color_yellow_eb8302));

                    tv_order_product_num.setTextColor(getResources().getColor(R.color.color_text_black));
                    tv_order_type.setTextColor(getResources().getColor(R.color.color_text_black));
                    tv_total_price.setTextColor(getResources().getColor(R.color.color_text_black));
                    tv_order_time.setTextColor(getResources().getColor(R.color.color_text_black));
                    tv_left.setTextColor(getResources().getColor(R.color.color_text_black));

                    ll_handler_order.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    tv_order_status.setText("已完成");
                    tv_order_status.setTextColor(getResources().getColor(R.color.color_yellow_eb8302));

                    tv_order_product_num.setTextColor(getResources().getColor(R.color.color_text_black));
                    tv_order_type.setTextColor(getResources().getColor(R.color.color_text_black));
                    tv_total_price.setTextColor(getResources().getColor(R.color.color_text_black));
                    tv_order_time.setTextColor(getResources().getColor(R.color.color_text_black));
                    tv_left.setTextColor(getResources().getColor(R.color.color_text_black));

                    ll_handler_order.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    tv_order_status.setText("已取消");

                    tv_order_status.setTextColor(getResources().getColor(R.color.color_text_tip));

                    tv_order_product_num.setTextColor(getResources().getColor(R.color.color_text_tip));
                    tv_order_type.setTextColor(getResources().getColor(R.color.color_text_tip));
                    tv_total_price.setTextColor(getResources().getColor(R.color.color_text_tip));
                    tv_order_time.setTextColor(getResources().getColor(R.color.color_text_tip));
                    tv_left.setTextColor(getResources().getColor(R.color.color_text_tip));


                    ll_handler_order.setVisibility(View.GONE);
                    break;
            }

            // Each clickable view stores its row index under key_tag_integer, and onClick casts it
            // back to Integer, so the tags and orderHistoryList must come from the same load.
            rl_product.setTag(R.string.key_tag_integer, i);
            rl_product.setOnClickListener(this);

            tv_cancel_order.setTag(R.string.key_tag_integer, i);
            tv_cancel_order.setOnClickListener(this);

            tv_modify_order.setTag(R.string.key_tag_integer, i);
            tv_modify_order.setOnClickListener(this);

            tv_create_template.setTag(R.string.key_tag_integer, i);
            tv_create_template.setOnClickListener(this);

            tv_order_again.setTag(R.string.key_tag_integer, i);
            tv_order_again.setOnClickListener(this);

            ll_quanity_check.setTag(R.string.key_tag_integer, i);
            ll_quanity_check.setOnClickListener(this);


            ll_history_order.addView(view);
        }
    }

    /**
     * Both the continue button and the back arrow only close this screen.
     */
    @OnClick({R.id.tv_continue_order, R.id.iv_back})
    void continueOrder() {
        finish();
    }

    @OnClick(R.id.iv_share)
    void shareOrder() {
        Intent intent = new Intent(this, ShareOrderActivity.class);
        intent.putExtra("order_no", orderId);
        // order_status 6 is added only when the account's appVerify is 1; otherwise the share
        // screen receives just the order number.
        if (userAccountInfo != null) {
            if (1 == userAccountInfo.appVerify) {
                intent.putExtra("order_status", 6);
            }
        }
        startActivity(intent);
    }

    @OnClick(R.id.tv_look_order)
    void lookOverOrder() {
        Intent intent = new Intent(this, NewOrderDetailActivity.class);
        intent.putExtra("order_no", orderId);
        // The same appVerify rule as in shareOrder decides whether the detail screen receives
        // order_status 6.
        if (userAccountInfo != null) {
            if (1 == userAccountInfo.appVerify) {
                intent.putExtra("order_status", 6);
            }
        }
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // The view id chooses the action, and the tag set in showOrderItems chooses which order it
        // applies to.
        switch (v.getId()) {
            case R.id.rl_product:
                selectedPosition = (Integer)v.getTag(R.string.key_tag_integer);
                intent = new Intent(this, NewOrderDetailActivity.class);
                // A row tap passes that row's own orderId with fromType "10000" and never adds the
                // order_status extra, unlike lookOverOrder.
                intent.putExtra("order_no",orderHistoryList.get(selectedPosition).orderId);
                intent.putExtra("fromType", "10000");
                startActivity(intent);
                break;
            case R.id.tv_cancel_order:
                selectedPosition = (Integer)v.getTag(R.string.key_tag_integer);
                // The dialog reports back through this activity's TextActionCallback; the cancel
                // itself happens in onInput, using the selectedPosition set just above.
                cancelDialog = new CancelOrderDialog(this, this);
                cancelDialog.show();
                break;
            case R.id.tv_modify_order:
                selectedPosition = (Integer)v.getTag(R.string.key_tag_integer);
                intent = new Intent(this, UpdateOrderActivity.class);
                intent.putExtra("order_no", orderHistoryList.get(selectedPosition).orderId);
                startActivity(intent);
                break;
            case R.id.tv_create_template:
                selectedPosition = (Integer)v.getTag(R.string.key_tag_integer);
                intent = new Intent(this, CreateTemplateActivity.class);
                // Template creation receives the tapped order's goods list rather than its id.
                intent.putExtra("product_list", orderHistoryList.get(selectedPosition).goodsList);
                startActivity(intent);
                break;
            case R.id.tv_order_again:
                selectedPosition = (Integer)v.getTag(R.string.key_tag_integer);
                intent = new Intent(this, UpdateOrderActivity.class);
                // Reorder opens the same screen as modify and differs only by the extra "1004" set
                // to "again_order".
                intent.putExtra("1004", "again_order");
                intent.putExtra("order_no", orderHistoryList.get(selectedPosition).orderId);
                startActivity(intent);
                break;
            case R.id.ll_quanity_check:
                selectedPosition = (Integer)v.getTag(R.string.key_tag_integer);
                // Appends token, source, app version and the order's paperNo to traceOrderUrl. For
                // a base B with token T, version V and paperNo P, this gives
                // B?token=T&source=android&version=V&orderId=P.
                String str = orderHistoryList.get(selectedPosition).traceOrderUrl + "?token="+SpUtils.getToken()+"&source=android&version="+
                        MallApplication.getInstance().getAppVersion() + "&orderId=" + orderHistoryList.get(selectedPosition).paperNo;
                intent = new Intent(this, MallWebActivity.class);
                intent.putExtra("url", str);
                intent.putExtra("title", "品质溯源");
                startActivity(intent);
                break;

        }
    }

    /**
     * 取消订单
     * @param cancelReason
     */
    @Override
    public void onInput(String cancelReason) {
        // Builds the request from the dialog text and the order at selectedPosition.
        CancelOrderRequestBean bean = new CancelOrderRequestBean();
        bean.cancelReason = "";
        bean.cancelReason = cancelReason;
        bean.orderId = orderHistoryList.get(selectedPosition).orderId;

        // On code 0 a success toast is shown and the list reloads, so the cancelled order's row is
        // rebuilt with its new status and flags. Other codes, parse errors and network failures
        // leave the list untouched and show no message.
        orderService.cancelOrder(bean).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() != null) {
                    try {
                        JSONObject object = new JSONObject(response.body().string());
                        int code = object.getInt("code");
                        if (code == 0) {
                            showToast("订单取消成功");
                            loadOrderHistory();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Nothing needs undoing when the dialog closes.
     */
    @Override
    public void onDismiss() {

    }
}
