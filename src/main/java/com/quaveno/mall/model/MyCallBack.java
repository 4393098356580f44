/*
 * Abstract Retrofit callback that sends every failure to onFail with the throwable's message.
 * onResponse is empty here, so onSuc runs only if a subclass calls it.
 */
package com.quaveno.mall.model;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

/**
 * 公共回调处理类
 */
public abstract class MyCallBack<T> implements Callback<T> {

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
            //网络请求超时
        } else if (t instanceof RuntimeException) {
        }
        // getMessage can return null, so onFail implementations must accept a null msg.
        onFail(t.getMessage());
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
    }

    public abstract void onSuc(Response<T> response);

    public abstract void onFail(String msg);

}
