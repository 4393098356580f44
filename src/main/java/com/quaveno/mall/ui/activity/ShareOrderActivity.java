/*
 * Shows an order as a shareable summary and lets the user share an image of it. init reads the
 * order id and status from the intent and requests the order detail. On success the JSON becomes a
 * ConfirmOrderBean kept in confirmOrder. showOrder then fills the header fields, and showProducts
 * adds one inflated row per item to ll_product_info. The share action captures scroll_view, so the
 * image shows whatever has been filled in when the user taps it.
 */
package com.quaveno.mall.ui.activity;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaveno.mall.util.JsonUtils;
import com.quaveno.mall.R;
import com.quaveno.mall.api.ApiClients;
import com.quaveno.mall.api.ApiService;
import com.quaveno.mall.api.ResponseCallback;
import com.quaveno.mall.base.BaseActivity;
import com.quaveno.mall.model.order.ConfirmOrderBean;
import com.quaveno.mall.model.product.NewProductBean;
import com.quaveno.mall.util.DateUtils;
import com.quaveno.mall.util.DensityUtil;
import com.quaveno.mall.util.NumberUtils;
import com.quaveno.mall.util.WeChatShare;

import java.util.ArrayList;

public class ShareOrderActivity extends BaseActivity {
  @BindView(R.id.ll_title)
  LinearLayout ll_title;
  @BindView(R.id.ll_product_info)
  LinearLayout ll_product_info;
  @BindView(R.id.tv_qty)
  TextView tv_qty;
  @BindView(R.id.tv_total_price)
  TextView tv_total_price;
  @BindView(R.id.tv_receiver)
  TextView tv_receiver;
  @BindView(R.id.tv_receiver_phone)
  TextView tv_receiver_phone;
  @BindView(R.id.tv_receiver_address)
  TextView tv_receiver_address;
  @BindView(R.id.tv_delivery_time)
  TextView tv_delivery_time;
  @BindView(R.id.tv_order_time)
  TextView tv_order_time;

  @BindView(R.id.tv_delivery_title)
  TextView tv_delivery_title;

  @BindView(R.id.scroll_view)
  ScrollView scroll_view;
  @BindView(R.id.rl_share)
  RelativeLayout rl_share;
  @BindView(R.id.loading_view)
  View loading_view;
  private int orderId;
  private int orderStatus;
  private ConfirmOrderBean confirmOrder;


  @Override
  public void init() {
    StatusBarHelper.statusBarDarkFont(true).titleBar(ll_title).init();
    // Both values default to 0 when the intent lacks the extra, and they are passed unchanged to
    // getOrderDetail.
    orderId = getIntent().getIntExtra("order_no", 0);
    orderStatus = getIntent().getIntExtra("order_status", 0);
    loadOrder();
  }

  private void loadOrder() {
    ApiService apiService = ApiClients.createGatewayClient().create(ApiService.class);
    apiService.getOrderDetail(orderId, orderStatus).enqueue(new ResponseCallback() {
      @Override
      protected void handleData(String data) {
        // The loading view is hidden on both success and error, so it does not stay on screen
        // after the request ends.
        loading_view.setVisibility(View.GONE);
        confirmOrder = JsonUtils.fromJson(data, ConfirmOrderBean.class);
        showOrder();
      }

      @Override
      protected void showError(Throwable e, String errorMsg) {
        // Falls back to the fixed message when the server returns no error text.
        showToast(TextUtils.isEmpty(errorMsg) ? "数据异常" : errorMsg);
        loading_view.setVisibility(View.GONE);
      }
    });
  }

  private void showOrder() {
    // If parsing yields null, nothing is filled in, and rl_share and scroll_view keep the
    // visibility the layout gives them.
    if (confirmOrder != null) {
      rl_share.setVisibility(View.VISIBLE);
      scroll_view.setVisibility(View.VISIBLE);
      tv_qty.setText(confirmOrder.goodsCount + "");
      tv_total_price.setText("¥" + NumberUtils.formatDouble(confirmOrder.goodsAmount));
      tv_receiver.setText(confirmOrder.receiveName);
      tv_receiver_phone.setText(confirmOrder.receivePhone);
      tv_receiver_address.setText(confirmOrder.receiveAddress);
      tv_delivery_time.setText(DateUtils.formatTimestamp(confirmOrder.deliveryDateL, "yyyy-MM-dd HH:mm"));
      // Uses the server's label with a colon appended; for example, a note of "Pickup" becomes
      // "Pickup:". An empty note gives the default delivery-time label.
      tv_delivery_title.setText(TextUtils.isEmpty(confirmOrder.deliveryDateNote)?"送货时间:":confirmOrder.deliveryDateNote+":");
      tv_order_time.setText(confirmOrder.orderDate);
      showProducts();
    }
  }

  @SuppressLint("SetTextI18n")
  private void showProducts() {
    ArrayList<NewProductBean> productBeans = confirmOrder.goodsList;
    if (productBeans != null && !productBeans.isEmpty()) {
      for (int i = 0; i < productBeans.size(); i++) {
        NewProductBean productBean = productBeans.get(i);
        // Inflating against ll_product_info with attachToRoot false gives the row the parent's
        // layout params. The row is added explicitly at the end of the loop, after any rows
        // already present.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_share_product_info_item, ll_product_info, false);
        TextView tv_name = view.findViewById(R.id.tv_name);
        TextView tv_qty = view.findViewById(R.id.tv_qty);
        TextView tv_price = view.findViewById(R.id.tv_price);
        tv_name.setText(productBean.goodsDesc);
        // A quantity of 2, for example, displays as "x2".
        tv_qty.setText("x" + productBean.qty);
        // goods type "3" has no price yet
        if ("3".equals(productBean.goodsType)) {
          tv_price.setText("捎带商品暂无定价");
          tv_price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        } else {
          // Priced rows use 15sp, while the unpriced note above uses 12sp.
          tv_price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
          // Shows price times skuNumber per unit. For example, a price of 2 and a skuNumber of 3
          // give "¥", the formatted product of 6, then "/" and the unit.
          tv_price.setText("¥" + NumberUtils.multiplyToString(Double.valueOf(productBean.price), Double.valueOf(productBean.skuNumber)) + "/" + productBean.unit);
        }
        ll_product_info.addView(view);
      }
    }
  }

  @OnClick(R.id.iv_back)
  void back() {
    finish();
  }

  @OnClick(R.id.ll_share)
  void shareWxFriends() {
    // Captures scroll_view as an image through DensityUtil.shotScrollView and passes it to the
    // share helper with false as the second argument.
    WeChatShare.shareImage(DensityUtil.shotScrollView(scroll_view), false);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_share_order;
  }

}
