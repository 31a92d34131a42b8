// Stand-in for the DorreLix BLE device SDK (com.dorrelix.ble.utils), not served.
package com.dorrelix.ble.utils;

public final class BleUtils {
    private BleUtils() { }

    /** Bytes as hex, e.g. "0A FF". */
    public static String convert16Binarys(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            if (sb.length() > 0) sb.append(' ');
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }
}
