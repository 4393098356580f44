/*
 * Shows one group of the user's orders as a paged list divided into sections by date. loadOrders
 * posts the page, a size of 20 and the group filter to the gateway. It flattens each returned date
 * group into a header section followed by one section per order, then replaces or extends
 * orderSections, the same list the adapter holds by reference. pageIndex, orderSections and
 * selectedPosition are shared by the refresh handlers, the row click handlers and the cancel
 * callback. Each request's outcome switches the screen between the list, the empty view and the
 * error view. Row buttons open other screens by order id, and cancelling goes from a dialog to a
 * cancel request and then a reload from page 1.
 */
package com.quaveno.mall.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.quaveno.mall.MallApplication;
import com.quaveno.mall.R;
import com.quaveno.mall.api.ApiClients;
import com.quaveno.mall.api.ApiService;
import com.quaveno.mall.base.BaseFragment;
import com.quaveno.mall.callback.TextActionCallback;
import com.quaveno.mall.model.order.OrderGroupBean;
import com.quaveno.mall.model.order.OrderHistoryBean;
import com.quaveno.mall.model.order.OrderSectionBean;
import com.quaveno.mall.model.order.OrderlistBaseBean;
import com.quaveno.mall.model.request.CancelOrderRequestBean;
import com.quaveno.mall.model.request.RequestBaseBean;
import com.quaveno.mall.ui.activity.ConfirmReceiptOrderActivity;
import com.quaveno.mall.ui.activity.CreateTemplateActivity;
import com.quaveno.mall.ui.activity.MallWebActivity;
import com.quaveno.mall.ui.activity.NewOrderDetailActivity;
import com.quaveno.mall.ui.activity.UpdateOrderActivity;
import com.quaveno.mall.ui.adapter.NewOrderAdapter;
import com.quaveno.mall.util.NetworkUtils;
import com.quaveno.mall.util.SpUtils;
import com.quaveno.mall.widget.CancelOrderDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderListFragment extends BaseFragment {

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

    /**
     * Next page to request, counted from 1; full reloads reset it to 1, and it advances only after
     * a page comes back with rows.
     */
    public int pageIndex = 1;
    /**
     * Group filter sent with every list request; it stays "0" when there are no arguments, and
     * becomes null if arguments exist but lack the "orderfromType" key.
     */
    private String orderGroup = "0";
    /**
     * Backing list handed to the adapter; click positions index straight into it, so headers and
     * orders must sit in the order the adapter shows them.
     */
    private ArrayList<OrderSectionBean> orderSections = new ArrayList<>();
    private OrderlistBaseBean orderListBean;
    private NewOrderAdapter orderAdapter;
    private ArrayList<OrderSectionBean> newSections;
    private CancelOrderDialog cancelOrderDialog;
    /**
     * Position of the row whose cancel button was tapped, read later by cancelListener when the
     * dialog returns a reason.
     */
    public int selectedPosition;
    /**
     * Recreated on each loadOrders call; cancelListener uses whichever instance the last load
     * created.
     */
    private ApiService orderService;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_list;
    }

    /**
     * 在onResume里面初始化数据
     */
    @Override
    public void onResume() {
        // Every resume, including a return from any screen opened here, discards paging and
        // reloads page 1 behind the full-screen loading view.
        super.onResume();
        loading_view.setVisibility(View.VISIBLE);
        pageIndex = 1;
        loadOrders(true);

    }

    @Override
    public void init() {
        Bundle extras = getArguments();
        if (extras != null) {
            orderGroup = extras.getString("orderfromType");
        }
        recyclerView.setVisibility(View.VISIBLE);
        ll_empty.setVisibility(View.GONE);

        ((MaterialHeader) refreshLayout.getRefreshHeader()).setColorSchemeColors(getViewContext().getResources().getColor(R.color.colorPrimary));

        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-down restarts from page 1 and replaces the whole list.
                pageIndex = 1;
                loadOrders(true);
            }
        });
        // Only onLoadMore does anything here: it keeps pageIndex, so it fetches the page after the
        // last non-empty one and appends it.
        refreshLayout.setOnLoadMoreListener((com.scwang.smart.refresh.layout.listener.OnLoadMoreListener) new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadOrders(false);

            }
        });
        refreshLayout.setEnableAutoLoadMore(true);

        // The adapter is built over orderSections itself, so later in-place changes to that list
        // are what it displays.
        orderAdapter = new NewOrderAdapter(R.layout.layout_order_list_item, R.layout.layout_order_list_header, orderSections, 1);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(orderAdapter);
        orderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position counts header sections too, so it matches the orderSections index one
                // for one.
                switch (view.getId()) {
                    case R.id.tv_confirm_receipt:
                        Intent intent = new Intent(getViewContext(), ConfirmReceiptOrderActivity.class);
                        intent.putExtra("order_no", orderSections.get(position).t.orderId);
                        // Group 3 is passed on as status "1", and any other group as "0".
                        intent.putExtra("order_status", orderSections.get(position).t.group == 3 ?
                                "1" : "0");
                        startActivity(intent);
                        break;
                    case R.id.tv_cancel_order:
                        selectedPosition = position;
                        cancelOrderDialog = new CancelOrderDialog(getViewContext(), cancelListener);
                        cancelOrderDialog.show();
                        break;
                    case R.id.tv_order_again:
                        Intent againIntent = new Intent(getViewContext(), UpdateOrderActivity.class);
                        // Reorder opens the same activity as modify, told apart only by the extra
                        // "1004" set to "again_order".
                        againIntent.putExtra("1004", "again_order");
                        againIntent.putExtra("order_no", orderSections.get(position).t.orderId);
                        startActivity(againIntent);
                        break;
                    case R.id.tv_modify_order:
                        Intent updateIntent = new Intent(getViewContext(), UpdateOrderActivity.class);
                        updateIntent.putExtra("order_no", orderSections.get(position).t.orderId);
                        startActivity(updateIntent);
                        break;
                    case R.id.tv_create_template:
                        Intent intent_template = new Intent(getViewContext(), CreateTemplateActivity.class);
                        intent_template.putExtra("product_list", orderSections.get(position).t.goodsList);
                        startActivity(intent_template);
                        break;
                    case R.id.iv_traceability:
                        // Parameters are appended after a literal "?", so traceOrderUrl must carry
                        // no query string of its own; the orderId parameter takes paperNo, not
                        // orderId.
                        String url = orderSections.get(position).t.traceOrderUrl + "?" + "token=" + SpUtils.getToken() + "&source=" +
                                "android" + "&version=" + MallApplication.getInstance().getAppVersion()
                                + "&orderId=" + orderSections.get(position).t.paperNo;
                        Intent webIntent = new Intent(getViewContext(), MallWebActivity.class);
                        webIntent.putExtra("url", url);
                        webIntent.putExtra("title", "品质溯源");
                        startActivity(webIntent);
                        break;
                }
            }
        });
        orderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                OrderSectionBean item = orderSections.get(i);
                // Taps on date headers do nothing; only order rows open the detail screen.
                if (!item.isHeader) {
                    Intent orderDetail = new Intent(getViewContext(), NewOrderDetailActivity.class);
                    orderDetail.putExtra("order_no", item.t.orderId);
                    orderDetail.putExtra("order_status", item.t.group);
                    startActivity(orderDetail);
                }
            }
        });

    }

    /**
     * Fetches page pageIndex with 20 rows per page; when isPullDownDrag is true it clears
     * orderSections and ends the refresh, otherwise it appends and ends the load-more. Example:
     * page 1 returning two dates with 3 and 2 orders yields 7 sections (2 headers, 5 orders) and
     * sets pageIndex to 2.
     */
    private void loadOrders(final boolean isPullDownDrag) {

        orderService = ApiClients.createGatewayClient().create(ApiService.class);

        RequestBaseBean requestBaseBean = new RequestBaseBean();
        requestBaseBean.page = pageIndex;
        requestBaseBean.size = 20;
        requestBaseBean.group = orderGroup;
        orderService.getOrderList(requestBaseBean).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The loading view is hidden on every response, whatever it contains.
                loading_view.setVisibility(View.GONE);
                // A missing body ends the pending refresh or load-more and shows the error view.
                if (response.body() == null) {
                    finishPending(isPullDownDrag);
                    showErrorView();
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    // A code of 0 marks success; any other code goes to the branch that keeps or
                    // replaces the list below.
                    if (jsonObject.getInt("code") == 0) {
                        JSONObject jsonObject2 = jsonObject.optJSONObject("data");
                        orderListBean = new Gson().fromJson(jsonObject2.toString(), OrderlistBaseBean.class);
                        ArrayList<OrderGroupBean> orderGroupBeens = orderListBean.rows;
                        // An empty page on refresh shows the empty view; on load-more it only
                        // stops the spinner and leaves pageIndex as is, so the next load-more asks
                        // for the same page.
                        if (!orderGroupBeens.isEmpty()) {
                            newSections = new ArrayList<>();
                            for (int i = 0; i < orderGroupBeens.size(); i++) {
                                OrderGroupBean item = orderGroupBeens.get(i);
                                // Each date group becomes one header section, followed by one
                                // section per order in that group.
                                OrderSectionBean sectionContent = new OrderSectionBean(true, item.date);
                                newSections.add(sectionContent);
                                for (int j = 0; j < item.orderList.size(); j++) {
                                    sectionContent = new OrderSectionBean(item.orderList.get(j));
                                    newSections.add(sectionContent);
                                }
                            }
                            if (isPullDownDrag) {
                                // Clears the list in place rather than replacing it, so the
                                // adapter keeps referring to the same list.
                                orderSections.removeAll(orderSections);
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                            refreshLayout.setVisibility(View.VISIBLE);
                            ll_ex.setVisibility(View.GONE);
                            ll_empty.setVisibility(View.GONE);
                            orderSections.addAll(newSections);
                            orderAdapter.setNewData(orderSections);
                            // Taken from the request's own page number, so the next load follows
                            // the page just shown.
                            pageIndex = requestBaseBean.page + 1;
                        } else {
                            if (isPullDownDrag) {
                                ll_ex.setVisibility(View.GONE);
                                ll_empty.setVisibility(View.VISIBLE);
                                refreshLayout.setVisibility(View.GONE);
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                        }
                    } else {
                        // On a non-zero code the error view replaces the screen only while nothing
                        // is listed; otherwise the current list stays and only the indicator
                        // stops.
                        if (orderSections.isEmpty()) {
                            showErrorView();
                        } else {
                            if (isPullDownDrag) {
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    finishPending(isPullDownDrag);
                    showErrorView();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                loading_view.setVisibility(View.GONE);
                finishPending(isPullDownDrag);
                showErrorView();
            }
        });
    }

    /**
     * 取消订单的回调
     */
    private TextActionCallback cancelListener = new TextActionCallback() {

        @Override
        public void onInput(String str) {
            loading_view.setVisibility(View.VISIBLE);
            int orderNo;
            CancelOrderRequestBean requestBean = new CancelOrderRequestBean();
            requestBean.cancelReason = str;
            orderNo = orderSections.get(selectedPosition).t.orderId;
            requestBean.orderId = orderSections.get(selectedPosition).t.orderId;

            orderService.cancelOrder(requestBean).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    loading_view.setVisibility(View.GONE);
                    // A missing body ends silently, with only the loading view hidden.
                    if (response.body() == null) {
                        return;
                    }
                    try {
                        JSONObject resultJson = new JSONObject(response.body().string());
                        int code;
                        code = resultJson.getInt("code");
                        if (code == 0) {
                            showToast("订单取消成功");
                            pageIndex = 1;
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
                    // A failed request hides the loading view and shows a message.
                    loading_view.setVisibility(View.GONE);
                    showToast("取消失败,请重试");

                }
            });

        }

        @Override
        public void onDismiss() {

        }
    };

    /**
     * Replaces the list and empty view with the error panel, and picks the message from
     * connectivity: the network tip when offline, otherwise the server tip.
     */
    private void showErrorView() {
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
     * Ends whichever indicator the request started: refresh for pull-down loads, load-more
     * otherwise.
     */
    private void finishPending(boolean isPullDownDrag) {
        if (isPullDownDrag) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Retry from the error panel, wired up by the binding class; it hides the panel and reloads
     * page 1.
     */
    @OnClick(R.id.tv_refresh)
    void againRefresh() {
        loading_view.setVisibility(View.VISIBLE);
        ll_ex.setVisibility(View.GONE);
        pageIndex = 1;
        loadOrders(true);
    }

}
