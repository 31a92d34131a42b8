// Stand-in for the DorreLix BLE device SDK (com.dorrelix.ble.http.core.callback), not served: an answer of the SDK's server.
package com.dorrelix.ble.http.core.callback;

public interface Callback<T> {
    void onSuccess(T t);

    void onFail(T t);
}
