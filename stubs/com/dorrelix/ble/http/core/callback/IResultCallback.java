// Stand-in for the DorreLix BLE device SDK (com.dorrelix.ble.http.core.callback), not served: a result without a value.
package com.dorrelix.ble.http.core.callback;

public interface IResultCallback {
    void onSuccess();

    void onError(int errorCode);

    void onError(int errorCode, String errorMsg);
}
