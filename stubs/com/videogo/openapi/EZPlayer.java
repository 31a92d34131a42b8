// Stand-in for the EZVIZ camera cloud SDK player (com.videogo.openapi.EZPlayer), not loadable here:
// no native stream, so nothing plays; talk and voice-change calls only keep their state.
package com.videogo.openapi;

import com.videogo.errorlayer.ErrorInfo;

public class EZPlayer {
    public interface VoiceChangeCallback { void onResult(boolean isSuccess, ErrorInfo errorInfo); }

    private final String deviceSerial;
    private final int cameraNo;
    private boolean talking, remoteMuted;

    EZPlayer(String deviceSerial, int cameraNo) {
        this.deviceSerial = deviceSerial;
        this.cameraNo = cameraNo;
    }

    /** Live view needs the native stream client, which is not here: always false. */
    public boolean startRealPlay() { return false; }

    public boolean stopRealPlay() { return true; }

    public void setVoiceTalkStatus(boolean talking) { this.talking = talking; }

    public boolean isVoiceTalking() { return talking; }

    public void setTalkRemoteMuted(boolean muted) { remoteMuted = muted; }

    public void startVoiceChange(EZConstants.EZVoiceChangeType type, VoiceChangeCallback callback) {
        callback.onResult(false, new ErrorInfo(400035, "device " + deviceSerial + "/" + cameraNo + " not streaming"));
    }
}
