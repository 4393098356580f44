/*
 * Checks JSON text strictly with Gson and maps JSON to typed objects with fastjson. The two
 * methods use different libraries, so passing isValidJson does not show that fastjson will bind
 * the fields.
 */
package com.quaveno.mall.util;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.StringReader;

public class JsonUtils {

    //判断String类型是否是标准的Json格式
    public static boolean isValidJson(String json) {
        try {
            JsonReader reader = new JsonReader(new StringReader(json));
            reader.setLenient(false);
            new Gson().getAdapter(JsonElement.class).read(reader);
            // Reading one element stops after the first value, so this check rejects trailing
            // content such as "{}{}". Any parse or I/O error falls through to false.
            return reader.peek() == JsonToken.END_DOCUMENT;
        } catch (JsonParseException | IOException e) {
        }
        return false;
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

}
