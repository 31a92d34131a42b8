// Stand-in for the DorreLix BLE device SDK (com.dorrelix.ble.operate.bleauth.intercept), not served: one step of the authentication chain.
package com.dorrelix.ble.operate.bleauth.intercept;

public interface BleAuthInterceptor {
}
