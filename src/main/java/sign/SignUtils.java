/*
 * Returns the MD5 digest of the text's UTF-8 bytes as 32 lowercase hex characters. A null text
 * throws NullPointerException.
 */
package sign;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 接口签名 t_token：对 "ts:<毫秒>,key:<密钥>" 取 MD5，结果为 32 位小写十六进制。
 */
public abstract class SignUtils {

    public static String sign(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            // Masking gives 0–255, so byte -1 becomes 255 and prints as "ff", with %02x keeping a
            // leading zero such as "0a".
            for (byte b : digest) sb.append(String.format("%02x", b & 0xFF));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to provide MD5, so this branch is not expected to
            // run.
            throw new IllegalStateException(e);
        }
    }
}
