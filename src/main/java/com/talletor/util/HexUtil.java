/*
 * Delegates byte-to-hex conversion to AppUtils.bytesToHex with no extra handling.
 */
package com.talletor.util;

/** 字节转大写十六进制串。 */
public abstract class HexUtil {

    public static String bytesToHex(byte[] bytes) {
        return AppUtils.bytesToHex(bytes);
    }
}
