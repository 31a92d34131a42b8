package security;

import sign.SignUtils;

/** The t_token of the command server: the same MD5 signature as SignUtils. */
public final class TokenUtils {

    public static String createToken(String text) {
        return SignUtils.sign(text);
    }

    private TokenUtils() {
    }
}
