// Stand-in for the DorreLix BLE device SDK (com.dorrelix.ble.operate.bleauth), not served: the chain
// that runs the authentication steps in order. The steps' own code is not in the tree, and no door
// reader answers here, so process() runs no step and reports nothing.
package com.dorrelix.ble.operate.bleauth;

import com.dorrelix.ble.callback.DorreLixInternalBleAuthComplete;
import com.dorrelix.ble.operate.bleauth.intercept.BleAuthInterceptor;

import java.util.List;

public class BleAuthRealChain {
    public BleAuthRealChain(String deviceSerial, String devMac, List<BleAuthInterceptor> interceptors,
                            IBleAuthRequest request, DorreLixInternalBleAuthComplete callback) {
    }

    public void process() {
    }
}
