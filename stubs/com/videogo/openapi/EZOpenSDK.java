// Stand-in for the EZVIZ camera cloud SDK (com.videogo.openapi.EZOpenSDK), not loadable here (native libraries).
// The account's devices are an in-memory list (empty until a run or test adds some to DEVICES).
package com.videogo.openapi;

import android.app.Application;

import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZAccessToken;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class EZOpenSDK {
    /** The cloud account's devices, as the stand-in serves them. */
    public static final List<EZDeviceInfo> DEVICES = new ArrayList<>();
    private static final EZOpenSDK INSTANCE = new EZOpenSDK();
    private static String appKey;
    private final EZAccessToken token = new EZAccessToken();

    public static EZOpenSDK getInstance() { return INSTANCE; }

    public static boolean initLib(Application application, String key) {
        appKey = key;
        return true;
    }

    public static void showSDKLog(boolean show) { }

    public static void enableP2P(boolean enable) { }

    public void setAccessToken(String accessToken) { token.setAccessToken(accessToken); }

    public EZAccessToken getEZAccessToken() { return token; }

    /** One page of the account's devices; needs an access token (error 400902 without). */
    public List<EZDeviceInfo> getDeviceList(int pageIndex, int pageSize) throws BaseException {
        if (token.getAccessToken() == null) throw new BaseException("no access token", 400902);
        int from = Math.min(DEVICES.size(), pageIndex * pageSize);
        return new ArrayList<>(DEVICES.subList(from, Math.min(DEVICES.size(), from + pageSize)));
    }

    public EZPlayer createPlayer(String deviceSerial, int cameraNo) { return new EZPlayer(deviceSerial, cameraNo); }

    public EZDeviceInfo getDeviceInfo(String deviceSerial) {
        for (EZDeviceInfo d : DEVICES) if (d.getDeviceSerial().equals(deviceSerial)) return d;
        return null;
    }
}
