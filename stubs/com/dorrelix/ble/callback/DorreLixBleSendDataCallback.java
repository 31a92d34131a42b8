// Stand-in for the DorreLix BLE device SDK (com.dorrelix.ble.callback), not served.
package com.dorrelix.ble.callback;

public interface DorreLixBleSendDataCallback<T> {
    void onSuccess(T result);

    void onError(int errorCode);
}
