// Stand-in for the DorreLix BLE device SDK (com.dorrelix.ble.model), not served: one TLV record (type as two hex digits, value bytes).
package com.dorrelix.ble.model;

public class EZIoTADUnit {
    public String type;
    public byte[] values;
}
