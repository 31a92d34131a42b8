// Stand-in for the DorreLix BLE device SDK (com.dorrelix.ble.device.impl), not served.
// The device-side stand-in: no cloud account knows the device, so it is never bound remotely.
package com.dorrelix.ble.device.impl;

import com.dorrelix.ble.http.core.callback.IEZIoTResultCallback;

public class DorreLixBleDevice {
    /** 1 when the device is bound to an account on the server, else 0. */
    public void isRemoteBound(IEZIoTResultCallback<Integer> callback) {
        callback.onSuccess(0);
    }
}
