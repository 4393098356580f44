/*
 * Shows one product's detail page and turns the user's buy choices into server requests. init
 * reads the launch extras, sets up the cart icon and requests the product detail, which Gson
 * parses and bindProductDetail writes into the banner, name, price and one row per product
 * variant. Every resume reloads the cart badge. The add-cart, add-template and confirm buttons
 * open a ProductBuyDialog and hand it this activity, whose AddItemCallback methods send the
 * request. addToCart first asks the server whether the item should merge with existing cart lines,
 * keeps the request in cartRequest, and submits it either at once or after a confirm dialog sets
 * mergeOrNot.
 */
package com.quaveno.mall.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import okhttp3.ResponseBody;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaveno.mall.MallApplication;
import com.quaveno.mall.R;
import com.quaveno.mall.api.ApiClients;
import com.quaveno.mall.api.ApiService;
import com.quaveno.mall.api.ResponseCallback;
import com.quaveno.mall.base.BaseActivity;
import com.quaveno.mall.callback.AddItemCallback;
import com.quaveno.mall.callback.CancelNavListener;
import com.quaveno.mall.model.MessageEvent;
import com.quaveno.mall.model.User.UserAccountOrderInfo;
import com.quaveno.mall.model.menu.AddMenuRequestBean;
import com.quaveno.mall.model.product.NewProductBean;
import com.quaveno.mall.model.product.ProductAttribute;
import com.quaveno.mall.model.product.ProductBaseListBean;
import com.quaveno.mall.model.request.AddCartRequestBean;
import com.quaveno.mall.model.request.AddTemplateRequestBean;
import com.quaveno.mall.model.request.ProductDetailRequestBean;
import com.quaveno.mall.model.template.NewTemplateBean;
import com.quaveno.mall.util.DensityUtil;
import com.quaveno.mall.util.SpUtils;
import com.quaveno.mall.widget.AddSuccessPopWindow;
import com.quaveno.mall.widget.ConfirmMergeDialog;
import com.quaveno.mall.widget.ProductBuyDialog;

import retrofit2.Callback;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements AddItemCallback so that passing this as the fourth ProductBuyDialog argument gives
 * the dialog access to addToCart, addToTemplate, addProduct and addMenu below.
 */
public class ProductDetailActivity extends BaseActivity implements AddItemCallback {
    @BindView(R.id.ll_title)
    LinearLayout ll_title;

    @BindView(R.id.rl_cart)
    RelativeLayout rl_cart;

    @BindView(R.id.tv_cart_num)
    TextView tv_cart_num;

    @BindView(R.id.scrollView)
    ScrollView scrollView;
    /**
     * 整个页面视图
     */
    @BindView(R.id.rl_page_layout)
    RelativeLayout page_layout;
    @BindView(R.id.banner_product_pics)
    BGABanner bgaBanner;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_unit)
    TextView tv_unit;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;

    @BindView(R.id.loading_view)
    View loading_view;

    @BindView(R.id.ll_quanity_check)
    LinearLayout ll_quanity_check;

    @BindView(R.id.ll_spec)
    LinearLayout ll_spec;

    @BindView(R.id.ll_specifications)
    LinearLayout ll_specifications;

    /**
     * Built in init; every request method dereferences it, so none of them may run before init.
     */
    private ApiService apiService;
    /**
     * From the "product_id" extra, 0 when absent, and sent as the only field of the detail
     * request.
     */
    private int goodsId;
    private boolean fromSearch;
    /**
     * From the "fromType" extra and possibly null; it is only compared as the argument of equals
     * on constant strings, so a null value matches no case.
     */
    private String sourceType;
    /**
     * Defaults to -1 and is copied into every menu request's recipesId without a check.
     */
    private int menuId;
    /**
     * Defaults to -1; only a value above 0 replaces the template ids of an add-to-template
     * request.
     */
    private int templateId;
    private ArrayList<String> bannerPics;
    /**
     * Null until the detail load succeeds; the click handlers that open dialogs or the web page
     * return early while it is null.
     */
    private ProductBaseListBean productDetail;
    private ArrayList<NewProductBean> products;
    private AddSuccessPopWindow addSuccessPopup;
    /**
     * The request last passed to addToCart, read later by mergeListener and submitCartRequest, so
     * it must be set before either of those runs.
     */
    private AddCartRequestBean cartRequest;
    private ArrayList<ProductAttribute> goodsInfo;
    private int[] screenSize;

    /**
     * Filled by getLocationOnScreen with the cart icon's x and y on screen, and refreshed after
     * every layout pass.
     */
    private int[] cartLocation=new int[2];

    @Override
    public int getLayoutId() {
        return R.layout.activity_product_detail;
    }

    /**
     * The cart icon's measured width, refreshed in the same layout listener as cartLocation.
     */
    private int cartWidth;

    /**
     * The fields must be read from the Intent before initCartViews, because that method picks
     * which buttons to show from sourceType. The detail request comes last.
     */
    @Override
    public void init() {
        apiService = ApiClients.createGatewayClient().create(ApiService.class);
        statusBarHelper.statusBarDarkFont(true)
                .titleBar(ll_title)
                .init();
        goodsId = getIntent().getIntExtra("product_id", 0);
        sourceType = getIntent().getStringExtra("fromType");
        menuId = getIntent().getIntExtra("menu_id", -1);
        templateId = getIntent().getIntExtra("template_id", -1);
        fromSearch = getIntent().getBooleanExtra("fromSearch", false);
        initCartViews();
        loadProductDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshCartCount();
    }

    /**
     * Sets up the cart icon's position tracking and its visibility, and loads the stored template
     * list that every ProductBuyDialog receives.
     */
    private void initCartViews(){
        screenSize = DensityUtil.getScreenSize(this);
        // This first read can come before the view has been laid out. The listener below reads the
        // position again after each layout so that the value stays current.
        rl_cart.getLocationOnScreen(cartLocation);
        rl_cart.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        rl_cart.getLocationOnScreen(cartLocation);
                        cartWidth=rl_cart.getMeasuredWidth();
                    }
                });

        // When the source type is one of these four codes, the confirm button replaces the cart
        // icon. Any other value, or null, keeps the default layout.
        if("5001".equals(sourceType)||"8001".equals(sourceType)||"6001".equals(sourceType)||"3001".equals(sourceType)){
            tv_confirm.setVisibility(View.VISIBLE);
            rl_cart.setVisibility(View.GONE);
        }

        // Parses the stored JSON string into the template list with a TypeToken, because the
        // element type of a generic list cannot be passed as a plain class.
        String customerTempList = SpUtils.getCustomerTempList();
        Gson gson=new Gson();
        templates = gson.fromJson(customerTempList, new TypeToken<ArrayList<NewTemplateBean>>() {
        }.getType());
    }


    /**
     * Asks the server for the user's counts. The badge changes only on code 0: a goodsCount of 3
     * shows "3", and 0 or below hides it. Any other code, a parse error or a network failure
     * leaves the badge as it was.
     */
    private void refreshCartCount(){
        apiService.getUserCount().enqueue(new Callback<ResponseBody>() {
            private UserAccountOrderInfo accountOrderInfo;
            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                if (response.body() == null) return;
                try {
                    // The response body can be read only once, so it is parsed here into a single
                    // JSONObject that both the code and the data lookups use.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    int code = jsonObject.getInt("code");
                    if(code==0){
                        JSONObject jsonObject1=jsonObject.optJSONObject("data");
                        accountOrderInfo = new Gson().fromJson(jsonObject1.toString(),UserAccountOrderInfo.class);
                        if (null != accountOrderInfo) {
                            if (accountOrderInfo.goodsCount > 0) {
                                tv_cart_num.setText(""+accountOrderInfo.goodsCount);
                                tv_cart_num.setVisibility(View.VISIBLE);
                            } else {
                                tv_cart_num.setVisibility(View.GONE);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * 加载商品详情数据
     */
    public void loadProductDetail(){
        ProductDetailRequestBean requestBean=new ProductDetailRequestBean(goodsId);
        apiService.getGoodsDetail(requestBean)
                .enqueue(new ResponseCallback() {
                    @Override
                    protected void handleData( String data) {
                        productDetail = new Gson().fromJson(data, ProductBaseListBean.class);
                        if (null != productDetail) {
                            bannerPics = productDetail.pics;
                            products=productDetail.products;
                            goodsInfo=productDetail.goodsInfo;
                            bindProductDetail();
                        }
                    }

                    @Override
                    protected void showError(Throwable e,String msg) {
                        loading_view.setVisibility(View.GONE);
                        showToast(TextUtils.isEmpty(msg)?"数据异常":msg);
                    }
                });
    }

    /**
     * 绑定商品详情数据
     */
    @SuppressLint("SetTextI18n")
    private void bindProductDetail(){
        loading_view.setVisibility(View.GONE);
        bgaBanner.setData(bannerPics,null);
        bgaBanner.setAdapter(new BGABanner.Adapter<ImageView, String>(){

            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, @Nullable String model, int position) {
                com.bumptech.glide.Glide.with(ProductDetailActivity.this).load(model).into( itemView);
            }
        });
        tv_name.setText(productDetail.goodsDesc);
        // Shows a range when the prices differ, for example a minPrice of 12 and a maxPrice of 20
        // give "12-20". Otherwise it shows the single price.
        if(productDetail.minPrice!= productDetail.maxPrice){
            tv_price.setText(productDetail.minPrice+"-"+productDetail.maxPrice);
        }else {
            tv_price.setText(productDetail.price+"");
        }

        // Adds one row per variant. A spec of "500g" with a unit of "bag" reads "500g/bag", and an
        // empty spec shows only the unit. The last row hides its divider line.
        for(int i=0;i<productDetail.products.size();i++){
            View view=LayoutInflater.from(ProductDetailActivity.this).inflate(R.layout.layout_specification_item,null);
            String spec=TextUtils.isEmpty(productDetail.products.get(i).spec)?"":productDetail.products.get(i).spec+"/";
            TextView tv_spec=view.findViewById(R.id.tv_specification);
            tv_spec.setText(spec+productDetail.products.get(i).unit);
            if(i==productDetail.products.size()-1){
                View view1=view.findViewById(R.id.iv_line);
                view1.setVisibility(View.GONE);
            }
            ll_spec.addView(view);
        }
    }

    @OnClick({R.id.iv_back})
    void back(){
        finish();
    }

    /**
     * 加入购物车
     */
    @OnClick({R.id.tv_add_cart})
    void addCart(){
        if(productDetail==null)return;
        new ProductBuyDialog(this,productDetail,templates,this,sourceType,true,true).show();
    }

    @OnClick({R.id.rl_cart})
    void toCart(){
        if("2001".equals(sourceType)&&!fromSearch){
            finish();
        }else {
            startActivity(new Intent(this, CartActivity.class));
        }
    }

    /**
     * 加入模板
     */
    @OnClick({R.id.tv_add_template})
    void addTemplate(){
        if(productDetail==null)return;
        new ProductBuyDialog(this,productDetail,templates,this,sourceType,true,false).show();
    }

    /**
     * 加入模板(确认按钮)
     */
    @OnClick({R.id.tv_confirm})
    void addNewTemplate(){
        if(productDetail==null)return;
        new ProductBuyDialog(this,productDetail,templates,this,sourceType,true,false).show();
    }

    /**
     * 质量监控
     */
    @OnClick({R.id.ll_quanity_check})
    void quanityCheck(){
        if(productDetail==null)return;
        String token= SpUtils.getToken();
        String url=productDetail.sourceUrl+"?token="+token+"&source=android&version="+ MallApplication.getInstance().getAppVersion()+"&goodsId="+productDetail.goodsId;
        Intent intent=new Intent(this,MallWebActivity.class);
        intent.putExtra("url",url);
        intent.putExtra("title","品质监控");
        startActivity(intent);
    }

    /**
     * Set in initCartViews and passed unchanged to every ProductBuyDialog.
     */
    private ArrayList<NewTemplateBean> templates;


    @Override
    public void addToCart(AddCartRequestBean cartRequest,String specId) {
        this.cartRequest = cartRequest;
        apiService.checkCartMerge(cartRequest.goodsId)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                        if (response.body() != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body().string());
                                int code = jsonObject.optInt("code");
                                String msg = jsonObject.optString("msg");
                                if (code == 0) {
                                    // optInt gives 0 when "data" is missing, so a response without
                                    // data goes straight to submission.
                                    int mergeOrNot = jsonObject.optInt("data");
                                    if (1 == mergeOrNot) {
                                        new com.lxj.xpopup.XPopup.Builder(ProductDetailActivity.this)
                                                .popupAnimation(com.lxj.xpopup.enums.PopupAnimation.ScaleAlphaFromCenter)
                                                .dismissOnTouchOutside(true)
                                                .asCustom(new ConfirmMergeDialog(ProductDetailActivity.this, mergeListener))
                                                .show();
                                    } else {
                                        submitCartRequest();
                                    }
                                } else {
                                    showToast(TextUtils.isEmpty(msg) ? "请求异常,请重试" : msg);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                        showToast("请求异常,请重试");
                    }
                });
    }

    /**
     * onMerge submits with mergeOrNot 1 and onNotMerge with 0. cancel sends nothing. Both submit
     * paths rely on cartRequest, which addToCart sets before the dialog opens.
     */
    CancelNavListener mergeListener = new CancelNavListener() {
        @Override
        public void onMerge() {
            cartRequest.mergeOrNot = 1;
            submitCartRequest();
        }

        @Override
        public void onNotMerge() {
            cartRequest.mergeOrNot = 0;
            submitCartRequest();
        }

        @Override
        public void cancel() {

        }

    };

    /**
     * Sends cartRequest. On success it shows a toast, posts the add-cart event on the default
     * EventBus so subscribers can update, and reloads the badge. On error it shows the server
     * message, or a default text when the message is empty.
     */
    private void submitCartRequest(){
        apiService.addCartItem(cartRequest)
                .enqueue(new ResponseCallback() {
                    @Override
                    protected void handleData(String data) {
                        showToast("加入购物车成功");
                        MessageEvent messageEvent = new MessageEvent();
                        messageEvent.msgID = MessageEvent.MSG_ADD_CART_SUCCESS_FROM_MAIN_UPDATE;
                        org.greenrobot.eventbus.EventBus.getDefault().post(messageEvent);
                        refreshCartCount();
                    }

                    @Override
                    protected void showError(Throwable e, String msg) {
                        showToast(TextUtils.isEmpty(msg)?"加入失败,请重试":msg);
                    }
                });
    }
    /**
     * 加入模板
     */
    @Override
    public void addToTemplate(AddTemplateRequestBean cartRequestBean) {
        if(templateId>0){
            ArrayList<Integer> templateIds=new ArrayList<>();
            templateIds.add(templateId);
            cartRequestBean.templateIds=templateIds;
        }
        apiService.addTemplateGoods(cartRequestBean)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                        try {
                            if (response.body() == null) return;
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            int code = jsonObject.getInt("code");
                            if (code == 0) {
                                // autoDismiss is off, so the delayed runnable below is the only
                                // thing that closes this popup, 1500 ms after it opens.
                                addSuccessPopup = (AddSuccessPopWindow) new com.lxj.xpopup.XPopup.Builder(ProductDetailActivity.this)
                                        .popupAnimation(com.lxj.xpopup.enums.PopupAnimation.valueOf("ScaleAlphaFromCenter"))
                                        .autoDismiss(false)
                                        .asCustom(new AddSuccessPopWindow(ProductDetailActivity.this))
                                        .show();
                                addSuccessPopup.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        addSuccessPopup.dismiss();
                                    }
                                },1500);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {

                    }
                });
    }

    @Override
    public void addProduct(NewProductBean newProductBean) {
        MessageEvent event=new MessageEvent();
        event.msgID=MessageEvent.MSG_ADD_NEW_TEMPLATE;
        event.data=newProductBean;
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
        showAddSuccessPopup("加入成功");
    }

    /**
     * 加入我的菜谱
     */
    @Override
    public void addMenu(AddMenuRequestBean addMenuRequestBean) {
        addMenuRequestBean.recipesId=menuId;
        apiService.addMenuGoods(addMenuRequestBean)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                        try {
                            if (response.body() == null) return;
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            int code = jsonObject.getInt("code");
                            if (code == 0) {
                                showAddSuccessPopup("成功加入菜谱");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {

                    }
                });
    }

    /**
     * Shows the text popup and closes it 1500 ms later. The runnable reads addSuccessPopup when it
     * runs, and addToTemplate also writes that field.
     */
    private void showAddSuccessPopup(String info){
        addSuccessPopup = (AddSuccessPopWindow) new com.lxj.xpopup.XPopup.Builder(this)
                .popupAnimation(com.lxj.xpopup.enums.PopupAnimation.valueOf("ScaleAlphaFromCenter"))
                .autoDismiss(false)
                .asCustom(new AddSuccessPopWindow(this,info))
                .show();
        addSuccessPopup.postDelayed(new Runnable() {
            @Override
            public void run() {
                addSuccessPopup.dismiss();
            }
        },1500);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
