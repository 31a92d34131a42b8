/*
 * Encrypts raw bytes with DESede in ECB mode with PKCS5 padding under a fixed class-level key, and
 * returns the ciphertext as hex through AppUtils.bytesToHex.
 */
package com.talletor.util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 门禁二维码令牌的 3DES 加密（DESede/ECB/PKCS5），结果为大写十六进制串。
 */
public abstract class TripleDesUtils {

    /** 门口机与二维码约定的 24 字节密钥。 */
    private static final byte[] KEY = "FZJYDOORQRCODEKEY3DES024".getBytes();

    public static String tripleDesEncrypt(byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        // The key bytes come from getBytes with the platform default charset, and DESede expects
        // that array to be 24 bytes long.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "DESede"));
        return AppUtils.bytesToHex(cipher.doFinal(data));
    }
}
