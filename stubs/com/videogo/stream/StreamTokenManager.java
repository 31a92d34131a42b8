// Stand-in for the EZVIZ camera cloud SDK (com.videogo.stream), not served.
package com.videogo.stream;

import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;

public class StreamTokenManager {
    private static final StreamTokenManager INSTANCE = new StreamTokenManager();

    public static StreamTokenManager getInstance() { return INSTANCE; }

    /** Stream tokens come from the access token; without one there is none to hand out. */
    public void refreshTokenInEZStreamClient() throws BaseException {
        if (EZOpenSDK.getInstance().getEZAccessToken().getAccessToken() == null) {
            throw new BaseException("no access token", 400902);
        }
    }
}
