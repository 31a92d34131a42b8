// Stand-in for the EZVIZ camera cloud SDK stream control (com.oblatix.sdk.streamctrl), renamed in this app, not served.
// No native stream library here: a client can never be created (handle 0).
package com.oblatix.sdk.streamctrl;

import com.ez.stream.InitParam;

public final class StreamCtrlNativeApi {
    private StreamCtrlNativeApi() { }

    public static long createClient(InitParam initParam) { return 0; }

    public static void destroyClient(long handle) { }

    public static int getClientType(long handle) { return 0; }
}
