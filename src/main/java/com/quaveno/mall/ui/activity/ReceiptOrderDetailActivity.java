/*
 * Shows the receiving details of one order. init reads the order number from the launching Intent,
 * loadOrderDetail fetches the order from the gateway API, and fillOrderInfo writes the header
 * fields and builds one product row per goods item. A row's edit button opens a PriceCountDialog;
 * its callback changes that item's received price or quantity and rebuilds the rows, with
 * productBean and goodsList as the state shared between the click and the callback. Two
 * SignatureDialogs share one listener and store the customer or delivery bitmap according to
 * signingClient. Confirming closes the screen only once both bitmaps exist, and onDestroy recycles
 * them.
 */
package com.quaveno.mall.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import okhttp3.ResponseBody;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.quaveno.mall.R;
import com.quaveno.mall.api.ApiClients;
import com.quaveno.mall.api.ApiService;
import com.quaveno.mall.base.BaseActivity;
import com.quaveno.mall.callback.BitmapListener;
import com.quaveno.mall.callback.LocationListener;
import com.quaveno.mall.model.order.ConfirmOrderBean;
import com.quaveno.mall.model.product.NewProductBean;
import com.quaveno.mall.util.DateUtils;
import com.quaveno.mall.util.NumberUtils;
import com.quaveno.mall.widget.PriceCountDialog;
import com.quaveno.mall.widget.SignatureDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ReceiptOrderDetailActivity extends BaseActivity {
    private Intent intent;
    /**
     * Parsed order from the last successful response. It is null until then, and while it is null
     * fillOrderInfo draws nothing.
     */
    private ConfirmOrderBean orderDetail;

    private int orderId;
    private ApiService mallApi;

    @Override
    public int getLayoutId() {
        return R.layout.activity_receipt_order_detail;
    }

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
    @BindView(R.id.iv_client_signature)
    ImageView iv_client_signature;
    @BindView(R.id.iv_delivery_signature)
    ImageView iv_delivery_signature;
    @BindView(R.id.ll_product)
    LinearLayout ll_product;

    private String fromType;

    @Override
    public void init() {
        StatusBarHelper.statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
        mallApi = ApiClients.createGatewayClient().create(ApiService.class);
        intent = getIntent();
        fromType = intent.getStringExtra("fromType");
        // Defaults to 0 when the Intent has no int extra "order_no", and that 0 is then sent as
        // the order id.
        orderId = intent.getIntExtra("order_no", 0);
        initExtras();
        loadOrderDetail();
    }

    private void loadOrderDetail() {
        // Retrofit on Android runs these callbacks on the main thread, so the views can be set
        // directly inside them.
        mallApi.getOrderDetail(orderId,null).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A screen left before the answer has no views left to fill.
                if (isDestroyed()) return;
                if (response.body() != null) {
                    try {
                        // string() reads the whole body stream, which can be consumed only once.
                        JSONObject resObj = new JSONObject(response.body().string());
                        // Only code 0 counts as success. Any other code leaves the screen
                        // unfilled, and so does a body that is not JSON or has no "code" key:
                        // getInt throws JSONException, which is caught below.
                        if (resObj.getInt("code") == 0) {
                            JSONObject dataObj = resObj.getJSONObject("data");
                            // Gson maps the "data" object onto ConfirmOrderBean fields by name.
                            orderDetail = new Gson().fromJson(dataObj.toString(), ConfirmOrderBean.class);
                            fillOrderInfo();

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

    @SuppressLint("ResourceAsColor")
    public void fillOrderInfo(){
        if(orderDetail != null){
            tv_receiver.setText(orderDetail.receiveName);
            tv_receiver_phone.setText(orderDetail.receivePhone);
            tv_receiver_address.setText(orderDetail.receiveAddress);
            // Concatenating with an empty string turns the order id into text.
            tv_order_id.setText(""+ orderDetail.orderId);
            // deliveryDateL is a timestamp rendered as year-month-day hour:minute.
            tv_delivery_time.setText(DateUtils.formatTimestamp(orderDetail.deliveryDateL,"yyyy-MM-dd HH:mm"));
            tv_remarks.setText(orderDetail.note);
            tv_order_time.setText(orderDetail.orderDate);
            tv_total_price.setText(NumberUtils.formatDouble(orderDetail.goodsAmount));
            // Runs only when orderDetail is non-null, which refreshProductList relies on because
            // it reads orderDetail.goodsList without a check.
            refreshProductList();
        }
    }

    /**
     * Item whose edit button was last tapped. priceChangeListener writes into it, so it must be
     * set before the dialog reports back.
     */
    private NewProductBean productBean;
    public void refreshProductList(){
        // The same list is read by productEditListener, so the row tags set below are indexes into
        // it.
        goodsList =  orderDetail.goodsList;
        // Rows are cleared first because this runs again after every edit; without this, each edit
        // would append a second copy of the list.
        ll_product.removeAllViews();
        if (goodsList != null && !goodsList.isEmpty()) {
            for (int i = 0; i < goodsList.size(); i++) {
                NewProductBean bean = goodsList.get(i);
                // Inflating against ll_product with attachToRoot false keeps the row's own layout
                // params; addView attaches the row at the end of the loop.
                View itemView = LayoutInflater.from(this).inflate(R.layout.layout_receipt_order_product_item, ll_product,false);

                TextView tvName = itemView.findViewById(R.id.tv_product_name);
                tvName.setText(bean.goodsDesc);

                TextView tvRemark = itemView.findViewById(R.id.tv_product_remarks);
                tvRemark.setText(bean.note);

                TextView tvPrice = itemView.findViewById(R.id.tv_product_price);
                tvPrice.setText(""+ bean.price);

                TextView tv_unit = itemView.findViewById(R.id.tv_product_specification);
                tv_unit.setText("/" + bean.unit);

                TextView tvOrderCount = itemView.findViewById(R.id.tv_count);
                tvOrderCount.setText("下单数 " + NumberUtils.formatDouble(bean.qty));

                TextView tvReceiptCount = itemView.findViewById(R.id.tv_receipt_count);
                // A received quantity or price of zero or less falls back to the ordered value.
                // For example, qty 5 and price 3.2 with nothing received show 5 and 3.2 in the
                // receipt columns. The value is written back into the bean, so the dialog later
                // opens with it.
                if (bean.receiveQty <= 0) bean.receiveQty = bean.qty;
                if (bean.receivePrice <= 0) bean.receivePrice = bean.price;
                tvReceiptCount.setText(NumberUtils.formatDouble(bean.receiveQty) );

                TextView tvReceiptPrice = itemView.findViewById(R.id.tv_receipt_price);
                tvReceiptPrice.setText(NumberUtils.formatDouble(bean.receivePrice));

                ImageView iv_pic = itemView.findViewById(R.id.iv_pic);
                Glide.with(this).load(bean.imageUrl).into(iv_pic);

                final TextView tvEdit = itemView.findViewById(R.id.tv_update);
                // Stores the row index so the shared listener can find the item. The third row,
                // for example, gets tag 2 and maps to goodsList.get(2).
                tvEdit.setTag(R.string.key_tag_integer, i);
                tvEdit.setOnClickListener(productEditListener);
                ll_product.addView(itemView);
            }
        }
    }

    /**
     * One listener serves every row and tells the rows apart by the integer tag.
     */
    public View.OnClickListener productEditListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_update) {
                int position = (int) v.getTag(R.string.key_tag_integer);
                productBean = goodsList.get(position);
                // The dialog opens with the item's current received price and quantity.
                new PriceCountDialog(ReceiptOrderDetailActivity.this, priceChangeListener, productBean.receivePrice, productBean.receiveQty).show();
            }
        }
    };

    /**
     * A value of zero or less is ignored. Entering price 4.5 with quantity 0 sets the price and
     * keeps the old quantity; the list is then rebuilt to show the change.
     */
    LocationListener priceChangeListener = new LocationListener() {
        @Override
        public void onPriceQty(double price, double qty) {
            if (0 < price) {
                productBean.receivePrice = price;
            }
            if (0 < qty) {
                productBean.receiveQty = qty;
            }
            refreshProductList();
        }
    };


    private void initExtras() {

    }

    /**
     * signingClient must be set before the dialog opens, because both signature dialogs report to
     * the same signatureListener and the flag decides which slot it fills.
     */
    @OnClick(R.id.ll_customer_signatrue)
    void customerSignature(){
        signingClient = true;
        new SignatureDialog(ReceiptOrderDetailActivity.this,signatureListener).show();
    }
    @OnClick(R.id.ll_delivery_signatrue)
    void deliverySignature(){
        signingClient = false;
        new SignatureDialog(ReceiptOrderDetailActivity.this,signatureListener).show();
    }

    @OnClick(R.id.iv_back)
    void back(){
        finish();
    }
    @OnClick(R.id.tv_confirm)
    void confirmReceipt(){
        // Both signatures are required, and either one missing gives the same toast. Once both
        // exist, this only closes the screen.
        if(null == clientSignature){
            showToast("请先签名确认");
            return;
        }
        if(null == deliverySignature){
            showToast("请先签名确认");
            return;
        }
        finish();
    }



    /**
     * Bitmaps received from the signature dialogs. They stay referenced here until onDestroy
     * recycles them.
     */
    private Bitmap clientSignature;
    private Bitmap deliverySignature;
    private boolean signingClient;
    BitmapListener signatureListener = new BitmapListener() {
        @Override
        public void onImage(Bitmap filePath) {
            // The received Bitmap goes into the slot chosen by signingClient and is shown in its
            // ImageView. Signing the same side again replaces the earlier reference.
            if(signingClient){//签名客户确认
                clientSignature = filePath;
                iv_client_signature.setImageBitmap(clientSignature);
            }else {//签名送货人
                deliverySignature = filePath;
                iv_delivery_signature.setImageBitmap(deliverySignature);
            }

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Each bitmap is recycled and its field nulled, so nothing reads a recycled bitmap through
        // these fields afterwards.
        if(clientSignature != null){
            clientSignature.recycle();
            clientSignature = null;
        }

        if(deliverySignature != null){
            deliverySignature.recycle();
            deliverySignature = null;
        }
    }

    /**
     * Assigned by refreshProductList and read by productEditListener, so a tap always indexes the
     * list the rows were built from.
     */
    private ArrayList<NewProductBean> goodsList;

}
