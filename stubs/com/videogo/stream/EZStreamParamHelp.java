// Stand-in for the EZVIZ camera cloud SDK (com.videogo.stream), not served: stream parameters of one camera.
package com.videogo.stream;

import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;

public class EZStreamParamHelp {
    private final String deviceSerial;
    private final int cameraNo;

    public EZStreamParamHelp(String deviceSerial, int cameraNo) {
        this.deviceSerial = deviceSerial;
        this.cameraNo = cameraNo;
    }

    /** Needs a logged-in account (an access token). */
    public void readyParamInfo() throws BaseException {
        if (EZOpenSDK.getInstance().getEZAccessToken().getAccessToken() == null) {
            throw new BaseException("no access token", 400902);
        }
    }

    /** The camera must be on the account. */
    public void updateCameraInfoEx() throws BaseException {
        if (EZOpenSDK.getInstance().getDeviceInfo(deviceSerial) == null) {
            throw new BaseException("device " + deviceSerial + " camera " + cameraNo + " not found", 120002);
        }
    }
}
