/*
 * Adapts Retrofit's callback to the server envelope, so subclasses implement only handleData and
 * showError; a null body, unparsable text, network failure or nonzero code all end in showError.
 */
package com.quaveno.mall.api;

import org.json.JSONObject;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reads the {code, msg, data} envelope: code 0 hands data on as a JSON string, any other code or
 * a failure goes to showError.
 */
public abstract class ResponseCallback implements Callback<ResponseBody> {

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        JSONObject jsonObject;
        try {
            ResponseBody body = response.body();
            // Retrofit gives no body for unsuccessful HTTP responses, so the status message is
            // reported instead.
            if (body == null) {
                showError(null, response.message());
                return;
            }
            jsonObject = new JSONObject(body.string());
        } catch (Exception e) {
            showError(e, e.getMessage());
            return;
        }
        // A missing code defaults to -1 and so counts as an error.
        if (jsonObject.optInt("code", -1) == 0) {
            // A missing or JSON-null data becomes the text "null".
            handleData(String.valueOf(jsonObject.opt("data")));
        } else {
            showError(null, jsonObject.optString("msg"));
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        showError(t, t.getMessage());
    }

    protected abstract void handleData(String data);

    protected abstract void showError(Throwable e, String errorMsg);
}
