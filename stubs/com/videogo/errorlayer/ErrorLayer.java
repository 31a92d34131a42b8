// Stand-in for the EZVIZ camera cloud SDK (com.videogo.errorlayer), not served: maps a module's raw code to an SDK error code.
package com.videogo.errorlayer;

public final class ErrorLayer {
    private ErrorLayer() { }

    /** The SDK code is module * 10000 + raw code (e.g. 2, 400906 stays 400906 when already mapped). */
    public static ErrorInfo getErrorLayer(int module, int code) {
        int mapped = code >= 100000 ? code : module * 10000 + code;
        return new ErrorInfo(mapped, "error " + mapped);
    }
}
