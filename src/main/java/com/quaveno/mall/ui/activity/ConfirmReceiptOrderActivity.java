/*
 * Shows one delivery note for an order and lets the user sign for it. init reads the order id and
 * status from the launching Intent and fetches the note; the JSON is parsed into orderDetail and
 * drawn by showOrderDetail, which inflates one row per product. Tapping the confirm-receipt view
 * opens a ConfirmReceiptDialog with this activity as its listener. confirm then sends orderDetail
 * back, posts a MessageEvent over EventBus on success and closes the screen, while cancel only
 * closes the dialog. orderDetail stays null until the fetch succeeds, and showOrderDetail and
 * copyOrderId return early while it is null.
 */
package com.quaveno.mall.ui.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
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

import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.quaveno.mall.R;
import com.quaveno.mall.api.ApiClients;
import com.quaveno.mall.api.ApiService;
import com.quaveno.mall.api.ResponseCallback;
import com.quaveno.mall.base.BaseActivity;
import com.quaveno.mall.callback.CancelConfirmListener;
import com.quaveno.mall.model.MessageEvent;
import com.quaveno.mall.model.order.ConfirmOrderBean;
import com.quaveno.mall.model.product.NewProductBean;
import com.quaveno.mall.util.NumberUtils;
import com.quaveno.mall.widget.ConfirmReceiptDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmReceiptOrderActivity extends BaseActivity implements CancelConfirmListener {

  /**
   * Replaced as a whole on each successful fetch; it is also the request body that confirm sends.
   */
  private ConfirmOrderBean orderDetail;

  private ApiService orderService;

  /**
   * The raw order_status extra, possibly null; showOrderDetail only compares it against "1".
   */
  private String orderStatus;

  /**
   * Id sent to getDeliveryPaperByOrder; it is 0 when the launching Intent has no order_no extra.
   */
  private int orderId;

  /**
   * A new dialog is created on each confirm-receipt tap. cancel and the success path of confirm
   * dismiss whichever instance was created last, so they rely on confirmReceipt having run first.
   */
  private ConfirmReceiptDialog confirmDialog;

  @BindView(R.id.tv_receiver)
  TextView tv_receiver;

  @BindView(R.id.tv_receiver_phone)
  TextView tv_receiver_phone;

  @BindView(R.id.tv_receiver_address)
  TextView tv_receiver_address;

  @BindView(R.id.tv_delivery_time)
  TextView tv_delivery_time;

  @BindView(R.id.tv_order_id)
  TextView tv_order_id;

  @BindView(R.id.tv_remarks)
  TextView tv_remarks;

  @BindView(R.id.tv_order_time)
  TextView tv_order_time;

  @BindView(R.id.tv_total_price)
  TextView tv_total_price;

  @BindView(R.id.ll_product)
  LinearLayout ll_product;

  @BindView(R.id.tv_total_qty)
  TextView tv_total_qty;

  @BindView(R.id.tv_delivery_title)
  TextView tv_delivery_title;

  @BindView(R.id.rl_bottom)
  RelativeLayout rl_bottom;

  @Override
  public int getLayoutId() {
    return R.layout.activity_confirm_receipt_order;
  }

  @Override
  public void init() {
    StatusBarHelper.statusBarDarkFont(true).fitsSystemWindows(true).init();
    orderService = ApiClients.createGatewayClient().create(ApiService.class);
    // getIntExtra falls back to 0 when the extra is missing, and that 0 is still sent in the
    // request.
    orderId = getIntent().getIntExtra("order_no", 0);
    orderStatus = getIntent().getStringExtra("order_status");
    loadOrder();
  }

  private void loadOrder() {
    orderService.getDeliveryPaperByOrder(orderId)
        .enqueue(new ResponseCallback() {
          @Override
          protected void showError(Throwable error, String message) {
            // The error and its message are ignored; the user always sees the same retry toast.
            showToast("数据异常,请重试");
          }

          @Override
          protected void handleData(String message) {
            // The payload is mapped straight onto ConfirmOrderBean, replacing any earlier result,
            // and then drawn.
            orderDetail = new Gson().fromJson(message, ConfirmOrderBean.class);
            showOrderDetail();
          }
        });
  }

  @SuppressLint("ResourceAsColor")
  public void showOrderDetail() {
    if (orderDetail == null) {
      return;
    }
    // Only the exact string "1" hides the bottom bar. Any other status, including a missing extra
    // (null), shows it.
    if ("1".equals(orderStatus)) {
      rl_bottom.setVisibility(View.GONE);
    } else {
      rl_bottom.setVisibility(View.VISIBLE);
    }
    tv_receiver.setText(orderDetail.receiveName);
    tv_receiver_phone.setText(orderDetail.receivePhone);
    tv_receiver_address.setText(orderDetail.receiveAddress);
    // Appending "" turns the value into a String whatever its type, so setText never gets a bare
    // int, which it would read as a resource id.
    tv_order_id.setText(orderDetail.deliveryPaperNo+"");
    tv_delivery_time.setText(orderDetail.deliveryDate);
    // With no note, the fixed label is used; otherwise a colon is appended, so a note "Pickup"
    // becomes "Pickup:".
    tv_delivery_title.setText(TextUtils.isEmpty(orderDetail.deliveryDateNote) ? "送货时间:" : orderDetail.deliveryDateNote + ":");
    tv_remarks.setText(orderDetail.note);
    tv_order_time.setText(orderDetail.orderDate);

    tv_total_price.setText("¥" + NumberUtils.formatDouble(orderDetail.goodsAmount));
    // Shows the number of product lines, not their summed quantity. Two lines with 3 and 5 units
    // show 2, and a null list shows 0.
    tv_total_qty.setText((orderDetail.goodsList == null ? 0 : orderDetail.goodsList.size()) + "");

    ArrayList<NewProductBean> productList = orderDetail.goodsList;
    // Rows are only appended here and ll_product is not cleared, so each call adds a full set of
    // rows after any rows already present.
    if (productList != null && !productList.isEmpty()) {
      for (int i = 0; i < productList.size(); i++) {
        NewProductBean bean = productList.get(i);
        // Inflating against ll_product with attachToRoot false applies that parent's layout params
        // to the row. The row is added at the end of the loop, once it has been filled.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_order_product_item, ll_product, false);
        TextView tv_product_name = view.findViewById(R.id.tv_product_name);
        tv_product_name.setText(bean.ssuName);

        // goodsType "3" replaces the price with a fixed label and moves the unit into the quantity
        // text. For example, unit "box" and receiveQty 2 give "box  x" followed by the formatted
        // 2.
        if ("3".equals(bean.goodsType)) {
          // 暂无定价的商品只显示单位和数量
          view.findViewById(R.id.tv_product_flag).setVisibility(View.VISIBLE);
          view.findViewById(R.id.tv_product_specification).setVisibility(View.GONE);
          TextView tv_product_price = view.findViewById(R.id.tv_product_price);
          tv_product_price.setText("暂无定价");
          TextView tv_product_quantity = view.findViewById(R.id.tv_product_quantity);
          tv_product_quantity.setText(bean.unit + "  x" + NumberUtils.formatDouble(bean.receiveQty));
        } else {
          // Priced lines show the unit as a suffix of the price: orderPrice 12.5 and skuUnit "kg"
          // read "12.5" and "/kg". The quantity is "x" plus the formatted receiveQty.
          view.findViewById(R.id.tv_product_specification).setVisibility(View.VISIBLE);
          view.findViewById(R.id.tv_product_flag).setVisibility(View.GONE);
          TextView tv_product_price = view.findViewById(R.id.tv_product_price);
          tv_product_price.setText(bean.orderPrice + "");
          TextView tv_product_specification = view.findViewById(R.id.tv_product_specification);
          tv_product_specification.setText("/" + bean.skuUnit);
          TextView tv_product_quantity = view.findViewById(R.id.tv_product_quantity);
          tv_product_quantity.setText("x" + NumberUtils.formatDouble(bean.receiveQty));
        }

        // The remark row is visible only when the line has a non-empty note.
        if (!TextUtils.isEmpty(bean.note)) {
          view.findViewById(R.id.ll_remark).setVisibility(View.VISIBLE);
          TextView tv_product_remarks = view.findViewById(R.id.tv_product_remarks);
          tv_product_remarks.setText(bean.note);
        } else {
          view.findViewById(R.id.ll_remark).setVisibility(View.GONE);
        }

        TextView tv_product_remarks = view.findViewById(R.id.tv_product_remarks);
        tv_product_remarks.setText(bean.note);
        ImageView iv_pic = view.findViewById(R.id.iv_pic);
        // Glide shows the default product image both when imageUrl is null (fallback) and when the
        // load fails (error).
        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions().fallback(R.drawable.ic_default_product).error(R.drawable.ic_default_product);
        com.bumptech.glide.Glide.with(this).load(bean.imageUrl).apply(options).into(iv_pic);

        ll_product.addView(view);
      }
    }
  }

  @OnClick(R.id.tv_confirm_receipt)
  void confirmReceipt() {
    // Passes this activity, as a CancelConfirmListener, to the dialog; confirm and cancel below
    // are that interface's methods.
    confirmDialog = new ConfirmReceiptDialog(this, this);
    confirmDialog.show();
  }

  @OnClick(R.id.iv_back)
  void back() {
    finish();
  }

  @Override
  public void confirm() {
    // The loading popup stays up until a branch below dismisses it. Every path, including network
    // failure and unreadable bodies, ends in a dismissWith call.
    BasePopupView loadingPopup = new XPopup.Builder(this).asLoading("正在请求数据...").show();
    // Shared by all the failure paths, so they all show the same toast after the popup closes.
    final Runnable showDataError = new Runnable() {
      @Override
      public void run() {
        showToast("数据异常");
      }
    };
    // orderDetail is sent as the request body, so this relies on the earlier fetch having filled
    // it.
    orderService.confirmDeliveryPaper(orderDetail).enqueue(new Callback<ResponseBody>() {
      @Override
      public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Retrofit leaves body() null for non-2xx responses, so those responses land in the
        // generic error branch at the bottom.
        if (response.body() != null) {
          try {
            JSONObject jsonObject = new JSONObject(response.body().string());
            // optInt yields 0 when "code" is missing or not a number, so a JSON body without it
            // takes the success branch.
            int code = jsonObject.optInt("code");
            final String message = jsonObject.optString("msg");
            if (code == 0) {
              // 发送签收成功事件
              MessageEvent event = new MessageEvent();
              event.msgID = MessageEvent.MSG_CONFIRM_RECEIPT_ORDER;
              // Posted before the screen closes, so EventBus subscribers elsewhere can react to
              // the signed note.
              org.greenrobot.eventbus.EventBus.getDefault().post(event);
              // The toast and the dialog dismissal run only after the popup has gone. finish below
              // is called right away and does not wait for them.
              loadingPopup.dismissWith(new Runnable() {
                @Override
                public void run() {
                  showToast("签收成功");
                  confirmDialog.dismiss();
                }
              });
              finish();
            } else {
              loadingPopup.dismissWith(new Runnable() {
                @Override
                public void run() {
                  // Shows the server's msg when present, and a generic text otherwise.
                  showToast(TextUtils.isEmpty(message) ? "数据异常" : message);
                }
              });
            }
          } catch (JSONException e) {
            // A body that cannot be parsed is logged, and the user sees a generic message.
            e.printStackTrace();
            loadingPopup.dismissWith(showDataError);
          } catch (IOException e) {
            // Reading the body as a string can fail with IOException; that case is handled like a
            // parse failure.
            e.printStackTrace();
            loadingPopup.dismissWith(showDataError);
          }
        } else {
          loadingPopup.dismissWith(showDataError);
        }
      }

      @Override
      public void onFailure(Call<ResponseBody> call, Throwable error) {
        // Network and conversion failures reach here and show the generic toast.
        loadingPopup.dismissWith(showDataError);
      }
    });
  }

  @Override
  public void cancel() {
    // Dismisses the dialog created by the most recent confirmReceipt call.
    confirmDialog.dismiss();
  }

  @OnClick(R.id.tv_copy)
  void copyOrderId() {
    if (orderDetail == null) {
      return;
    }
    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
    // 将文本内容放到系统剪贴板里。
    cm.setPrimaryClip(ClipData.newPlainText("Label", orderDetail.paperNo));
    showToast("复制成功");
  }
}
