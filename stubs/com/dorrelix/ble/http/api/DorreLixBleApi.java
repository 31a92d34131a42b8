// Stand-in for the DorreLix BLE device SDK's server calls (com.dorrelix.ble.http.api), not served:
// no such server can be reached here, so every call fails with meta code 500001.
package com.dorrelix.ble.http.api;

import com.dorrelix.ble.http.core.callback.Callback;
import com.dorrelix.ble.http.core.model.DataWrapper;

public final class DorreLixBleApi {
    private DorreLixBleApi() { }

    public static void getRandom(String productId, String devName, Callback<DataWrapper<Object>> callback) {
        fail(callback);
    }

    public static void checkCipher(String devCipher, String productId, String devName, String devDeviceId,
                                   String devVersion, String mac, String deviceType, Callback<DataWrapper<Object>> callback) {
        fail(callback);
    }

    private static void fail(Callback<DataWrapper<Object>> callback) {
        DataWrapper<Object> answer = new DataWrapper<>();
        answer.meta = new DataWrapper.Meta(500001, "BLE server not reachable");
        callback.onFail(answer);
    }
}
