// Stand-in for the DorreLix BLE device SDK (com.dorrelix.ble.listener), not served.
package com.dorrelix.ble.listener;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

public interface DorreLixCharacteristicChangedListener {
    /** gatt and characteristic are null on classic (SPP) links. */
    void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value);
}
