/*
 * Builds one string by appending, in order, the first candidate word of each entry in a dictation
 * result's "ws" array.
 */
package com.quaveno.mall.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Joins the words of an iFlytek dictation (iat) result: {"ws":[{"cw":[{"w":"..."}]}]}.
 */
public class JsonParser {

    public static String parseIatResult(String json) {
        StringBuilder text = new StringBuilder();
        try {
            JSONArray words = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                // 每个词取第一个候选
                JSONArray candidates = words.getJSONObject(i).getJSONArray("cw");
                // Words are joined with no separator.
                text.append(candidates.getJSONObject(0).getString("w"));
            }
        } catch (JSONException e) {
            // On a malformed result the words appended so far are still returned, possibly as an
            // empty string.
            e.printStackTrace();
        }
        return text.toString();
    }
}
