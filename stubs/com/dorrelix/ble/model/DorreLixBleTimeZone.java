// Stand-in for the DorreLix BLE device SDK (com.dorrelix.ble.model), not served: a device's time zone (none known by default).
package com.dorrelix.ble.model;

public class DorreLixBleTimeZone {
}
