/*
 * Declares the mall backend's HTTP endpoints as a Retrofit interface. Retrofit builds the
 * implementation from the annotations. Each method returns a Call over a raw ResponseBody, so the
 * caller reads and parses the response itself. Request data goes either as a @Body object,
 * serialized by the converter the Retrofit instance was built with, or as @Query values appended
 * to the URL. A Call runs once, through execute() or enqueue(), and a retry needs clone(). The
 * endpoints fall into groups for categories, the shopcart and nshopcart carts, templates,
 * foodrecipes, orders, delivery papers, users and scanning receipts.
 */
package com.quaveno.mall.api;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import com.quaveno.mall.model.UpdateRequestBean;
import com.quaveno.mall.model.delivery.DeliveryOrderDetailBean;
import com.quaveno.mall.model.menu.AddMenuRequestBean;
import com.quaveno.mall.model.menu.MenuRequestBean;
import com.quaveno.mall.model.order.ConfirmOrderBean;
import com.quaveno.mall.model.order.DeliveryOrderBean;
import com.quaveno.mall.model.request.AddCartRequestBean;
import com.quaveno.mall.model.request.AddTemplateRequestBean;
import com.quaveno.mall.model.request.BatchGoodsSpecRequestBean;
import com.quaveno.mall.model.request.CancelOrderRequestBean;
import com.quaveno.mall.model.request.ChangeUserLoginRequest;
import com.quaveno.mall.model.request.CheckOrderRequest;
import com.quaveno.mall.model.request.CreatTemplateRequestBean;
import com.quaveno.mall.model.request.MultipleGoodsAddCartRequestBean;
import com.quaveno.mall.model.request.MultipleGoodsCheckMergesRequestBean;
import com.quaveno.mall.model.request.ProductDetailRequestBean;
import com.quaveno.mall.model.request.ProductRequestBean;
import com.quaveno.mall.model.request.RefreshOrderInfoRequest;
import com.quaveno.mall.model.request.RequestBaseBean;
import com.quaveno.mall.model.request.ScanGoodsConfirmRequest;
import com.quaveno.mall.model.request.SearchRequestBean;
import com.quaveno.mall.model.request.TempGoodsRequestBean;
import com.quaveno.mall.model.request.TemplateDetailRequestBean;
import com.quaveno.mall.model.request.TptDeleteRequestBean;
import com.quaveno.mall.model.request.UpdateCartRequestBean;
import com.quaveno.mall.model.request.UpdateTemplateRequestBean;
import com.quaveno.mall.model.request.UserLoginRequestBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import java.util.List;

/**
 * Paths that start with "/" resolve against the host root and drop any path part of the base URL.
 * The few without one, such as the category and getByCust cart paths, resolve relative to the base
 * URL. The two kinds reach the same place only when the base URL has no path beyond the host.
 */
public interface ApiService {
    @GET("custapp/category/getCategoryByLevel1")
    Call<ResponseBody> getCategoryLevel1();

    @GET("custapp/category/getCategoryByLevel1New")
    Call<ResponseBody> getCategoryLevel1New();

    /**
     * The shopcart and nshopcart paths form two parallel cart endpoint sets with the same
     * operations (getByCust, updateDtl, batchDeleteDtl, changeAllSelected), and callers pick the
     * method for the set they work with.
     */
    @GET("custapp/shopcart/getByCust")
    Call<ResponseBody> getShopCart();

    @GET("custapp/nshopcart/getByCust")
    Call<ResponseBody> getNCart();

    @POST("custapp/custgoods/goodsByClass3")
    Call<ResponseBody> getGoodsByClass(@Body ProductRequestBean request);

    @POST("/custapp/template/getTemplateByCust")
    Call<ResponseBody> getTemplateByCust();

    @GET("/custapp/search/listHot")
    Call<ResponseBody> getHotSearches();

    @POST("/custapp/storegoods/search")
    Call<ResponseBody> searchGoods(@Body SearchRequestBean request);

    @POST("/custapp/storegoods/goodsDetail")
    Call<ResponseBody> getGoodsDetail(@Body ProductDetailRequestBean request);

    @POST("/custapp/hotcommodity/getAll")
    Call<ResponseBody> getHotCommodities(@Body RequestBaseBean request);

    @POST("/custapp/order/create")
    Call<ResponseBody> createOrder();

    @POST("/custapp/tempgoods/add")
    Call<ResponseBody> addTempGoods(@Body TempGoodsRequestBean request);

    @GET("/custapp/order/listToday")
    Call<ResponseBody> getTodayOrders();

    @POST("/custapp/order/list")
    Call<ResponseBody> getOrderList(@Body RequestBaseBean request);

    @POST("/custapp/order/getTotalAmount")
    Call<ResponseBody> getOrderTotalAmount(@Body ConfirmOrderBean request);

    /**
     * A primitive query value is always sent, as decimal text: orderId 42 becomes ?orderId=42.
     * This method and getDeliveryDetail take an int id, while getOrderDetail takes a long.
     */
    @GET("/custapp/order/getEditInfo")
    Call<ResponseBody> getOrderEditInfo(@Query("orderId") int orderId);

    @POST("/custapp/order/commit")
    Call<ResponseBody> commitOrder(@Body ConfirmOrderBean request);

    /**
     * group is a boxed Integer. Passing null makes Retrofit leave the group parameter out of the
     * URL entirely rather than send an empty value, and the same holds for getOrderDetail.
     */
    @GET("/custapp/order/createByOrder")
    Call<ResponseBody> createOrderFromOrder(@Query("orderId") String orderId, @Query("group") Integer group);

    @GET("/custapp/order/detail")
    Call<ResponseBody> getOrderDetail(@Query("orderId") long orderId, @Query("group") Integer group);

    @POST("/custapp/order/commitEdit")
    Call<ResponseBody> commitEditOrder(@Body ConfirmOrderBean request);

    /**
     * confirmDeliveryPaper is overloaded. Both versions post to the same path and differ only in
     * the body type, ConfirmOrderBean here and DeliveryOrderDetailBean below, so the JSON sent
     * depends on which overload the caller's argument selects.
     */
    @POST("/custapp/order/confirmDeliveryPaper")
    Call<ResponseBody> confirmDeliveryPaper(@Body ConfirmOrderBean request);

    @POST("/custapp/order/receive")
    Call<ResponseBody> receiveOrder(@Body DeliveryOrderBean request);

    @POST("/custapp/order/getTotalAmount4Receive")
    Call<ResponseBody> getReceiveTotalAmount(@Body DeliveryOrderBean request);

    @GET("/custapp/order/deliveryDetail")
    Call<ResponseBody> getDeliveryDetail(@Query("orderId") int orderId);

    @POST("/custapp/order/confirmDeliveryPaper")
    Call<ResponseBody> confirmDeliveryPaper(@Body DeliveryOrderDetailBean request);

    @POST("/custapp/foodrecipes/getFoodRecipesByCust")
    Call<ResponseBody> getRecipesByCust();

    @GET("/custapp/foodrecipesdtl/getFoodRecipesDtlById")
    Call<ResponseBody> getRecipeDetailById(@Query("recipesId") int recipesId);

    @GET("/custapp/foodrecipesdtl/delete")
    Call<ResponseBody> deleteRecipeDetail(@Query("id") int id);

    @GET("/custapp/foodrecipes/delete")
    Call<ResponseBody> deleteRecipe(@Query("recipesId") int recipesId);

    /**
     * qty is converted with toString, so 2.5 goes out as qty=2.5 and a whole 3 as qty=3.0, not
     * qty=3.
     */
    @GET("/custapp/foodrecipesdtl/update")
    Call<ResponseBody> updateRecipeDetailQty(@Query("id") int id, @Query("qty") double qty);

    @POST("/custapp/foodrecipes/importByFoodIds")
    Call<ResponseBody> importMenuByFoodIds(@Body MenuRequestBean request);

    @GET("/custapp/common/listCommonFood")
    Call<ResponseBody> listCommonFood();

    @POST("/custapp/foodrecipes/create")
    Call<ResponseBody> createMenu(@Body CreatTemplateRequestBean request);

    @POST("/custapp/foodrecipes/reName")
    Call<ResponseBody> renameMenu(@Body MenuRequestBean request);

    @POST("/custapp/foodrecipesdtl/addGoods")
    Call<ResponseBody> addMenuGoods(@Body AddMenuRequestBean request);

    @POST("/custapp/templatedtl/addGoods")
    Call<ResponseBody> addTemplateGoods(@Body AddTemplateRequestBean request);

    @POST("/custapp/templatedtl/deleteGoods")
    Call<ResponseBody> deleteTemplateGoods(@Body TptDeleteRequestBean request);

    @POST("/custapp/templatedtl/update")
    Call<ResponseBody> updateTemplate(@Body UpdateTemplateRequestBean request);

    @POST("/custapp/templatedtl/updateSelected")
    Call<ResponseBody> updateSelectedTemplateGoods(@Body TemplateDetailRequestBean request);

    @POST("/custapp/nshopcart/cleanInvalidGoods")
    Call<ResponseBody> cleanInvalidNCartGoods();

    @POST("/custapp/shopcart/updateDtl")
    Call<ResponseBody> updateCartItem(@Body UpdateCartRequestBean request);

    @POST("/custapp/shopcart/batchDeleteDtl")
    Call<ResponseBody> batchDeleteCartItems(@Body UpdateCartRequestBean request);

    /**
     * The int is sent as given, e.g. isSelected=1. The client checks no range, so any int reaches
     * the server; the nshopcart version behaves the same.
     */
    @GET("/custapp/shopcart/changeAllSelected")
    Call<ResponseBody> changeAllShopCartSelected(@Query("isSelected") int isSelected);

    @POST("/custapp/nshopcart/updateDtl")
    Call<ResponseBody> updateCartDetail(@Body UpdateCartRequestBean request);

    @POST("/custapp/nshopcart/batchDeleteDtl")
    Call<ResponseBody> batchDeleteNCartItems(@Body UpdateCartRequestBean request);

    @GET("/custapp/nshopcart/changeAllSelected")
    Call<ResponseBody> changeAllNCartSelected(@Query("isSelected") int isSelected);

    @POST("/custapp/template/create")
    Call<ResponseBody> createTemplate(@Body CreatTemplateRequestBean request);

    @POST("/custapp/template/reName")
    Call<ResponseBody> renameTemplate(@Body TemplateDetailRequestBean request);

    @POST("/custapp/template/delete")
    Call<ResponseBody> deleteTemplate(@Body TemplateDetailRequestBean request);

    @POST("/custapp/templatedtl/importByTemplate")
    Call<ResponseBody> importTemplate(@Body TemplateDetailRequestBean request);

    @POST("/custapp/templatedtl/getById")
    Call<ResponseBody> getTemplateDetail(@Body TemplateDetailRequestBean request);

    /**
     * This method and getDeliveryPaperById call the same path and differ only in the query key,
     * orderId or deliveryId. Each request carries exactly one of the two, never both.
     */
    @GET("/custapp/order/deliveryPaper")
    Call<ResponseBody> getDeliveryPaperByOrder(@Query("orderId") int orderId);

    @GET("/custapp/order/deliveryPaper")
    Call<ResponseBody> getDeliveryPaperById(@Query("deliveryId") long deliveryId);

    @POST("/custapp/order/updateDeliveryData")
    Call<ResponseBody> updateDeliveryData(@Body ScanGoodsConfirmRequest request);

    @POST("/custapp/user/changeLoginUser")
    Call<ResponseBody> changeLoginUser(@Body ChangeUserLoginRequest request);

    @POST("/custapp/user/login")
    Call<ResponseBody> login(@Body UserLoginRequestBean request);

    @POST("/custapp/user/resetNPassword")
    Call<ResponseBody> resetPassword(@Body UserLoginRequestBean request);

    /**
     * This is the only path outside /custapp. Because of its leading slash it still resolves
     * against the same host as the rest.
     */
    @POST("/service/app/GetUpdate")
    Call<ResponseBody> checkUpdate(@Body UpdateRequestBean request);

    @GET("/custapp/user/getCount")
    Call<ResponseBody> getUserCount();

    @GET("custapp/category/getNCategoryByUpCategoryId")
    Call<ResponseBody> getCategoryByParent(@Query("categoryId") int categoryId);

    @POST("/custapp/ordercheck/check")
    Call<ResponseBody> checkOrder(@Body CheckOrderRequest request);

    /**
     * Both String values pass through Retrofit's query encoding, so any reserved characters in
     * them are percent-escaped.
     */
    @GET("/custapp/smscode/sendCaptcha")
    Call<ResponseBody> sendCaptcha(@Query("userPhoneNo") String phone);

    @GET("/custapp/smscode/checkCaptcha")
    Call<ResponseBody> checkCaptcha(@Query("userPhoneNo") String phone, @Query("captcha") String code);

    @Multipart
    @POST("/custapp/file/imageUpload")
    Call<ResponseBody> uploadImages(@Part List<MultipartBody.Part> images);

    @GET("/custapp/nshopcart/checkMerge")
    Call<ResponseBody> checkCartMerge(@Query("goodsId") long goodsId);

    @POST("/custapp/storegoods/batchGetSpecByGoodsIds")
    Call<ResponseBody> getGoodsSpecsBatch(@Body BatchGoodsSpecRequestBean request);

    /**
     * Both importCartItems and addCartItem write to the nshopcart set: this one posts many goods
     * through batchImportDtl, while addCartItem posts one AddCartRequestBean through addDtl.
     */
    @POST("/custapp/nshopcart/batchImportDtl")
    Call<ResponseBody> importCartItems(@Body MultipleGoodsAddCartRequestBean request);

    @POST("/custapp/nshopcart/checkMergeList")
    Call<ResponseBody> checkCartMergeList(@Body MultipleGoodsCheckMergesRequestBean request);

    @POST("/custapp/nshopcart/addDtl")
    Call<ResponseBody> addCartItem(@Body AddCartRequestBean request);

    /**
     * requestLink is percent-encoded as a query value, so a full link containing characters such
     * as & or = travels as one parameter instead of splitting the query.
     */
    @GET("/custapp/scanningReceive/getDataByScanning")
    Call<ResponseBody> getScanningData(@Query("requestLink") String requestLink);

    @POST("/custapp/scanningReceive/updateScanningData")
    Call<ResponseBody> updateScanningData(@Body ScanGoodsConfirmRequest request);

    /**
     * Takes the same TempGoodsRequestBean as addTempGoods but posts to the separate add2 path.
     */
    @POST("/custapp/tempgoods/add2")
    Call<ResponseBody> addTempGoodsV2(@Body TempGoodsRequestBean request);

    @POST("/custapp/order/listRefreshInfo")
    Call<ResponseBody> refreshOrderInfo(@Body RefreshOrderInfoRequest request);

    @POST("/custapp/order/cancel")
    Call<ResponseBody> cancelOrder(@Body CancelOrderRequestBean request);

    @POST("/custapp/order/list/v2")
    Call<ResponseBody> getOrderListV2(@Body RequestBaseBean request);

}
