/*
 * Lists the user's orders in pages of 20 inside a pull-to-refresh layout, unless the isEmpty
 * argument is "101". In that case it only shows the empty panel and never loads. Pull-down resets
 * page to 1 and replaces orderList, while load-more appends the next page. page advances only
 * after a page that contains orders, so an empty or failed load asks for the same page next time.
 * Each response groups orders into rows, which are flattened into one list. Row buttons open the
 * change-order screen, the create-template screen or a cancel dialog. The cancel dialog's callback
 * removes the order once the server reports success. Tapping a row opens a receipt or a regular
 * detail screen, depending on the fromType argument.
 */
package com.quaveno.mall.ui.fragment;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import okhttp3.ResponseBody;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.quaveno.mall.R;
import com.quaveno.mall.api.ApiClients;
import com.quaveno.mall.api.ApiService;
import com.quaveno.mall.base.BaseFragment;
import com.quaveno.mall.callback.TextActionCallback;
import com.quaveno.mall.model.order.OrderHistoryBean;
import com.quaveno.mall.model.order.OrderlistBaseBean;
import com.quaveno.mall.model.request.CancelOrderRequestBean;
import com.quaveno.mall.model.request.RequestBaseBean;
import com.quaveno.mall.ui.activity.ChangeOrderActivity;
import com.quaveno.mall.ui.activity.CreateTemplateActivity;
import com.quaveno.mall.ui.activity.OrderDetailActivity;
import com.quaveno.mall.ui.activity.ReceiptOrderDetailActivity;
import com.quaveno.mall.ui.adapter.OrderAdapter;
import com.quaveno.mall.widget.CancelOrderDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderFragment extends BaseFragment {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;

    /**
     * Next page to request, starting at 1. Pull-down resets it, and it is incremented only after a
     * page with orders.
     */
    public int page = 1;
    /**
     * Sent as the group filter. It stays empty unless init takes the loading branch, which sets it
     * to "1".
     */
    private String group = "";


    private OrderAdapter orderAdapter;
    /**
     * Orders from the latest response, flattened across its rows before being merged into
     * orderList.
     */
    private ArrayList<OrderHistoryBean> newOrders;
    private OrderlistBaseBean orderListBean;
    /**
     * A single list owned here and handed to the adapter, so adapter positions index it directly.
     * A refresh clears it in place rather than replacing it.
     */
    private ArrayList<OrderHistoryBean> orderList = new ArrayList<>();
    /**
     * Reassigned on every load and reused by cancelCallback for the cancel request.
     */
    private ApiService orderApi;
    /**
     * Index of the row whose cancel button opened the dialog; cancelCallback reads it once on
     * confirm.
     */
    public int clickedPosition;
    private CancelOrderDialog cancelDialog;
    private String isEmptyFlag;
    private String fromType;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_list;
    }

    @Override
    public void init() {
        if (getArguments() != null) {
            isEmptyFlag = getArguments().getString("isEmpty");
            fromType = getArguments().getString("fromType");
        }
        // With isEmpty equal to "101", the list is hidden and none of the setup below runs, so no
        // request is ever made.
        if ("101".equals(isEmptyFlag)) {
            recyclerView.setVisibility(View.GONE);
            ll_empty.setVisibility(View.VISIBLE);
        } else {
            group = "1";
            recyclerView.setVisibility(View.VISIBLE);
            ll_empty.setVisibility(View.GONE);
            ((MaterialHeader) refreshLayout.getRefreshHeader()).setColorSchemeColors(getViewContext().getResources().getColor(R.color.colorPrimary));
            refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    // Pull-down starts over from page 1, and loadOrders(true) then clears
                    // orderList before adding the result.
                    page = 1;
                    loadOrders(true);
                }
            });
            // This object is registered only as the load-more listener, so its onRefresh is not
            // used; pull-down goes through the listener set above.
            refreshLayout.setOnLoadMoreListener(new OnRefreshLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout layout) {
                    // Load-more keeps page as last advanced, so it fetches the page after the last
                    // one that had orders.
                    loadOrders(false);
                }

                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                }
            });
//        配置界面
            orderAdapter = new OrderAdapter(orderList);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(orderAdapter);
            orderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick( BaseQuickAdapter adapter,  View view, int position) {
                    switch (view.getId()) {
                        // Child buttons read orderList by adapter position, which holds because
                        // the adapter shows this same list.
                        case R.id.tv_modify_order:
                            Intent intent1 = new Intent(getViewContext(), ChangeOrderActivity.class);
                            intent1.putExtra("order_no", orderList.get(position).orderId);
                            startActivity(intent1);
                            break;
                        case R.id.tv_cancel_order:
                            // Stored for cancelCallback, which runs only after the dialog returns
                            // a reason.
                            clickedPosition = position;
                            cancelDialog = new CancelOrderDialog(getViewContext(), cancelCallback);
                            cancelDialog.show();
                            break;
                        case R.id.tv_create_template:
                            Intent intent2 = new Intent(getViewContext(), CreateTemplateActivity.class);
                            // Opens the template editor without passing the order.
                            startActivity(intent2);
                            break;
                    }
                }
            });

            orderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick( BaseQuickAdapter adapter,  View view, int position) {
                    Intent intent = new Intent();
                    // A fromType of "receipt" picks the receipt detail screen; any other value, or
                    // no arguments at all, picks the regular one.
                    if ("receipt".equals(fromType)) {
                        intent.setClass(getViewContext(), ReceiptOrderDetailActivity.class);
                    } else {
                        intent.setClass(getViewContext(), OrderDetailActivity.class);
                    }

                    intent.putExtra("order_no", orderList.get(position).orderId);
                    startActivity(intent);
                }
            });

            // Fires the refresh listener, so the first page loads as soon as setup finishes.
            refreshLayout.autoRefresh();
        }
    }

    /**
     * dropDown true means pull-down: clear the list, then finish the refresh. false means
     * load-more: append, then finish the load-more. Example: a refresh at page 1 that returns 20
     * orders shows those 20 and sets page to 2. A later load-more that returns 0 orders ends with
     * no more data, and page stays 2.
     */
    private void loadOrders(final boolean dropDown) {
        orderApi = ApiClients.createGatewayClient().create(ApiService.class);
        RequestBaseBean bean = new RequestBaseBean();
        bean.page = page;
        // The page size is fixed at 20.
        bean.size = 20;
        bean.group = group;
        orderApi.getOrderList(bean).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() != null) {
                    try {
                        JSONObject json = new JSONObject(response.body().string());
                        int retCode = json.getInt("code");
                        if (retCode == 0) {
                            JSONObject dataObj = json.optJSONObject("data");
                            Gson gson = new Gson();
                            orderListBean = gson.fromJson(dataObj.toString(), OrderlistBaseBean.class);
                            newOrders = new ArrayList<>();
                            // Each row is one date's group; its orders fill the list in turn.
                            for (int i = 0; i < orderListBean.rows.size(); i++) {
                                newOrders.addAll(orderListBean.rows.get(i).orderList);
                            }
                            // Emptiness is judged on the flattened orders, so rows that contain no
                            // orders still count as an empty page.
                            if (!newOrders.isEmpty()) {
                                if (dropDown) {
                                    // Clears in place, so the adapter keeps working on the same
                                    // list object.
                                    orderList.removeAll(orderList);
                                    refreshLayout.finishRefresh();
                                } else {
                                    refreshLayout.finishLoadMore();
                                }
                                orderList.addAll(newOrders);
                                orderAdapter.setNewData(orderList);
                                // Advanced only here, after a page that had orders.
                                page++;
                            } else {
                                // On an empty page, a refresh only stops its spinner and leaves
                                // the old list, while load-more is marked as having no more data.
                                if (dropDown) {
                                    refreshLayout.finishRefresh();
                                } else {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }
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
                // A network failure ends whichever spinner is running as failed; page and the list
                // stay unchanged.
                if (dropDown) {
                    refreshLayout.finishRefresh(false);
                } else {
                    refreshLayout.finishLoadMore(false);
                }
            }
        });
    }


    /**
     * 取消订单原因
     */
    private TextActionCallback cancelCallback = new TextActionCallback() {
        @Override
        public void onInput(String reason) {
            // The reason comes from the dialog, and the order id comes from the row at
            // clickedPosition.
            CancelOrderRequestBean bean = new CancelOrderRequestBean();
            bean.cancelReason = "";
            bean.cancelReason = reason;
            // clickedPosition is read once when the dialog confirms; the order itself is kept for
            // the response.
            final OrderHistoryBean clickedOrder = orderList.get(clickedPosition);
            bean.orderId = clickedOrder.orderId;
            // Uses the orderApi created by the most recent loadOrders call.
            orderApi.cancelOrder(bean).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.body() != null) {
                        try {
                            JSONObject json = new JSONObject(response.body().string());
                            int retCode = json.getInt("code");
                            if (retCode == 0) {
                                showToast("订单取消成功");
                                // Removes the order that was confirmed, not whatever row now sits
                                // at that index.
                                orderList.remove(clickedOrder);
                                // Every row is redrawn, because only the order object was kept,
                                // not its new index.
                                orderAdapter.notifyDataSetChanged();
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
                    // Only network failures show this toast; a non-zero code changes nothing on
                    // screen.
                    showToast("取消失败,请重试");
                }
            });
        }

        // Dismissing the dialog without input sends no request.
        @Override
        public void onDismiss() {

        }
    };

}
