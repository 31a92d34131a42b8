// Stand-in for the EZVIZ camera cloud SDK stream control (com.oblatix.sdk.streamctrl), renamed in this app, not served: no native stream.
package com.oblatix.sdk.streamctrl;

public interface EscDataCallback {
    void onData(int streamVersion, byte[] data, int dataLen);
}
