/*
 * Encrypts UTF-8 text with DES in ECB mode with PKCS5 padding and returns unwrapped Base64.
 */
package com.talletor.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** DES/ECB/PKCS5 加密，结果为 Base64；密钥取前 8 字节（不足补 0）。 */
public abstract class DesUtils {

    public static String encrypt(String key, String data) throws Exception {
        // Arrays.copyOf cuts the key's UTF-8 bytes to 8 or pads them with zero bytes, so keys that
        // share their first 8 bytes encrypt identically.
        byte[] k = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 8);
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "DES"));
        return Base64.encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
