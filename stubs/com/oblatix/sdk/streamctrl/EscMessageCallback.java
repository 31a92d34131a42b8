// Stand-in for the EZVIZ camera cloud SDK stream control (com.oblatix.sdk.streamctrl), renamed in this app, not served: no native stream.
package com.oblatix.sdk.streamctrl;

public interface EscMessageCallback {
    void onMessage(int errorCode, String message);
}
