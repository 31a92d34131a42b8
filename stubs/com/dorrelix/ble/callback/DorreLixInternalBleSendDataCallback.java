// Stand-in for the DorreLix BLE device SDK (com.dorrelix.ble.callback), not served: the device's reply to one command.
package com.dorrelix.ble.callback;

import com.dorrelix.ble.model.DorreLixBleResp;

public interface DorreLixInternalBleSendDataCallback {
    void onSuccess(DorreLixBleResp dorreLixBleResp);

    void onError(int errorCode);
}
