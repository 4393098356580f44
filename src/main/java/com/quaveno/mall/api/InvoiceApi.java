/*
 * Declares the receipt-order list call; its leading slash makes Retrofit resolve it from the host
 * root, bypassing the gateway/ base path.
 */
package com.quaveno.mall.api;

import com.quaveno.mall.model.request.invoicing.ReceipOrderListRequest;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Invoicing (receipt order) endpoints, served through ApiClients.createCustomerClient().
 */
public interface InvoiceApi {
    @POST("/custapp/invoicing/listReceiptOrders")
    Call<ResponseBody> listReceiptOrders(@Body ReceipOrderListRequest request);
}
