// Stand-in for the DorreLix BLE device SDK (com.dorrelix.ble.utils), not served.
package com.dorrelix.ble.utils;

import com.dorrelix.ble.model.EZIoTADUnit;
import com.dorrelix.ble.utils.hutools.HexUtil;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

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

    /** Reads TLV records (type byte, length byte, value) from offset on; the type is kept as two hex digits, e.g. "01". */
    public static void parseTLVRecords(List<EZIoTADUnit> units, int offset, byte[] data) {
        while (data != null && offset + 2 <= data.length) {
            int len = byte2Int(data[offset + 1]);
            if (offset + 2 + len > data.length) return;
            EZIoTADUnit unit = new EZIoTADUnit();
            unit.type = String.format("%02x", data[offset]);
            unit.values = Arrays.copyOfRange(data, offset + 2, offset + 2 + len);
            units.add(unit);
            offset += 2 + len;
        }
    }

    public static int byte2Int(byte b) {
        return b & 0xFF;
    }

    /** Little-endian: {0x01, 0x02} gives 0x0201. */
    public static int byteToIntL(byte[] bytes) {
        int v = 0;
        for (int i = Math.min(bytes.length, 4) - 1; i >= 0; i--) v = (v << 8) | (bytes[i] & 0xFF);
        return v;
    }

    public static byte[] hex2Byte(String hex) {
        return HexUtil.decodeHex(hex);
    }

    /** One TLV record: type, length byte, value. */
    public static byte[] assembleTLV(byte[] type, byte[] value) {
        return contact(contact(type, new byte[]{(byte) value.length}), value);
    }

    public static byte[] assembleTLV(byte[] type, String value) {
        return assembleTLV(type, value.getBytes(StandardCharsets.UTF_8));
    }

    public static byte[] contact(byte[] a, byte[] b) {
        byte[] out = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }
}
