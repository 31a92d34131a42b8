// Stand-in for the DorreLix BLE device SDK (com.dorrelix.ble.listener), not served.
package com.dorrelix.ble.listener;


public interface DorreLixRequestMtuListener {
    void onSuccess(int mtu);

    void onError(int errorCode);
}
