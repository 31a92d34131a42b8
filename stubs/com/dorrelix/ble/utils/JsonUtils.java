// Stand-in for the DorreLix BLE device SDK (com.dorrelix.ble.utils), not served: JSON to object through Gson, null when it doesn't parse.
package com.dorrelix.ble.utils;

import com.google.gson.Gson;

public final class JsonUtils {
    private JsonUtils() { }

    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return new Gson().fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
