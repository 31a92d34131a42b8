/*
 * Passes JSON text and the target class straight to JsonUtils2.fromJson.
 */
package com.talletor.util;

/** JSON 转对象，同 JsonUtils2。 */
public abstract class JsonParser {

    public static <T> T fromJson(String json, Class<T> cls) {
        return JsonUtils2.fromJson(json, cls);
    }
}
