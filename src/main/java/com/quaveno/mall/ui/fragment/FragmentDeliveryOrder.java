/*
 * Shows one delivery order fetched from the gateway, lets the user change the received price and
 * quantity of each product, collects a customer and a delivery signature, and confirms receipt.
 * Data flows from init through loadDeliveryOrder into bindDeliveryOrder and refreshProductList.
 * Product edits go through productUpdateListener to a PriceCountDialog, and priceQtyCallback
 * changes the chosen bean inside deliveryOrder before re-rendering and asking the server for a new
 * total. Confirming needs both signature bitmaps: they are written to files, uploaded in one
 * multipart request, and the first two returned URLs are put into the order, which is then posted.
 * The shared fields isCustomerSignature, productBean and submitting tell the shared callbacks
 * which slot, product or step they apply to.
 */
package com.quaveno.mall.ui.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.quaveno.mall.R;
import com.quaveno.mall.callback.BitmapListener;
import com.quaveno.mall.callback.LocationListener;
import com.quaveno.mall.api.ApiClients;
import com.quaveno.mall.api.ApiService;
import com.quaveno.mall.base.BaseFragment;
import com.quaveno.mall.util.DateUtils;
import com.quaveno.mall.util.NumberUtils;
import com.quaveno.mall.util.ToastUtils;
import com.quaveno.mall.model.UploadImageBean;
import com.quaveno.mall.model.order.DeliveryOrderBean;
import com.quaveno.mall.model.product.NewProductBean;
import com.quaveno.mall.widget.AddSuccessPopWindow;
import com.quaveno.mall.widget.PriceCountDialog;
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

public class FragmentDeliveryOrder extends BaseFragment {
    @BindView(R.id.sl_content)
    ScrollView sl_content;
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
    @BindView(R.id.ll_customer_signatrue)
    RelativeLayout ll_customer_signatrue;
    @BindView(R.id.ll_delivery_signatrue)
    RelativeLayout ll_delivery_signatrue;
    @BindView(R.id.rl_bottom)
    RelativeLayout rl_bottom;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.loading_view)
    View loading_view;
    @BindView(R.id.rl_empty)
    RelativeLayout rl_empty;

    /**
     * Set by the two signature click handlers just before the dialog opens; signatureCallback
     * reads it to decide which bitmap and image view receive the result, because both dialogs
     * share one callback.
     */
    private boolean isCustomerSignature;
    /**
     * Uses the external storage directory when it is mounted, otherwise a fixed fallback path.
     */
    private String storageRoot = Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)
            ? Environment.getExternalStorageDirectory().getAbsolutePath() : "/mnt/sdcard";
    /**
     * Directory for the signature files; saveBitmap creates it with a single-level mkdir if it is
     * absent.
     */
    private String saveDir = storageRoot + "/demoshop/";
    private Bitmap clientSignatureBitmap;
    private Bitmap deliverySignatureBitmap;
    private ApiService apiService;
    /**
     * Read from the "order_no" argument, defaulting to 0 when absent.
     */
    private int orderId;
    /**
     * Same list object as deliveryOrder.goodsList, so edits to its elements also change the order
     * body later sent by refreshTotalPrice and receiveOrder.
     */
    private ArrayList<NewProductBean> productList;
    private DeliveryOrderBean deliveryOrder;
    private boolean submitting;
    /**
     * Replaced by the upload response; index 0 is taken as the customer signature and index 1 as
     * the delivery signature, matching the order in which the parts were added.
     */
    private ArrayList<UploadImageBean> uploadedImages = new ArrayList<>();
    /**
     * Product whose edit link was clicked last; priceQtyCallback writes the dialog result into it.
     */
    private NewProductBean productBean;
    private AddSuccessPopWindow successPopWindow;
    private CountDownTimer successCountDown;
    /**
     * Copied from deliveryOrder.group; a value of 3 puts the screen into read-only mode here and
     * in refreshProductList.
     */
    private int deliveryStatus;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_delivery_order;
    }

    @Override
    public void init() {
        // Every request in this fragment goes through apiService, so it must be created before
        // loadDeliveryOrder runs.
        apiService = ApiClients.createGatewayClient().create(ApiService.class);
        orderId = getArguments().getInt("order_no", 0);
        loadDeliveryOrder();
    }

    /**
     * Only a non-null body with code 0 is processed. A null data object shows the empty state. A
     * non-zero code, a parse error or a network failure leaves the screen as it was.
     */
    private void loadDeliveryOrder() {
        apiService.getDeliveryDetail(orderId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        if (0 == jsonObject.getInt("code")) {
                            JSONObject dataObj = jsonObject.optJSONObject("data");
                            if (dataObj != null) {
                                Gson gson = new Gson();
                                // Gson maps the data object onto the bean; bindDeliveryOrder then
                                // fills the views from it.
                                deliveryOrder = gson.fromJson(dataObj.toString(), DeliveryOrderBean.class);
                                bindDeliveryOrder();
                            } else {
                                rl_empty.setVisibility(View.VISIBLE);
                                rl_bottom.setVisibility(View.GONE);
                                sl_content.setVisibility(View.GONE);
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

    @SuppressLint("ResourceAsColor")
    public void bindDeliveryOrder() {
        if (deliveryOrder != null) {
            deliveryStatus = deliveryOrder.group;
            tv_receiver.setText(deliveryOrder.receiveName);
            tv_receiver_phone.setText(deliveryOrder.receivePhone);
            tv_receiver_address.setText(deliveryOrder.receiveAddress);
            tv_order_id.setText("" + deliveryOrder.orderId);
            // Formats the deliveryDateL timestamp with a minute-precision pattern.
            tv_delivery_time.setText(DateUtils.formatTimestamp(deliveryOrder.deliveryDateL, "yyyy-MM-dd HH:mm"));
            tv_remarks.setText(deliveryOrder.note);
            tv_order_time.setText(deliveryOrder.orderDate);
            tv_total_price.setText("¥ " + NumberUtils.formatDouble(deliveryOrder.goodsAmount));
            // Status 3 hides the confirm button and disables both signature areas, so neither
            // dialog can open.
            if (3 == deliveryStatus) {
                tv_confirm.setVisibility(View.GONE);
                ll_customer_signatrue.setEnabled(false);
                ll_delivery_signatrue.setEnabled(false);
            }
            refreshProductList();
        } else {
            rl_empty.setVisibility(View.VISIBLE);
            rl_bottom.setVisibility(View.GONE);
            sl_content.setVisibility(View.GONE);
        }
    }

    /**
     * Clears and rebuilds every product row on each call, so calling it again after an edit shows
     * the new receive values. Each row's edit link carries its list position as a tag.
     */
    public void refreshProductList() {
        productList = deliveryOrder.goodsList;
        ll_product.removeAllViews();
        if (productList != null && !productList.isEmpty()) {
            for (int i = 0; i < productList.size(); i++) {
                NewProductBean productBean = productList.get(i);
                // Inflated with attachToRoot false so the row gets its layout params from
                // ll_product; it is added explicitly at the end of the loop.
                View view = LayoutInflater.from(getViewContext()).inflate(R.layout.layout_receipt_order_product_item,
                        ll_product, false);
                ((TextView) view.findViewById(R.id.tv_product_name)).setText(productBean.goodsDesc);
                ((TextView) view.findViewById(R.id.tv_product_remarks)).setText(productBean.note);
                ((TextView) view.findViewById(R.id.tv_product_price)).setText(productBean.outPrice + "");
                ((TextView) view.findViewById(R.id.tv_product_specification)).setText("/" + productBean.outUnit);
                ((TextView) view.findViewById(R.id.tv_count)).setText("下单数 " + NumberUtils.formatDouble(productBean.outQty));
                ((TextView) view.findViewById(R.id.tv_receipt_count)).setText(NumberUtils.formatDouble(productBean.receiveQty));
                ((TextView) view.findViewById(R.id.tv_receipt_price)).setText(NumberUtils.formatDouble(productBean.receivePrice));
                Glide.with(this).load(productBean.imageUrl).into(((ImageView) view.findViewById(R.id.iv_pic)));
                TextView tv_update = view.findViewById(R.id.tv_update);
                if (3 == deliveryStatus) {
                    tv_update.setVisibility(View.GONE);
                } else {
                    // The tag stores position i; productUpdateListener uses it to look the bean up
                    // in productList, so the list must not change between rendering and a click.
                    tv_update.setTag(R.string.key_tag_integer, i);
                    tv_update.setOnClickListener(productUpdateListener);
                }
                ll_product.addView(view);
            }
        }
    }

    @OnClick(R.id.ll_customer_signatrue)
    void customerSignature() {
        isCustomerSignature = true;
        new SignatureDialog(getViewContext(), signatureCallback).show();
    }

    @OnClick(R.id.ll_delivery_signatrue)
    void deliverySignature() {
        isCustomerSignature = false;
        new SignatureDialog(getViewContext(), signatureCallback).show();
    }

    /**
     * Receives the bitmap drawn in SignatureDialog and stores and shows it in the slot chosen by
     * isCustomerSignature; signing the same slot again replaces the stored bitmap.
     */
    BitmapListener signatureCallback = new BitmapListener() {

        @Override
        public void onImage(Bitmap bitmap) {
            if (isCustomerSignature) {
                clientSignatureBitmap = bitmap;
                iv_client_signature.setImageBitmap(clientSignatureBitmap);
            } else {
                deliverySignatureBitmap = bitmap;
                iv_delivery_signature.setImageBitmap(deliverySignatureBitmap);
            }

        }

    };

    /**
     * Posts the whole order, including the edited receive prices and quantities, and on code 0
     * writes the returned number into the total field.
     */
    public void refreshTotalPrice() {
        apiService.getReceiveTotalAmount(deliveryOrder).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        if (0 == jsonObject.getInt("code")) {
                            // optDouble yields NaN when data is missing or not numeric.
                            double totalPrice = jsonObject.optDouble("data");
                            tv_total_price.setText(NumberUtils.formatDouble(totalPrice));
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
     * Recovers the row index from the tag, remembers that bean in productBean, and opens the
     * dialog prefilled with its current receive price and quantity.
     */
    public View.OnClickListener productUpdateListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.tv_update) {
                int index = (Integer) view.getTag(R.string.key_tag_integer);
                productBean = productList.get(index);
                new PriceCountDialog(getViewContext(), priceQtyCallback, productBean.receivePrice,
                        productBean.receiveQty).show();
            }
        }
    };

    /**
     * A price or quantity of zero or less is ignored, so neither can be set to zero. For example,
     * price 0 and quantity 5 changes only receiveQty to 5. The list is then re-rendered and the
     * server total is requested again.
     */
    LocationListener priceQtyCallback = new LocationListener() {
        @Override
        public void onPriceQty(double price, double quantity) {
            if (0 < price) {
                productBean.receivePrice = price;
            }
            if (0 < quantity) {
                productBean.receiveQty = quantity;
            }
            refreshProductList();
            refreshTotalPrice();
        }
    };

    /**
     * Both signatures are required; the same prompt is shown whichever one is missing.
     */
    @OnClick(R.id.tv_confirm)
    void confirmReceipt() {
        if (null == clientSignatureBitmap) {
            showToast("请先签名确认");
            return;
        }
        if (null == deliverySignatureBitmap) {
            showToast("请先签名确认");
            return;
        }
        uploadSignaturesAndConfirm();
    }

    private void uploadSignaturesAndConfirm() {
        loading_view.setVisibility(View.VISIBLE);
        // submitting blocks a second upload while one is in flight. It is cleared on upload
        // failure, on an incomplete result, and on any receiveOrder response.
        if (submitting) {
            return;
        }
        submitting = true;

        // Both images go under the same part name "file"; the server's response list is read back
        // in this order.
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        try {
            File file = saveBitmap(clientSignatureBitmap, System.currentTimeMillis() + ".png");
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            multipartBuilder.addFormDataPart("file", file.getName(), requestBody);
            file = saveBitmap(deliverySignatureBitmap, System.currentTimeMillis() + ".png");
            requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            multipartBuilder.addFormDataPart("file", file.getName(), requestBody);
        } catch (IOException e) {
            e.printStackTrace();
            uploadFailed();
            return;
        }
        // The built body is split into its parts so they can be passed as a list to uploadImages.
        List<MultipartBody.Part> parts = multipartBuilder.build().parts();
        apiService.uploadImages(parts).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        if (0 == jsonObject.getInt("code")) {
                            JSONArray dataArr = jsonObject.getJSONArray("data");
                            Gson gson = new Gson();
                            uploadedImages = gson.fromJson(dataArr.toString(),
                                    new TypeToken<ArrayList<UploadImageBean>>() {
                                    }.getType());
                            // A result without both images ends the submission silently, without a message.
                            if (uploadedImages != null && uploadedImages.size() >= 2) {
                                confirmReceiptOrder();
                            } else {
                                submitting = false;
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
     * Clears submitting and hides the loading view so that pressing confirm again starts a new
     * upload.
     */
    private void uploadFailed() {
        ToastUtils.showToast(getContext(), "签名上传失败,请重试");
        submitting = false;
        loading_view.setVisibility(View.GONE);
    }

    /**
     * Can only be reached after the upload returned at least two images, so indexes 0 and 1 exist.
     */
    private void confirmReceiptOrder() {
        deliveryOrder.receiveUserSignUrl = uploadedImages.get(0).furl;
        deliveryOrder.receiveDeliverySignUrl = uploadedImages.get(1).furl;
        apiService.receiveOrder(deliveryOrder).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Cleared before the body is parsed, so a second confirm is possible after any
                // response, successful or not.
                submitting = false;
                loading_view.setVisibility(View.GONE);
                if (response.body() != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        if (0 == jsonObject.getInt("code")) {
                            showSuccessPopup("确认收货成功");
                        } else {
                            ToastUtils.showToast(getContext(), "确认收货失败,请重试");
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
                loading_view.setVisibility(View.GONE);
                submitting = false;
                ToastUtils.showToast(getContext(), "确认收货失败,请重试");
            }
        });
    }

    /**
     * autoDismiss is false so the popup stays up until the timer ends; after 1500 ms it is
     * dismissed and the hosting activity is then finished.
     */
    private void showSuccessPopup(String msg) {
        successPopWindow = (AddSuccessPopWindow) new XPopup
                .Builder(getViewContext())
                .popupAnimation(PopupAnimation.valueOf("ScaleAlphaFromCenter"))
                .autoDismiss(false)
                .asCustom(new AddSuccessPopWindow(getViewContext(), msg)).show();
        // Runs 1500 ms in total; the 10 ms ticks do nothing, and only onFinish matters.
        successCountDown = new CountDownTimer(1500, 10) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                successPopWindow.dismissWith(new Runnable() {
                    public void run() {
                        getActivity().finish();
                    }
                });
            }
        };
        successCountDown.start();
    }

    /**
     * Creates the directory when needed, writes the bitmap at quality 100 and returns the file. An
     * IOException reaches uploadSignaturesAndConfirm, which reports the upload as failed.
     */
    public File saveBitmap(Bitmap bitmap, String fileName) throws IOException {
        File file = new File(saveDir);
        if (!file.exists()) {
            file.mkdir();
        }
        file = new File(saveDir + fileName);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos); //把数据写入文件
        bos.flush();
        bos.close();
        return file;
    }

    /**
     * Recycles both signature bitmaps and cancels the timer so its onFinish cannot dismiss the
     * popup or finish the activity after the fragment is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != clientSignatureBitmap) {
            clientSignatureBitmap.recycle();
            clientSignatureBitmap = null;
        }
        if (null != deliverySignatureBitmap) {
            deliverySignatureBitmap.recycle();
            deliverySignatureBitmap = null;
        }
        if (successCountDown != null) {
            successCountDown.cancel();
        }
    }
}
