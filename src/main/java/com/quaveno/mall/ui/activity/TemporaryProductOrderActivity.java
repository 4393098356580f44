/*
 * Collects a temporary product's name, quantity, spec, optional remark and up to three photos,
 * then sends it to the server, either to the cart or, when the fromType extra is "6001", to an
 * order. Pressing confirm validates the fields, sets the submitting flag and shows the loading
 * view. If photos were picked, uploadImages posts them first and its success path calls
 * submitProduct with the returned image URLs; otherwise submitProduct runs at once. Every network
 * outcome clears the submitting flag and hides the loading view. A successful submit shows a popup
 * that closes the screen after 1.5 seconds, and selectedImagePaths is shared by the picker result,
 * the delete callback and the upload.
 */
package com.quaveno.mall.ui.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.quaveno.mall.R;
import com.quaveno.mall.api.ApiClients;
import com.quaveno.mall.api.ApiService;
import com.quaveno.mall.base.BaseActivity;
import com.quaveno.mall.util.SpecialCharFilter;
import com.quaveno.mall.util.GlideImageLoader;
import com.quaveno.mall.model.MessageEvent;
import com.quaveno.mall.model.UploadImageBean;
import com.quaveno.mall.model.product.NewProductBean;
import com.quaveno.mall.model.request.TempGoodsRequestBean;
import com.quaveno.mall.ui.FullyGridLayoutManager;
import com.quaveno.mall.ui.adapter.GridImageAdapter;
import com.quaveno.mall.widget.AddSuccessPopWindow;
import com.quaveno.mall.widget.DecimalInputWatcher;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 临时商品录入(加入购物车)，fromType=6001 时加入订单
 */
public class TemporaryProductOrderActivity extends BaseActivity implements GridImageAdapter.OnDeleteListener {

    @BindView(R.id.ll_title)
    LinearLayout ll_title;

    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    @BindView(R.id.et_name)
    EditText et_name;

    @BindView(R.id.et_quantity)
    EditText et_quantity;

    @BindView(R.id.et_spec)
    EditText et_spec;

    @BindView(R.id.et_remark)
    EditText et_remark;

    //loading
    @BindView(R.id.loading_view)
    View loading_view;

    /**
     * Gateway client built in init; every upload and submit call goes through it, so init must run
     * before confirm.
     */
    private ApiService productApi;

    //用于存储从相册选择的图片
    List<String> selectedImagePaths = new ArrayList<>();
    /**
     * Holds only the paths from the most recent picker result, while selectedImagePaths keeps
     * every pick and is what the adapter shows and what gets uploaded.
     */
    List<String> newImagePaths = new ArrayList<>();
    /**
     * Server results of the last upload, whose furl values submitProduct sends; confirm clears it
     * when no photos are picked, so images from an earlier upload are not resent.
     */
    private ArrayList<UploadImageBean> uploadedImages = new ArrayList<>();

    private Map<String, RequestBody> requestBodyMap;
    /**
     * Blocks a second submission while a request is in flight; confirm sets it, and only
     * uploadFailed and the submit callbacks clear it.
     */
    private boolean submitting = false;

    /**
     * Read from the fromType extra; the value "6001" hides the tip, switches to addTempGoodsV2 and
     * makes a successful submit post a new-product event.
     */
    private String fromType;
    private int menuId;

    private GridImageAdapter imageAdapter;

    private AddSuccessPopWindow successPopWindow;
    /**
     * Created for each success popup and kept in a field so onDestroy can cancel it.
     */
    private CountDownTimer countDownTimer;

    @BindView(R.id.tv_tip)
    TextView tv_tip;

    @Override
    public int getLayoutId() {
        return R.layout.activity_temporary_order;
    }

    @Override
    public void init() {
        statusBarHelper.statusBarDarkFont(true)
                .titleBar(ll_title)
                .init();

        productApi = ApiClients.createGatewayClient().create(ApiService.class);

        fromType = getIntent().getStringExtra("fromType");
        menuId = getIntent().getIntExtra("menu_id",0);

        et_quantity.addTextChangedListener(new DecimalInputWatcher(et_quantity));
        // Name and remark are capped at 15 characters and spec at 10, and each also passes through
        // SpecialCharFilter.
        et_name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15),
                new SpecialCharFilter()});
        et_remark.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15),
                new SpecialCharFilter()});
        et_spec.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10),
                new SpecialCharFilter()});

        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager
                .VERTICAL, false);
        recyclerView.setLayoutManager(manager);

        imageAdapter = new GridImageAdapter(this,imageAdapterListener,this);
        imageAdapter.setData(newImagePaths);
        // The adapter is capped at three items, and the picker's maxSelectable uses the same
        // limit, so the total never goes past three.
        imageAdapter.setMaxCount(3);
        recyclerView.setAdapter(imageAdapter);

        //fromType=6001 时隐藏提示
        if("6001".equals(fromType)){
            tv_tip.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the request code passed to forResult in the add-click listener; a cancelled pick
        // leaves the list unchanged.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            newImagePaths = Matisse.obtainPathResult(data);
            // New picks are appended, and the adapter is pointed at the combined list, so it shows
            // every photo chosen so far.
            selectedImagePaths.addAll(newImagePaths);
            imageAdapter.setData(selectedImagePaths);
            imageAdapter.notifyDataSetChanged();
        }
    }


    private GridImageAdapter.OnAddClickListener imageAdapterListener = new GridImageAdapter.OnAddClickListener() {
        @Override
        public void onAddClick() {
            // Opens the picker with camera capture through the app's file provider. maxSelectable
            // is 3 minus the photos already held, so one held photo allows 2 more, and the results
            // come back to onActivityResult under code 1001.
            Matisse.from(TemporaryProductOrderActivity.this)
                    .choose(MimeType.ofImage())
                    .theme(R.style.Matisse_Zhihu)
                    .capture(true)
                    .captureStrategy(new CaptureStrategy(true, "com.quaveno.mall.provider"))
                    .countable(true)
                    .maxSelectable(3 - selectedImagePaths.size())
                    .thumbnailScale(0.85f)
                    .imageEngine(new GlideImageLoader())
                    .forResult(1001);
        }
    };

    @Override
    public void onDelete(int position) {
        // Removes the item from the same list the adapter displays, then rebinds the items after
        // it so their positions update.
        selectedImagePaths.remove(position);
        imageAdapter.notifyItemRemoved(position);
        imageAdapter.notifyItemRangeChanged(position, selectedImagePaths.size());
    }

    @OnClick(R.id.iv_back)
    void back(){
        finish();
    }

    @OnClick(R.id.tv_confirm)
    void confirm(){
        // Name, quantity and spec are required and are checked in that order, and only the first
        // empty one is reported; the remark may be empty.
        if(TextUtils.isEmpty(et_name.getText().toString())){
            showToast("请输入商品名称");
            return;
        }
        if(TextUtils.isEmpty(et_quantity.getText().toString())){
            showToast("请输入购买数量");
            return;
        }
        if(TextUtils.isEmpty(et_spec.getText().toString())){
            showToast("请输入商品规格");
            return;
        }

        // This check comes after validation, so a repeat tap while a request runs does nothing.
        if(submitting){
            return;
        }
        submitting = true;
        loading_view.setVisibility(View.VISIBLE);
        // With photos, the submission waits for the upload to return their URLs; without photos,
        // the previous upload results are cleared and the product is sent at once.
        if(!selectedImagePaths.isEmpty()){
            uploadImages();
        }else {
            uploadedImages.clear();
            submitProduct();
        }
    }

    /**上传图片*/
    private void uploadImages(){
        requestBodyMap = new HashMap<>();
        // Each picked file becomes a form part under the same field name "file", so all of them go
        // up in one multipart request.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for(int i = 0;i<selectedImagePaths.size();i++){
            File file = new File(selectedImagePaths.get(i));
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"),file);
            builder.addFormDataPart("file",file.getName(),requestBody);
        }

        List<MultipartBody.Part> parts = builder.build().parts();

        // Success needs code 0 with a data array. A null body, any other code, unreadable JSON or
        // a network failure goes to uploadFailed, which re-enables confirm.
        productApi.uploadImages(parts).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(response.body()!=null){
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        if(jsonObject.getInt("code") == 0){
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            // Replaces uploadedImages with the server's list just before
                            // submitProduct reads it.
                            uploadedImages = new Gson().fromJson(jsonArray.toString(),new TypeToken<ArrayList<UploadImageBean>>(){}.getType());
                            submitProduct();
                        }else {
                            uploadFailed();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        uploadFailed();
                    } catch (IOException e) {
                        e.printStackTrace();
                        uploadFailed();
                    }
                }else {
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
     * Resets the submitting flag and the loading view so the user can press confirm again.
     */
    private void uploadFailed() {
        showToast("图片上传失败,请重试");
        submitting = false;
        loading_view.setVisibility(View.GONE);
    }

    private void submitProduct(){
        TempGoodsRequestBean tempGoodsRequestBean = new TempGoodsRequestBean();
        tempGoodsRequestBean.goodsDesc = et_name.getText().toString();
        tempGoodsRequestBean.qty = Double.valueOf(et_quantity.getText().toString());
        tempGoodsRequestBean.unit = et_spec.getText().toString();
        tempGoodsRequestBean.note = et_remark.getText().toString();
        // imgList is set only when images were uploaded and holds each image's furl in the order
        // the server returned them.
        if(!uploadedImages.isEmpty()){
            ArrayList<String> imgList = new ArrayList<>();
            for(int i = 0;i<uploadedImages.size();i++){
                imgList.add(uploadedImages.get(i).furl);
                tempGoodsRequestBean.imgList = imgList;
            }
        }

        Call<ResponseBody> call ;
        // "6001" adds the product to an order through addTempGoodsV2; any other or missing
        // fromType adds it to the cart.
        if("6001".equals(fromType)){
            call = productApi.addTempGoodsV2(tempGoodsRequestBean);
        }else {
            call = productApi.addTempGoods(tempGoodsRequestBean);
        }

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Reset before the body is parsed, so confirm works again whatever the response
                // holds; a null body or unparsable JSON ends with no message.
                submitting = false;
                loading_view.setVisibility(View.GONE);
                if(response.body()!=null){
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        if(jsonObject.getInt("code") == 0){
                            if("6001".equals(fromType)){
                                //发送新增商品事件
                                JSONObject dataObject = jsonObject.optJSONObject("data");
                                NewProductBean newProductBean = new Gson().fromJson(dataObject.toString(),NewProductBean.class);
                                MessageEvent messageEvent = new MessageEvent();
                                messageEvent.msgID = MessageEvent.MSG_ADD_NEW_TEMPLATE;
                                messageEvent.data = newProductBean;
                                EventBus.getDefault().post(messageEvent);

                                showSuccessPopup("加入订单成功");
                            }else {
                                showSuccessPopup("成功加入购物车");
                            }
                        }else {
                            showToast("添加失败,请重试");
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
                submitting = false;
                loading_view.setVisibility(View.GONE);
                showToast("添加失败,请重试");
            }
        });
    }

    private void showSuccessPopup(String tip){
        // autoDismiss is off, so the popup stays until the timer below dismisses it.
        successPopWindow = (AddSuccessPopWindow) new XPopup.Builder(this)
                .popupAnimation(PopupAnimation.valueOf("ScaleAlphaFromCenter"))
                .autoDismiss(false)
                .asCustom(new AddSuccessPopWindow(this,tip))
                .show();

        // Runs for 1500 ms with 10 ms ticks that do nothing; only onFinish acts, dismissing the
        // popup and closing the screen.
        countDownTimer = new CountDownTimer(1500, 10) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                successPopWindow.dismiss();
                finish();
            }
        };

        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops onFinish from dismissing the popup and calling finish after the
        // activity has been destroyed.
        if(countDownTimer!=null){
            countDownTimer.cancel();
        }
    }
}
