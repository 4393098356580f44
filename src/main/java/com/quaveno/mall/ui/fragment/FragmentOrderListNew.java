/*
 * Shows one group's orders as a paged, sectioned list and lets the user act on each order.
 * loadOrders requests 20 orders per page for the group code taken from the fragment arguments. It
 * flattens each date group into a header section followed by its order sections, then either
 * replaces the shared orderSections list (refresh) or appends to it (load more); the adapter
 * displays that same list. Resume, pull-to-refresh, the retry button and MSG_UPDATE_ORDER_LIST
 * events all restart from page 1. Row buttons record orderPosition and open a dialog whose
 * callback cancels, confirms or rejects that order and then reloads the list.
 */
package com.quaveno.mall.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import okhttp3.ResponseBody;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.quaveno.mall.MallApplication;
import com.quaveno.mall.R;
import com.quaveno.mall.callback.TextActionCallback;
import com.quaveno.mall.api.ApiClients;
import com.quaveno.mall.api.ApiService;
import com.quaveno.mall.base.BaseFragment;
import com.quaveno.mall.util.NetworkUtils;
import com.quaveno.mall.util.SpUtils;
import com.quaveno.mall.callback.CancelConfirmListener;
import com.quaveno.mall.api.ResponseCallback;
import com.quaveno.mall.model.MessageEvent;
import com.quaveno.mall.model.User.UserAccountInfo;
import com.quaveno.mall.model.order.OrderGroupBean;
import com.quaveno.mall.model.order.OrderHistoryBean;
import com.quaveno.mall.model.order.OrderSectionBean;
import com.quaveno.mall.model.order.OrderlistBaseBean;
import com.quaveno.mall.model.request.CancelOrderRequestBean;
import com.quaveno.mall.model.request.CheckOrderRequest;
import com.quaveno.mall.model.request.RequestBaseBean;
import com.quaveno.mall.ui.activity.CreateTemplateActivity;
import com.quaveno.mall.ui.activity.DeliveryOrderDetailActivity;
import com.quaveno.mall.ui.activity.MallWebActivity;
import com.quaveno.mall.ui.activity.NewOrderDetailActivity;
import com.quaveno.mall.ui.activity.UpdateOrderActivity;
import com.quaveno.mall.ui.adapter.NewOrderAdapter;
import com.quaveno.mall.widget.CommonTipsDialog;
import com.quaveno.mall.widget.CancelOrderDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.alibaba.fastjson.JSON;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;

import java.io.IOException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentOrderListNew extends BaseFragment {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    @BindView(R.id.loading_view)
    View loading_view;
    @BindView(R.id.ll_ex)
    View ll_ex;
    @BindView(R.id.tv_ex_reason)
    TextView tv_ex_reason;
    private NewOrderAdapter orderAdapter;
    /**
     * Next page to request. It is reset to 1 before each refresh and advanced only after a page
     * with rows arrives, so a failed or empty load-more leaves it unchanged and the next scroll
     * asks for the same page again.
     */
    public int pageNum = 1;
    /**
     * Sent as the request's group. It defaults to "0", but init replaces it with the
     * "orderfromType" argument whenever arguments exist, which gives null if that key is absent.
     */
    private String orderFromType = "0";
    /**
     * Flattened header and order sections. The adapter is built on and refreshed with this same
     * list, and the click listeners index it with adapter positions.
     */
    private ArrayList<OrderSectionBean> orderSections = new ArrayList<>();
    /**
     * Sections built from the latest response before they are merged into orderSections.
     */
    private ArrayList<OrderSectionBean> newSections;
    /**
     * Recreated by each loadOrders call and reused by the cancel and confirm requests. Rows exist
     * only after loadOrders has run, so the service is set before any row button can use it.
     */
    private ApiService orderService;
    private OrderlistBaseBean orderListBean;
    /**
     * Row index of the order a dialog acts on. It is set when the cancel, confirm or reject button
     * is tapped and read later by cancelCallback and confirmOrder.
     */
    public int orderPosition;
    /**
     * Decides the route confirmOrder sends: true for the confirm button (route 1), false for the
     * reject button (route 0).
     */
    private boolean isConfirmAction;
    private CancelOrderDialog cancelDialog;
    /**
     * Read from the stored account info in init and passed to the adapter; 0 when no account
     * object is parsed.
     */
    private int verifyAuthority;

    @Override
    public void onResume() {
        super.onResume();
        loading_view.setVisibility(View.VISIBLE);
        pageNum = 1;
        loadOrders(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {

        if (messageEvent.msgID == MessageEvent.MSG_UPDATE_ORDER_LIST) {//订单列表刷新
            pageNum = 1;
            loadOrders(true);
        }
    }

    /**
     * Retry button on the error view. The list is reloaded from page 1.
     */
    @OnClick(R.id.tv_refresh)
    void againRefresh(){
        loading_view.setVisibility(View.VISIBLE);
        // Hides the error panel up front; a new failure shows it again through showErrorView.
        ll_ex.setVisibility(View.GONE);
        pageNum = 1;
        loadOrders(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_list;
    }

    @Override
    public void init() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            orderFromType = arguments.getString("orderfromType");
        }


        String user_info = SpUtils.get("user_info");
        // 个人信息
        UserAccountInfo userAccountInfo = JSON.parseObject(user_info,
                UserAccountInfo.class);
        // Falls back to 0 when no saved account info parses into an object.
        verifyAuthority = userAccountInfo != null ? userAccountInfo.verifyAuthority : 0;

        recyclerView.setVisibility(View.VISIBLE);
        ll_empty.setVisibility(View.GONE);
        // Guarded because EventBus rejects registering the same subscriber twice; onDestroy
        // removes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        ((MaterialHeader) refreshLayout.getRefreshHeader()).setColorSchemeColors(getViewContext().getResources().getColor(R.color.colorPrimary));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts at page 1 and replaces the whole list.
                pageNum = 1;
                loadOrders(true);
            }
        });
        // Only onLoadMore is used here: it fetches the current pageNum without resetting it, so
        // the result is appended.
        refreshLayout.setOnLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadOrders(false);
            }
        });
        // Triggers load more automatically when the list is scrolled to its end.
        refreshLayout.setEnableAutoLoadMore(true);

        // The adapter is built on orderSections itself, so changes to that list are what it
        // displays.
        orderAdapter = new NewOrderAdapter(R.layout.layout_order_list_item, R.layout.layout_order_list_header, orderSections, verifyAuthority);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(orderAdapter);

        orderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Each case reads the order at position from orderSections. Cancel, confirm and
                // reject store the position first because their dialogs act on it later through
                // callbacks.
                switch (view.getId()) {
                    case R.id.tv_cancel_order://取消订单
                        orderPosition = position;
                        cancelDialog = new CancelOrderDialog(getViewContext(), cancelCallback);
                        cancelDialog.show();
                        break;
                    case R.id.tv_modify_order:
                        Intent updateOrderIntent = new Intent(getViewContext(), UpdateOrderActivity.class);
                        updateOrderIntent.putExtra("order_no", orderSections.get(position).t.orderId);
                        startActivity(updateOrderIntent);
                        break;
                    case R.id.tv_order_again://再来一单
                        Intent intent1 = new Intent(getViewContext(), UpdateOrderActivity.class);
                        intent1.putExtra("1004","again_order");
                        intent1.putExtra("order_no", orderSections.get(position).t.orderId);
                        startActivity(intent1);
                        break;
                    case R.id.tv_confirm_receipt://确认收货
                        String buttonSwitch = orderSections.get(position).t.buttonSwitch;
                        // Takes the third character from the end of buttonSwitch as the
                        // confirm-receipt flag; for "10110" (length 5) this is substring(2, 3),
                        // which gives "1". The string needs at least three characters.
                        String s = buttonSwitch.substring(buttonSwitch.length() - 3, buttonSwitch.length() - 2);

                        Intent orderDetailIntent = new Intent(getViewContext(), DeliveryOrderDetailActivity.class);
                        orderDetailIntent.putExtra("deliveryId",orderSections.get(position).t.deliveryId);
                        // Group 3 is sent as order_status "1"; any other group is sent as "0".
                        orderDetailIntent.putExtra("order_status",orderSections.get(position).t.group == 3 ? "1" : "0");
                        orderDetailIntent.putExtra("isCanConfirmReceiptTag",s);
                        startActivity(orderDetailIntent);
                        break;
                    case R.id.tv_create_template://生成模板
                        Intent intent = new Intent(getViewContext(), CreateTemplateActivity.class);
                        intent.putExtra("product_list", orderSections.get(position).t.goodsList);
                        startActivity(intent);
                        break;
                    case R.id.iv_traceability: {
                        // Builds the trace page URL by appending the saved token, the platform
                        // name, the app version and the order's paperNo as query parameters to
                        // traceOrderUrl.
                        String traceUrl = orderSections.get(position).t.traceOrderUrl + "?token="
                                + SpUtils.getToken() + "&source=android&version=" + MallApplication.getInstance().getAppVersion() + "&orderId=" + orderSections.get(position).t.paperNo;
                        Intent intent2 = new Intent(getViewContext(), MallWebActivity.class);
                        intent2.putExtra("url", traceUrl);
                        intent2.putExtra("title", "品质溯源");
                        startActivity(intent2);
                        break;
                    }
                    case R.id.tv_order_confirm:
                        isConfirmAction = true;
                        orderPosition = position;
                        // Confirm and reject open the same tips dialog with confirmCallback; only
                        // isConfirmAction differs, and confirmOrder turns it into the route.
                        // Touching outside does not dismiss the dialog.
                        new XPopup.Builder(getViewContext())
                                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                                .hasShadowBg(false)
                                .autoOpenSoftInput(false)
                                .dismissOnTouchOutside(false)
                                .asCustom(new CommonTipsDialog(getViewContext(), "是否确认该订单?", confirmCallback))
                                .show();
                        break;
                    case R.id.tv_order_unconfirm:
                        isConfirmAction = false;
                        orderPosition = position;
                        new XPopup.Builder(getViewContext())
                                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                                .hasShadowBg(false)
                                .autoOpenSoftInput(false)
                                .dismissOnTouchOutside(false)
                                .asCustom(new CommonTipsDialog(getViewContext(), "是否驳回该订单?", confirmCallback))
                                .show();
                        break;
                }
            }
        });

        orderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Header rows ignore clicks. Order rows open the delivery detail keyed by
                // deliveryId when goWhere is 1, and otherwise the order detail keyed by orderId
                // with the group as its status.
                OrderSectionBean orderSectionBean = orderSections.get(position);
                if (!orderSectionBean.isHeader) {
                    Intent intent = new Intent();
                    if (1 == orderSectionBean.t.goWhere) {
                        String buttonSwitch = orderSectionBean.t.buttonSwitch;
                        String s = buttonSwitch.substring(buttonSwitch.length() - 3, buttonSwitch.length() - 2);

                        intent.setClass(getViewContext(), DeliveryOrderDetailActivity.class);
                        intent.putExtra("deliveryId",orderSectionBean.t.deliveryId);
                    } else {
                        intent.setClass(getViewContext(), NewOrderDetailActivity.class);
                        intent.putExtra("order_no", orderSectionBean.t.orderId);
                        intent.putExtra("order_status", orderSectionBean.t.group);
                    }

                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Requests page pageNum, 20 orders per page, for orderFromType. isRefresh decides whether
     * results replace or extend the list, and whether the refresh or the load-more animation is
     * finished.
     */
    private void loadOrders(boolean isRefresh) {
        // A new gateway client and service are built for each call; the cancel and confirm
        // requests reuse the stored orderService.
        orderService = ApiClients.createGatewayClient().create(ApiService.class);
        RequestBaseBean requestBaseBean = new RequestBaseBean();
        requestBaseBean.page = pageNum;
        requestBaseBean.size = 20;
        requestBaseBean.group = orderFromType;
        orderService.getOrderListV2(requestBaseBean).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                loading_view.setVisibility(View.GONE);
                // A null body() ends the refresh or load-more and returns after hiding the
                // loading view, before any list update.
                if (response.body() == null) {
                    if (isRefresh) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                    return;
                }
                try {
                    // The body is read as a string once. A code of 0 means success, and any other
                    // code is handled as a server-side failure.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    if (jsonObject.getInt("code") == 0) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        orderListBean = new Gson().fromJson(data.toString(), OrderlistBaseBean.class);
                        ArrayList<OrderGroupBean> groupOrders = orderListBean.rows;
                        // An empty rows list on refresh swaps the list for the empty view. On load
                        // more it only stops the footer, and pageNum stays as it was.
                        if (!groupOrders.isEmpty()) {
                            newSections = new ArrayList<>();
                            for (int i = 0; i < groupOrders.size(); i++) {
                                OrderGroupBean orderGroup = groupOrders.get(i);
                                // Each group adds one header section carrying its date, then one
                                // section per order. For example, groups with 3 and 1 orders give
                                // 6 sections, each group led by its header.
                                OrderSectionBean orderSectionBeanStart = new OrderSectionBean(true, orderGroup.date);
                                newSections.add(orderSectionBeanStart);
                                for (int j = 0; j < orderGroup.orderList.size(); j++) {
                                    OrderSectionBean orderSectionBean = new OrderSectionBean(orderGroup.orderList.get(j));
                                    newSections.add(orderSectionBean);
                                }
                            }

                            if (isRefresh) {
                                // Old sections are dropped only once the new page has arrived, so
                                // a refresh that returns an error code keeps the previous list.
                                orderSections.removeAll(orderSections);
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }

                            refreshLayout.setVisibility(View.VISIBLE);
                            ll_ex.setVisibility(View.GONE);
                            ll_empty.setVisibility(View.GONE);
                            orderSections.addAll(newSections);
                            // setNewData on the shared list redraws everything, which covers both
                            // the replace case and the append case.
                            orderAdapter.setNewData(orderSections);
                            // Advances from the page that was actually requested, so after page 2
                            // arrives the next load more asks for page 3.
                            pageNum = requestBaseBean.page + 1;
                        } else {
                            if (isRefresh) {
                                ll_ex.setVisibility(View.GONE);
                                ll_empty.setVisibility(View.VISIBLE);
                                refreshLayout.setVisibility(View.GONE);
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                        }
                    } else {
                        // A non-zero code shows the error view only when nothing is listed yet;
                        // otherwise it just ends the pending animation and keeps the list.
                        if (orderSections.isEmpty()) {
                            showErrorView();
                        } else {
                            if (isRefresh) {
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Malformed JSON ends the pending animation and shows the error view only when
                    // the list is empty.
                    if (isRefresh) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                    if (orderSections.isEmpty()) {
                        showErrorView();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failed request shows the error view even when orders are already listed.
                loading_view.setVisibility(View.GONE);
                showErrorView();
            }
        });
    }

    private void showErrorView() {
        // Swaps the list for the error panel and picks its message by checking connectivity at
        // that moment: no connection gives the network message, otherwise the server message.
        ll_ex.setVisibility(View.VISIBLE);
        ll_empty.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.GONE);
        if (!NetworkUtils.isNetworkConnected(getViewContext())) {
            tv_ex_reason.setText(R.string.tip_network_failed);
        } else {
            tv_ex_reason.setText(R.string.tip_server_failed);
        }
    }

    /**
     * onInput receives the reason typed into the cancel dialog and sends it with the order at
     * orderPosition. Success reloads page 1; an error code or a failed request shows a retry
     * toast. onDismiss does nothing.
     */
    private TextActionCallback cancelCallback = new TextActionCallback() {
        @Override
        public void onDismiss() {

        }

        @Override
        public void onInput(String content) {
            loading_view.setVisibility(View.VISIBLE);
            CancelOrderRequestBean cancelOrderRequestBean = new CancelOrderRequestBean();
            cancelOrderRequestBean.cancelReason = content;
            cancelOrderRequestBean.orderId = orderSections.get(orderPosition).t.orderId;
            orderService.cancelOrder(cancelOrderRequestBean).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    loading_view.setVisibility(View.GONE);
                    // A null body only hides the loading view, and no toast appears.
                    if (response.body() == null) return;
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        if (jsonObject.getInt("code") == 0) {
                            // 订单取消处理
                            showToast("订单取消成功");
                            pageNum = 1;
                            loadOrders(true);
                        } else {
                            showToast("取消失败,请重试");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    loading_view.setVisibility(View.GONE);
                    showToast("取消失败,请重试");
                }
            });
        }
    };

    /**
     * 确认或驳回订单
     */
    public void confirmOrder() {
        CheckOrderRequest checkOrderRequest = new CheckOrderRequest();
        checkOrderRequest.orderId = orderSections.get(orderPosition).t.orderId;
        // Route 1 confirms and route 0 rejects, depending on which button opened the dialog.
        checkOrderRequest.route = isConfirmAction ? 1 : 0;
        orderService.checkOrder(checkOrderRequest).enqueue(new ResponseCallback() {
            @Override
            protected void handleData(String data) {

                // Posts MSG_UPDATE_ORDER_LIST instead of calling loadOrders, so every subscriber
                // to that event reloads, this fragment included.
                MessageEvent messageEvent = new MessageEvent();
                messageEvent.msgID = MessageEvent.MSG_UPDATE_ORDER_LIST;
                EventBus.getDefault().post(messageEvent);
                showToast("操作成功");
            }

            @Override
            protected void showError(Throwable e, String msg) {
                // Shows the server message when there is one, else a generic error toast.
                showToast(TextUtils.isEmpty(msg) ? "操作异常" : msg);
            }
        });
    }

    /**
     * 处理确认、驳回订单
     */
    CancelConfirmListener confirmCallback = new CancelConfirmListener() {
        @Override
        public void confirm() {
            confirmOrder();
        }

        @Override
        public void cancel() {
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in init, so events stop reaching the fragment once it is
        // destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
