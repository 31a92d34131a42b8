/*
 * Converts objects to and from JSON through one shared Gson instance. org.json objects and arrays
 * bypass Gson and are written with their own toString.
 */
package com.talletor.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson 读写 JSON。org.json 的对象按其自身文本输出。
 */
public abstract class JsonUtils2 {

    /**
     * A Gson instance can be shared across threads, so one static instance serves every call.
     */
    private static final Gson GSON = new Gson();

    public static String toJson(Object obj) {
        if (obj instanceof JSONObject || obj instanceof JSONArray) return obj.toString();
        return GSON.toJson(obj);
    }

    /** 空文字为 null；格式不对时抛出 Gson 的异常。 */
    public static <T> T fromJson(String json, Class<T> cls) {
        if (TextUtils.isEmpty(json)) return null;
        return GSON.fromJson(json, cls);
    }

    /** JSON 数组转列表；空文字为空列表。 */
    public static <T> List<T> fromJsonArray(String json, Class<T> cls) {
        List<T> list = new ArrayList<>();
        if (TextUtils.isEmpty(json)) return list;
        // The top level must be a JSON array; other JSON here makes Gson throw. Each element is
        // then mapped to cls one at a time.
        JsonArray array = GSON.fromJson(json, JsonArray.class);
        for (JsonElement e : array) {
            list.add(GSON.fromJson(e, cls));
        }
        return list;
    }
}
