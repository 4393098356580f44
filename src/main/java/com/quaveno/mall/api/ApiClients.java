package com.quaveno.mall.api;

import com.quaveno.mall.MallApplication;
import com.quaveno.mall.R;
import com.quaveno.mall.util.SpUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit client of the app's services on the host that R.string.server_url names: the
 * gateway's paths are relative to gateway/, the update and customer services' paths are absolute,
 * so one client serves all three. Request beans go out as JSON (Gson); every request carries the
 * stored token in the "token" header.
 */
public class ApiClients {
    public static Retrofit gatewayClient;

    public static Retrofit createGatewayClient() {
        if (gatewayClient == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public okhttp3.Response intercept(Chain chain) throws IOException {
                            Request request = chain.request().newBuilder()
                                    .header("token", SpUtils.getToken())
                                    .build();
                            return chain.proceed(request);
                        }
                    })
                    .build();
            gatewayClient = new Retrofit.Builder()
                    .baseUrl(MallApplication.getInstance().getString(R.string.server_url) + "gateway/")
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return gatewayClient;
    }

    public static Retrofit createOssClient() {
        return createGatewayClient();
    }

    public static Retrofit createCustomerClient() {
        return createGatewayClient();
    }
}
