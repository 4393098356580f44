/*
 * Shows one delivery order and lets the receiver sign for it. init builds the product list with an
 * inflated header and footer, then loadDeliveryDetail fetches the order for the intent's
 * deliveryId, and showDetail fills the views and rebuilds productItems, the list the adapter
 * displays. Signing runs as a chain: the signature dialog stores a bitmap, confirmDelivery
 * requires it, uploadSignature writes it to a file and uploads it, confirmReceiptOrder posts the
 * order with the returned image URL, and a success popup reloads the detail. Editing a product's
 * signed quantity posts an update whose response replaces orderDetail and redraws the screen. The
 * isSubmitting flag is shared by the upload and the quantity update, so a new submission of either
 * kind is ignored while one is pending.
 */
package com.quaveno.mall.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaveno.mall.util.JsonUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.quaveno.mall.R;
import com.quaveno.mall.callback.BitmapListener;
import com.quaveno.mall.callback.ScanConfirmListener;
import com.quaveno.mall.api.ApiClients;
import com.quaveno.mall.api.ApiService;
import com.quaveno.mall.api.ResponseCallback;
import com.quaveno.mall.base.BaseActivity;
import com.quaveno.mall.util.NetworkUtils;
import com.quaveno.mall.util.NumberUtils;
import com.quaveno.mall.util.ToastUtils;
import com.quaveno.mall.model.UploadImageBean;
import com.quaveno.mall.model.delivery.DeliveryOrderDetailBean;
import com.quaveno.mall.model.delivery.DeliveryProductBean;
import com.quaveno.mall.model.delivery.MultiDeliveryProductBean;
import com.quaveno.mall.model.request.ScanGoodsConfirmRequest;
import com.quaveno.mall.ui.adapter.DeliveryOrderAdapter;
import com.quaveno.mall.widget.AddSuccessPopWindow;
import com.quaveno.mall.widget.GoodsSignedQtyDialog;
import com.quaveno.mall.widget.SignatureDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeliveryOrderDetailActivity extends BaseActivity {

    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.loading_view)
    View loading_view;
    @BindView(R.id.rl_content)
    RelativeLayout rl_content;
    @BindView(R.id.ll_ex)
    View ll_ex;
    @BindView(R.id.rl_bottom)
    RelativeLayout rl_bottom;
    @BindView(R.id.tv_ex_reason)
    TextView tv_ex_reason;
    /**
     * Header and footer views are looked up in init from separately inflated layouts, so these
     * fields stay null until init has run.
     */
    private RelativeLayout rl_sign;

    private TextView tv_receiver, tv_receiver_address, tv_receiver_phone, tv_switch, tv_sign_order;
    private TextView tv_total_price, tv_total_qty, tv_delivery_time, tv_order_time, tv_order_no, tv_remark;
    private TextView tv_delivery_title;
    private LinearLayout ll_goods_text_tip;
    private ImageView iv_switch, iv_signature;

    private ApiService deliveryApi;

    private DeliveryOrderDetailBean orderDetail;
    private DeliveryOrderAdapter deliveryOrderAdapter;

    /**
     * When true the items use ITEM_CART_TEXT, otherwise ITEM_CART_PIC; switchBrowseMode flips it
     * and showDetail reads it again, so a reload keeps the chosen mode.
     */
    private boolean isImageMode;
    /**
     * Set when an upload or quantity update starts and cleared on each of their success and
     * failure paths; while set, new submissions return at once.
     */
    private boolean isSubmitting;

    /**
     * Survives reloads: showDetail shows it again while receiveFlag is 0, and confirmDelivery
     * refuses to submit while it is null.
     */
    private Bitmap signatureBitmap;
    private GoodsSignedQtyDialog editProductDialog;
    private AddSuccessPopWindow addSuccessPopWindow;

    /**
     * Uses the external storage root when it is mounted, else a fixed fallback path; saveDir below
     * it holds the signature files written before upload.
     */
    private String storageRoot = Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED) ? Environment
            .getExternalStorageDirectory().getAbsolutePath() : "/mnt/sdcard";
    private String saveDir = storageRoot + "/wjhmall/";
    /**
     * Replaced by the parsed upload response; confirmReceiptOrder reads the URL of its first
     * entry.
     */
    private ArrayList<UploadImageBean> uploadedImages = new ArrayList<>();

    private long deliveryId;
    private String isCanConfirmReceipt;

    /**
     * The adapter's backing list: showDetail clears and refills this same instance and
     * switchBrowseMode changes item types in place, so the adapter sees both after a notify or
     * setNewData.
     */
    private ArrayList<MultiDeliveryProductBean> productItems = new ArrayList<>();
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_switch:
                    switchBrowseMode();
                    break;
                case R.id.rl_sign://签名。提交前必须确认签名
                    // The dialog hands the drawn bitmap back through signatureCallback.
                    SignatureDialog signatureDialog = new SignatureDialog(DeliveryOrderDetailActivity.this, signatureCallback);
                    signatureDialog.show();
                    break;
            }
        }
    };

    BitmapListener signatureCallback = new BitmapListener() {
        @Override
        public void onImage(Bitmap bitmap) {
            // A new signature replaces any earlier one, and the image takes the place of the
            // prompt text.
            signatureBitmap = bitmap;
            tv_sign_order.setVisibility(View.GONE);
            iv_signature.setVisibility(View.VISIBLE);
            iv_signature.setImageBitmap(signatureBitmap);
        }
    };

    ScanConfirmListener scanConfirmListener = new ScanConfirmListener() {
        @Override
        public void onScanConfirm(ScanGoodsConfirmRequest request) {
            // Ignores the edit while another submission is pending; the dialog then stays open.
            if (isSubmitting) return;
            isSubmitting = true;
            // Ties the edit to the order currently loaded on screen.
            request.deliveryId = orderDetail.deliveryId;
            ApiClients.createGatewayClient().create(ApiService.class).updateDeliveryData(request).enqueue(new ResponseCallback() {
                @Override
                protected void handleData(String data) {
                    isSubmitting = false;
                    // The response carries the whole updated order, which replaces orderDetail and
                    // redraws the list; the dialog is dismissed after any successful response but
                    // stays open on error so the user can retry from it.
                    orderDetail = JsonUtils.fromJson(data, DeliveryOrderDetailBean.class);
                    if (orderDetail != null) showDetail();
                    editProductDialog.dismiss();
                }

                @Override
                protected void showError(Throwable e, String s) {
                    isSubmitting = false;
                    showToast(TextUtils.isEmpty(s) ? "提交失败,请重试" : s);
                }
            });
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_delivery_order_detail;
    }

    @Override
    public void init() {
        statusBarHelper.statusBarDarkFont(true).titleBar(ll_title).init();
        // Falls back to 0 when the extra is missing.
        deliveryId = getIntent().getLongExtra("deliveryId", 0);
        isCanConfirmReceipt = getIntent().getStringExtra("isCanConfirmReceiptTag");
        deliveryApi = ApiClients.createGatewayClient().create(ApiService.class);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Inflated without a parent because the adapter hosts it as a header, so it scrolls with
        // the products.
        View header = LayoutInflater.from(this).inflate(R.layout.layout_delivery_order_header, null);
        tv_receiver = header.findViewById(R.id.tv_receiver);
        tv_receiver_phone = header.findViewById(R.id.tv_receiver_phone);
        tv_receiver_address = header.findViewById(R.id.tv_receiver_address);
        tv_switch = header.findViewById(R.id.tv_switch);
        iv_switch = header.findViewById(R.id.iv_switch);
        ll_goods_text_tip = header.findViewById(R.id.ll_goods_text_tip);
        header.findViewById(R.id.ll_switch).setOnClickListener(clickListener);

        View footer = LayoutInflater.from(this).inflate(R.layout.layout_delivery_order_detail_footer, null);
        tv_delivery_time = footer.findViewById(R.id.tv_delivery_time);
        tv_delivery_title = footer.findViewById(R.id.tv_delivery_title);
        tv_order_time = footer.findViewById(R.id.tv_order_time);
        tv_order_no = footer.findViewById(R.id.tv_order_no);
        tv_remark = footer.findViewById(R.id.tv_remark);
        tv_total_price = footer.findViewById(R.id.tv_total_price);
        tv_total_qty = footer.findViewById(R.id.tv_total_qty);
        rl_sign = footer.findViewById(R.id.rl_sign);
        iv_signature = footer.findViewById(R.id.iv_signatrue);
        tv_sign_order = footer.findViewById(R.id.tv_sign_order);

        footer.findViewById(R.id.rl_sign).setOnClickListener(clickListener);
        // Header and footer are attached before the adapter is set, so the first layout already
        // includes them.
        deliveryOrderAdapter = new DeliveryOrderAdapter(productItems);
        deliveryOrderAdapter.addHeaderView(header);
        deliveryOrderAdapter.addFooterView(footer);
        recyclerView.setAdapter(deliveryOrderAdapter);
        deliveryOrderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_edit) {
                    // A new dialog is built for each click on the edit icon; it is kept in
                    // editProductDialog so the update response can dismiss it.
                    editProductDialog = new GoodsSignedQtyDialog(DeliveryOrderDetailActivity.this, productItems.get(position).productBean, scanConfirmListener);
                    editProductDialog.show();
                }
            }
        });
        loadDeliveryDetail();
    }

    private void loadDeliveryDetail() {
        deliveryApi.getDeliveryPaperById(deliveryId).enqueue(new ResponseCallback() {
            @Override
            protected void handleData(String data) {
                // The loading view is hidden here only on success; showLoadError hides it on
                // failure.
                loading_view.setVisibility(View.GONE);
                orderDetail = JsonUtils.fromJson(data, DeliveryOrderDetailBean.class);
                if (orderDetail != null) showDetail();
            }

            @Override
            protected void showError(Throwable e, String s) {
                showLoadError();
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void showDetail() {
        // With receiveFlag 0 the confirm bar and signing prompt are shown; with 1 the stored
        // signature image is shown and the row is locked.
        int receiveFlag = orderDetail.receiveFlag;
        String buttonSwitch = orderDetail.buttonSwitch;
        // Takes the third character from the end: for "10100" (length 5), substring(2, 3) gives
        // "1". The string needs at least three characters and that character must be a digit,
        // because Integer.valueOf parses it below.
        String switchFlag = buttonSwitch.substring(buttonSwitch.length() - 3, buttonSwitch.length() - 2);

        rl_content.setVisibility(View.VISIBLE);
        rl_bottom.setVisibility(receiveFlag == 0 ? View.VISIBLE : View.GONE);
        ll_ex.setVisibility(View.GONE);

        tv_sign_order.setVisibility(receiveFlag == 0 ? View.VISIBLE : View.GONE);
        if (receiveFlag == 0) {
            // A signature drawn before a reload, for example after a quantity edit, is shown again
            // instead of the prompt.
            if (signatureBitmap != null) {
                iv_signature.setVisibility(View.VISIBLE);
                iv_signature.setImageBitmap(signatureBitmap);
                tv_sign_order.setVisibility(View.GONE);
            } else iv_signature.setVisibility(View.GONE);
        }

        if (1 == receiveFlag) {//已签收
            // A signed order without a stored URL hides the signature row; otherwise its image is
            // loaded from the URL. The row is made unclickable so no new signature can be drawn.
            if (TextUtils.isEmpty(orderDetail.receiverSignUrl)) rl_sign.setVisibility(View.GONE);
            else {
                iv_signature.setVisibility(View.VISIBLE);
                Glide.with(this).load(orderDetail.receiverSignUrl).into(iv_signature);
            }
            rl_sign.setClickable(false);
        }

        tv_receiver.setText(orderDetail.receiveName);
        tv_receiver_phone.setText(orderDetail.receivePhone);
        tv_receiver_address.setText(orderDetail.receiveAddress);
        // goodsAmount is a number object, unboxed and formatted by NumberUtils behind a currency
        // sign.
        tv_total_price.setText("¥" + NumberUtils.formatDouble(orderDetail.goodsAmount.doubleValue()));
        tv_delivery_time.setText(orderDetail.deliveryDate);
        tv_order_time.setText(orderDetail.orderDate);
        tv_order_no.setText(orderDetail.orderPaperNo);
        tv_remark.setText(orderDetail.note);
        // The count is the number of lines in goodsList, not a sum of quantities.
        tv_total_qty.setText("共 " + orderDetail.goodsList.size() + " 件  合计：");

        // Rebuilds items from the server list using the type that matches isImageMode, so the
        // browse mode survives each reload.
        productItems.clear();
        ArrayList<DeliveryProductBean> goodsList = orderDetail.goodsList;
        for (int i = 0; i < goodsList.size(); i++) {
            MultiDeliveryProductBean bean = new MultiDeliveryProductBean(isImageMode ? MultiDeliveryProductBean.ITEM_CART_TEXT : MultiDeliveryProductBean.ITEM_CART_PIC, goodsList.get(i));
            productItems.add(bean);
        }
        // Flags are set before the new data so rows bind with the current signed state and switch
        // value.
        deliveryOrderAdapter.setFlags(receiveFlag, Integer.valueOf(switchFlag));
        deliveryOrderAdapter.setNewData(productItems);
        // Any switchFlag other than "1" hides the confirm bar and signature row even when
        // receiveFlag is 0, so the order cannot be signed here.
        if (!switchFlag.equals("1")) {
            rl_bottom.setVisibility(View.GONE);
            rl_sign.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the list with the error panel and picks the message by connectivity: no network
     * gives the network tip, otherwise the server tip.
     */
    private void showLoadError() {
        rl_content.setVisibility(View.VISIBLE);
        loading_view.setVisibility(View.GONE);
        ll_ex.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        rl_bottom.setVisibility(View.GONE);

        if (!NetworkUtils.isNetworkConnected(this)) tv_ex_reason.setText(R.string.tip_network_failed);
        else tv_ex_reason.setText(R.string.tip_server_failed);
    }

    /**
     * Only retypes the existing items and redraws them, with no request; the label and icon
     * describe the mode the user can switch back to.
     */
    private void switchBrowseMode() {
        int viewType;
        if (!isImageMode) {
            isImageMode = true;
            viewType = MultiDeliveryProductBean.ITEM_CART_TEXT;
            tv_switch.setText("图片展示");
            iv_switch.setImageResource(R.drawable.ic_switch_image);
            ll_goods_text_tip.setVisibility(View.VISIBLE);
        } else {
            isImageMode = false;
            viewType = MultiDeliveryProductBean.ITEM_CART_PIC;
            tv_switch.setText("表格展示");
            iv_switch.setImageResource(R.drawable.ic_swtich_form);
            ll_goods_text_tip.setVisibility(View.GONE);
        }
        for (int i = 0; i < productItems.size(); i++) productItems.get(i).itemType = viewType;
        deliveryOrderAdapter.notifyDataSetChanged();
    }


    @OnClick(R.id.tv_confirm_order)
    void confirmDelivery() {
        // Without a signature a toast is shown and the list scrolls to its last adapter position,
        // which is the footer holding the signature row.
        if (signatureBitmap == null) {
            showToast("请确认签名");
            int lastPos = deliveryOrderAdapter.getItemCount() - 1;
            recyclerView.smoothScrollToPosition(lastPos);
            return;
        }
        uploadSignature();
    }

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }


    /**
     * Saves the bitmap to a file named by the current time in milliseconds and sends it as the
     * single multipart form part "file".
     */
    private void uploadSignature() {
        if (isSubmitting) return;
        loading_view.setVisibility(View.VISIBLE);
        isSubmitting = true;
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        File f;
        try {
            f = saveBitmapToFile(signatureBitmap, System.currentTimeMillis() + ".png");
            RequestBody photoRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), f);
            builder.addFormDataPart("file", f.getName(), photoRequestBody);
        } catch (IOException e) {
            e.printStackTrace();
            uploadFailed();
            return;
        }
        MultipartBody multipartBody = builder.build();
        List<MultipartBody.Part> parts = multipartBody.parts();
        deliveryApi.uploadImages(parts).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Success needs a body whose "code" is 0 and whose "data" array holds at least one
                // image; every other outcome goes to uploadFailed, except an empty array, which
                // ends the submission with no message and no confirmation.
                if (response.body() != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        if (jsonObject.getInt("code") == 0) {
                            JSONArray data = jsonObject.getJSONArray("data");
                            uploadedImages = new Gson().fromJson(data.toString(), new TypeToken<ArrayList<UploadImageBean>>() {
                            }.getType());

                            if (!uploadedImages.isEmpty()) confirmReceiptOrder();
                            else {
                                isSubmitting = false;
                                loading_view.setVisibility(View.GONE);
                            }
                        } else {
                            uploadFailed();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        uploadFailed();
                    } catch (IOException e) {
                        e.printStackTrace();
                        uploadFailed();
                    }
                } else {
                    uploadFailed();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                uploadFailed();
            }
        });
    }

    /**
     * Shared failure path: shows the retry toast and clears the flag and loading view so the
     * confirm button works again.
     */
    private void uploadFailed() {
        ToastUtils.showToast(DeliveryOrderDetailActivity.this, "签名上传失败,请重试");
        isSubmitting = false;
        loading_view.setVisibility(View.GONE);
    }

    /**
     * Relies on the caller having checked that uploadedImages is not empty; the first URL is
     * written into orderDetail and the whole order is posted.
     */
    private void confirmReceiptOrder() {
        orderDetail.receiverSignUrl = uploadedImages.get(0).furl;
        deliveryApi.confirmDeliveryPaper(orderDetail).enqueue(new ResponseCallback() {
            @Override
            protected void handleData(String data) {
                isSubmitting = false;
                loading_view.setVisibility(View.GONE);
                showSuccessPopup("确认签收成功");
            }

            @Override
            protected void showError(Throwable e, String s) {
                isSubmitting = false;
                loading_view.setVisibility(View.GONE);
                ToastUtils.showToast(DeliveryOrderDetailActivity.this, TextUtils.isEmpty(s) ? "确认签收失败,请重试" : s);
            }
        });
    }

    /**
     * The popup ignores back presses and outside touches; after 1000 ms it is dismissed and the
     * detail reloaded, so the screen then shows the order as the server reports it.
     */
    private void showSuccessPopup(String msg) {
        addSuccessPopWindow = (AddSuccessPopWindow) new XPopup.Builder(this)
                .popupAnimation(PopupAnimation.valueOf("ScaleAlphaFromCenter"))
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(new AddSuccessPopWindow(this, msg))
                .show();

        addSuccessPopWindow.postDelayed(new Runnable() {
            @Override
            public void run() {
                addSuccessPopWindow.dismiss();
                loadDeliveryDetail();
            }
        }, 1000);
    }

    /**
     * Creates saveDir with mkdir, which makes only the last directory level, then writes the
     * bitmap at quality 100 and returns the file for upload; an existing file with the same name
     * is overwritten.
     */
    public File saveBitmapToFile(Bitmap bitmap, String filename) throws IOException {
        File file = new File(saveDir);
        if (!file.exists()) file.mkdir();
        File photofile = new File(saveDir + filename);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(photofile));
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        bos.flush();
        bos.close();
        return photofile;
    }
}
