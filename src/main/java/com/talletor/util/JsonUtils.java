/*
 * Passes JSON array text and the element class straight to JsonUtils2.fromJsonArray.
 */
package com.talletor.util;

import java.util.List;

/** JSON 数组转列表，同 JsonUtils2。 */
public abstract class JsonUtils {

    public static <T> List<T> fromJsonArray(String json, Class<T> cls) {
        return JsonUtils2.fromJsonArray(json, cls);
    }
}
