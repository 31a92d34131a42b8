// Stand-in for the DorreLix BLE device SDK (com.dorrelix.ble.operate.bleauth.intercept), not served: a step of the authentication chain (see BleAuthRealChain).
package com.dorrelix.ble.operate.bleauth.intercept;

public class SendSecretToDeviceIntercept implements BleAuthInterceptor {
}
