// Stand-in for the EZVIZ camera cloud SDK player (com.videogo.openapi.EZPlayer), not loadable here:
// no native stream or renderer, so nothing is drawn; play starts for a camera of the account's cloud devices;
// talk calls only keep their state; a voice change succeeds while a play this player started runs.
package com.videogo.openapi;

import com.videogo.errorlayer.ErrorInfo;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

public class EZPlayer {
    public interface VoiceChangeCallback { void onResult(boolean isSuccess, ErrorInfo errorInfo); }

    private final String deviceSerial;
    private final int cameraNo;
    private boolean talking, remoteMuted, playing;

    EZPlayer(String deviceSerial, int cameraNo) {
        this.deviceSerial = deviceSerial;
        this.cameraNo = cameraNo;
    }

    /** Starts when the account's cloud holds this device, online, with this camera; draws nothing. */
    public boolean startRealPlay() {
        EZDeviceInfo device = EZOpenSDK.getInstance().getDeviceInfo(deviceSerial);
        if (device == null || device.getStatus() != 1) return false;
        for (EZCameraInfo camera : device.getCameraInfoList()) if (camera.getCameraNo() == cameraNo) return playing = true;
        return false;
    }

    public boolean stopRealPlay() {
        playing = false;
        return true;
    }

    public void setVoiceTalkStatus(boolean talking) { this.talking = talking; }

    public boolean isVoiceTalking() { return talking; }

    public void setTalkRemoteMuted(boolean muted) { remoteMuted = muted; }

    public void startVoiceChange(EZConstants.EZVoiceChangeType type, VoiceChangeCallback callback) {
        if (playing) callback.onResult(true, null);
        else callback.onResult(false, new ErrorInfo(400035, "device " + deviceSerial + "/" + cameraNo + " not streaming"));
    }
}
