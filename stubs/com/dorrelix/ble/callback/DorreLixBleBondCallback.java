// Stand-in for the DorreLix BLE device SDK (com.dorrelix.ble.callback), not served.
package com.dorrelix.ble.callback;

public interface DorreLixBleBondCallback {
    void isBounded();

    void bounding();

    void boundSuccess();

    void boundFail(int errorCode);
}
