/*
 * Shows one order's details. init reads the order number from the arguments and fetches the order
 * through the gateway ApiService. loadOrderDetail parses the reply with Gson into orderDetail, and
 * bindOrderDetail fills in the receiver, delivery, totals, action buttons and one inflated row per
 * product. The click handlers read orderDetail or orderId and open other screens for template,
 * modify, reorder, receipt and share. Cancelling goes through CancelOrderDialog, which calls back
 * onInput to post the request. An EventBus subscription reloads the detail when a
 * receipt-confirmed message arrives, and onDestroy unregisters it.
 */
package com.quaveno.mall.ui.fragment;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import okhttp3.ResponseBody;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.quaveno.mall.R;
import com.quaveno.mall.api.ApiClients;
import com.quaveno.mall.api.ApiService;
import com.quaveno.mall.api.ResponseCallback;
import com.quaveno.mall.base.BaseFragment;
import com.quaveno.mall.callback.TextActionCallback;
import com.quaveno.mall.model.MessageEvent;
import com.quaveno.mall.model.order.ConfirmOrderBean;
import com.quaveno.mall.model.product.NewProductBean;
import com.quaveno.mall.model.request.CancelOrderRequestBean;
import com.quaveno.mall.ui.activity.ChangeOrderActivity;
import com.quaveno.mall.ui.activity.ConfirmReceiptOrderActivity;
import com.quaveno.mall.ui.activity.CreateTemplateActivity;
import com.quaveno.mall.ui.activity.OrderDetailActivity;
import com.quaveno.mall.ui.activity.ShareOrderActivity;
import com.quaveno.mall.util.DateUtils;
import com.quaveno.mall.util.NumberUtils;
import com.quaveno.mall.widget.CancelOrderDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements TextActionCallback so that CancelOrderDialog can hand the typed cancel reason back
 * through onInput, and its dismissal through onDismiss.
 */
public class FragmentOrderDetail extends BaseFragment implements TextActionCallback {

    @BindView(R.id.tv_receiver)
    TextView tv_receiver;
    @BindView(R.id.tv_receiver_phone)
    TextView tv_receiver_phone;
    @BindView(R.id.tv_receiver_address)
    TextView tv_receiver_address;
    @BindView(R.id.tv_delivery_time)
    TextView tv_delivery_time;
    @BindView(R.id.tv_delivery_title)
    TextView tv_delivery_title;
    @BindView(R.id.tv_order_id)
    TextView tv_order_id;
    @BindView(R.id.tv_remarks)
    TextView tv_remarks;
    @BindView(R.id.tv_order_time)
    TextView tv_order_time;
    @BindView(R.id.tv_create_template)
    TextView tv_create_template;
    @BindView(R.id.tv_cancel_order)
    TextView tv_cancel_order;
    @BindView(R.id.tv_modify_order)
    TextView tv_modify_order;
    @BindView(R.id.tv_confirm_receipt)
    TextView tv_confirm_receipt;

    @BindView(R.id.tv_total_price)
    TextView tv_total_price;
    @BindView(R.id.ll_product)
    LinearLayout ll_product;

    @BindView(R.id.rl_bottom)
    RelativeLayout rl_bottom;

    @BindView(R.id.tv_total_qty)
    TextView tv_total_qty;

    @BindView(R.id.tv_order_again)
    TextView tv_order_again;

    /**
     * Null until the first successful getOrderDetail response, and replaced on each reload;
     * handlers that read it assume a load has already succeeded.
     */
    private ConfirmOrderBean orderDetail;
    /**
     * Key from the "order_no" argument, defaulting to 0. It is used for the detail request, the
     * cancel body and modifyOrder, while reorder, receipt and share pass orderDetail.orderId
     * instead.
     */
    private int orderId = 0;

    /**
     * Created in init, so loadOrderDetail and onInput work only after init has run.
     */
    private ApiService orderService;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_detail;
    }

    @Override
    public void init() {
        // The guard keeps a repeated init from registering this subscriber twice, which EventBus
        // rejects.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        orderService = ApiClients.createGatewayClient().create(ApiService.class);

        // getArguments() must be non-null here; a missing key yields 0.
        orderId = getArguments().getInt("order_no", 0);
        loadOrderDetail();
    }

    /**
     * Delivered on the main thread, so the reload's view updates are allowed; any other message ID
     * is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent msg) {
        if (msg.msgID == MessageEvent.MSG_CONFIRM_RECEIPT_ORDER) {
            loadOrderDetail();
        }
    }

    private void loadOrderDetail() {
        // The second argument is 1 on every load. On success the data string replaces orderDetail
        // and the screen is redrawn; on error only a toast appears, and the previous orderDetail
        // and views stay as they were.
        orderService.getOrderDetail(orderId, 1).enqueue(new ResponseCallback() {
            @Override
            protected void handleData(String data) {
                orderDetail = new Gson().fromJson(data, ConfirmOrderBean.class);
                bindOrderDetail();
            }

            @Override
            protected void showError(Throwable e, String errorMsg) {
                showToast("数据异常,请重试");
            }
        });
    }

    /**
     * 绑定订单详情信息
     */
    @SuppressLint("ResourceAsColor")
    public void bindOrderDetail() {
        // Nothing is shown while orderDetail is null; rl_bottom becomes visible only once an order
        // is bound.
        if (orderDetail != null) {
            rl_bottom.setVisibility(View.VISIBLE);

            tv_receiver.setText(orderDetail.receiveName);

            tv_receiver_phone.setText(orderDetail.receivePhone);

            tv_receiver_address.setText(orderDetail.receiveAddress);

            // Concatenating with an empty string turns paperNo into text; a null paperNo is shown
            // as "null".
            tv_order_id.setText(orderDetail.paperNo + "");

            tv_delivery_time.setText(DateUtils.formatTimestamp(orderDetail.deliveryDateL, "yyyy-MM-dd HH:mm"));

            // The title uses deliveryDateNote followed by a colon when it is present, e.g. a note
            // "X" gives "X:"; otherwise the fixed default label is shown.
            tv_delivery_title.setText(TextUtils.isEmpty(orderDetail.deliveryDateNote) ? "送货时间:"
                    : orderDetail.deliveryDateNote + ":");

            tv_remarks.setText(orderDetail.note);

            tv_order_time.setText(orderDetail.orderDate);

            tv_total_price.setText("¥" + NumberUtils.formatDouble(orderDetail.goodsAmount));

            tv_total_qty.setText(orderDetail.goodsList.size() + "");

            // For group 5, every action except reorder is hidden, the share button is hidden, and
            // tv_order_again is aligned to the parent's right edge.
            if (5 == orderDetail.group) {
                // 按钮隐藏
                tv_cancel_order.setVisibility(View.GONE);
                tv_create_template.setVisibility(View.GONE);
                tv_modify_order.setVisibility(View.GONE);
                tv_confirm_receipt.setVisibility(View.GONE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv_order_again.getLayoutParams();
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                tv_order_again.setLayoutParams(params);
                // 隐藏分享按钮
                ((OrderDetailActivity) getActivity()).setShareVisible(false);
            } else {
                // 显示分享按钮
                ((OrderDetailActivity) getActivity()).setShareVisible(true);
                // buttonSwitch is read as flags from its end and must hold at least three
                // characters, or substring throws. Example "101": the last char 1 shows cancel,
                // the next 0 hides modify, and the third-from-last 1 shows the receipt button.
                String buttonSwitch = orderDetail.buttonSwitch;
                // 倒数第一位为1显示取消, 倒数第二位为1显示修改, 倒数第三位为1显示签收
                String showCancel = buttonSwitch.substring(buttonSwitch.length() - 1, buttonSwitch.length());
                String showModify = buttonSwitch.substring(buttonSwitch.length() - 2, buttonSwitch.length() - 1);
                String showConfirm = buttonSwitch.substring(buttonSwitch.length() - 3, buttonSwitch.length() - 2);

                if ("1".equals(showCancel)) {
                    tv_cancel_order.setVisibility(View.VISIBLE);
                } else {
                    tv_cancel_order.setVisibility(View.GONE);
                }

                if ("1".equals(showModify)) {
                    tv_modify_order.setVisibility(View.VISIBLE);
                } else {
                    tv_modify_order.setVisibility(View.GONE);
                }

                if ("1".equals(showConfirm)) {
                    // group 3 gets the view-receipt label; confirmReceiptOrder applies the same
                    // group test to set order_status.
                    tv_confirm_receipt.setText(3 == orderDetail.group ? "查看签收" : "确认签收");
                    tv_confirm_receipt.setVisibility(View.VISIBLE);
                } else {
                    tv_confirm_receipt.setVisibility(View.GONE);
                    // With the receipt button hidden, reorder is moved to the parent's right edge,
                    // as in the group 5 branch.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv_order_again.getLayoutParams();
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    tv_order_again.setLayoutParams(params);
                }
            }

            ArrayList<NewProductBean> products = orderDetail.goodsList;
            // Old rows are cleared before the early return, so a reload with no products leaves
            // the list empty rather than showing the previous rows.
            ll_product.removeAllViews();

            if (products == null || products.isEmpty())
                return;

            // Each product gets its own row. Inflating with attachToRoot false uses ll_product
            // only for layout params; the row is added at the end of the loop.
            for (int i = 0; i < products.size(); i++) {
                final NewProductBean product = products.get(i);
                // 新增订单商品Item
                View productView = LayoutInflater.from(getViewContext())
                        .inflate(R.layout.layout_order_product_item, ll_product, false);

                TextView tv_product_name = productView.findViewById(R.id.tv_product_name);
                tv_product_name.setText(product.goodsDesc);

                // Rows with goodsType "3" show a flag and fixed no-price text, and put the unit
                // before the quantity, e.g. unit "box" and qty 2 give "box  x" plus
                // formatDouble(2).
                if ("3".equals(product.goodsType)) {// 无价商品
                    productView.findViewById(R.id.tv_product_flag).setVisibility(View.VISIBLE);
                    productView.findViewById(R.id.tv_product_specification).setVisibility(View.GONE);
                    TextView tv_product_price = productView.findViewById(R.id.tv_product_price);
                    tv_product_price.setText("暂无定价");
                    TextView tv_product_quantity = productView.findViewById(R.id.tv_product_quantity);
                    tv_product_quantity.setText(product.unit + "  x" + NumberUtils.formatDouble(product.qty));
                } else {// 普通商品

                    productView.findViewById(R.id.tv_product_specification).setVisibility(View.VISIBLE);
                    productView.findViewById(R.id.tv_product_flag).setVisibility(View.GONE);
                    TextView tv_product_price = productView.findViewById(R.id.tv_product_price);
                    // The shown price is price times skuNumber, e.g. 12.5 and 2 pass 25.0 to
                    // formatDouble; the unit goes in a separate "/unit" label.
                    tv_product_price.setText("¥" + NumberUtils.formatDouble(product.price * product.skuNumber));

                    TextView tv_product_specification = (TextView) productView
                            .findViewById(R.id.tv_product_specification);
                    tv_product_specification.setText("/" + product.unit);
                    TextView tv_product_quantity = productView.findViewById(R.id.tv_product_quantity);
                    tv_product_quantity.setText("x" + NumberUtils.formatDouble(product.qty));
                }

                // The remark block is visible only for a non-empty note.
                if (!TextUtils.isEmpty(product.note)) {
                    productView.findViewById(R.id.ll_remark).setVisibility(View.VISIBLE);
                    TextView tv_product_remarks = productView.findViewById(R.id.tv_product_remarks);
                    tv_product_remarks.setText(product.note);
                } else {
                    productView.findViewById(R.id.ll_remark).setVisibility(View.GONE);
                }

                TextView tv_product_remarks = productView.findViewById(R.id.tv_product_remarks);
                tv_product_remarks.setText(product.note);

                // The same default drawable is used while loading and on failure; Glide.with(this)
                // ties the load to this fragment's lifecycle.
                RequestOptions options = new RequestOptions().placeholder(R.drawable.ic_default_product)
                        .error(R.drawable.ic_default_product);
                // 设置商品图片
                Glide.with(this).load(product.imageUrl).apply(options)
                        .into((ImageView) productView.findViewById(R.id.iv_pic));

                ll_product.addView(productView);
            }
        }
    }

    // 取消订单
    @OnClick(R.id.tv_cancel_order)
    void cancelOrder() {
        // 显示取消理由 Dialog
        new CancelOrderDialog(getViewContext(), this).show();
    }

    // 新建订单模板
    @OnClick(R.id.tv_create_template)
    void createTemplate() {
        Intent intent = new Intent(getViewContext(), CreateTemplateActivity.class);
        // Passes the whole goodsList through putExtra's Serializable overload, so every
        // NewProductBean in it must be serializable when the intent is sent.
        intent.putExtra("product_list", orderDetail.goodsList);
        startActivity(intent);
    }

    // 修改订单
    @OnClick(R.id.tv_modify_order)
    void modifyOrder() {
        Intent intent = new Intent(getViewContext(), ChangeOrderActivity.class);
        intent.putExtra("order_no", orderId);
        startActivity(intent);
    }

    @OnClick(R.id.tv_order_again)
    void orderAgain() {
        Intent intent = new Intent(getViewContext(), ChangeOrderActivity.class);
        // The "1004" extra with "again_order" is what sets this launch apart from modifyOrder,
        // which opens the same activity with only order_no.
        intent.putExtra("1004", "again_order");
        intent.putExtra("order_no", orderDetail.orderId);
        startActivity(intent);
    }

    // 确定签收
    @OnClick(R.id.tv_confirm_receipt)
    void confirmReceiptOrder() {
        Intent intent = new Intent(getViewContext(), ConfirmReceiptOrderActivity.class);
        intent.putExtra("order_no", orderDetail.orderId);
        // order_status is "1" for group 3 and "0" otherwise, matching the label chosen in
        // bindOrderDetail.
        intent.putExtra("order_status", 3 == orderDetail.group ? "1" : "0");
        startActivity(intent);
    }

    // 复制订单号
    @OnClick(R.id.tv_copy)
    void copyOrderId() {
        ClipboardManager clipboard = (ClipboardManager) getViewContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies paperNo, the same value shown in tv_order_id.
        ClipData clip = ClipData.newPlainText("Label", orderDetail.paperNo);
        clipboard.setPrimaryClip(clip);
        showToast("复制成功");
    }

    /**
     * Set while a cancel request is in flight, so repeated dialog input sends only one request;
     * both the response and failure paths clear it.
     */
    private boolean cancelling;

    @Override
    public void onInput(String content) {
        if (cancelling)
            return;

        cancelling = true;

        // The reason typed in the dialog goes with orderId from the arguments.
        CancelOrderRequestBean body = new CancelOrderRequestBean();
        body.cancelReason = content;
        body.orderId = orderId;

        orderService.cancelOrder(body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                cancelling = false;
                if (response.body() != null) {
                    try {
                        JSONObject jObj = new JSONObject(response.body().string());
                        // Success means code 0 in the JSON body, and the host activity then
                        // finishes. Any other code, a null body or a parse error leaves the screen
                        // open with no message.
                        if (jObj.getInt("code") == 0) {
                            cancelling = false;
                            showToast("成功取消订单");
                            getActivity().finish();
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
                // Clearing the flag lets the user submit the cancel again after a network failure.
                cancelling = false;
                showToast("数据异常,请重试");
            }
        });
    }

    // 分享订单
    public void shareOrder() {
        // Public, unlike the other handlers, and needs a loaded orderDetail for the order key.
        Intent intent = new Intent(getViewContext(), ShareOrderActivity.class);
        intent.putExtra("order_no", orderDetail.orderId);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        // 取消注册事件总线
        super.onDestroy();
        // Guarded like registration in init; after this, receipt messages no longer trigger
        // reloads.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * Dialog dismissal needs no action here.
     */
    @Override
    public void onDismiss() {
    }
}
