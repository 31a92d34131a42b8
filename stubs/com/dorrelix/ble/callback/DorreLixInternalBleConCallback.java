// Stand-in for the DorreLix BLE device SDK (com.dorrelix.ble.callback), not served.
package com.dorrelix.ble.callback;

public interface DorreLixInternalBleConCallback {
    void connectSuccess(int code);

    void connectFailed(int code, String msg);
}
