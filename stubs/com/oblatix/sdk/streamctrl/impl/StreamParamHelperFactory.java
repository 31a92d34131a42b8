// Stand-in for the EZVIZ camera cloud SDK stream control (com.oblatix.sdk.streamctrl.impl), renamed in this app, not served.
package com.oblatix.sdk.streamctrl.impl;

import com.videogo.stream.EZStreamParamHelp;

public final class StreamParamHelperFactory {
    private StreamParamHelperFactory() { }

    public static EZStreamParamHelp createBy(BusinessTypeEnum type, String deviceSerial, int cameraNo) {
        return new EZStreamParamHelp(deviceSerial, cameraNo);
    }
}
