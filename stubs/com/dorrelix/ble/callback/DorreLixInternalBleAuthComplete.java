// Stand-in for the DorreLix BLE device SDK (com.dorrelix.ble.callback), not served: told when a device authentication ends.
package com.dorrelix.ble.callback;

public interface DorreLixInternalBleAuthComplete {
}
