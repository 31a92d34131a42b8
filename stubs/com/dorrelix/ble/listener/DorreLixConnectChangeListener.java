// Stand-in for the DorreLix BLE device SDK (com.dorrelix.ble.listener), not served.
package com.dorrelix.ble.listener;


public interface DorreLixConnectChangeListener {
    void onConnectStateChange(int newState);
}
