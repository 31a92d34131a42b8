// Stand-in for the DorreLix BLE device SDK (com.dorrelix.ble.http.core.callback), not served.
package com.dorrelix.ble.http.core.callback;

public interface IEZIoTResultCallback<T> {
    void onSuccess(T result);

    void onError(int errorCode, String errorMsg);

    /** An error with only a code. */
    default void onError(int errorCode) { onError(errorCode, null); }
}
