// Stand-in for the DorreLix BLE device SDK (com.dorrelix.ble.listener), not served.
package com.dorrelix.ble.listener;


public interface DorreLixWriteDescriptorListener {
    void onSuccess();

    void onError(int errorCode);
}
