/*
 * Wraps the char array in a String and lets AppUtils.hexStringToBytes decode it.
 */
package com.talletor.util;

/** 十六进制字符转字节。 */
public abstract class HexUtils {

    public static byte[] decodeHex(char[] hex) {
        return AppUtils.hexStringToBytes(new String(hex));
    }
}
