// Stand-in for the Telnemex voice command library (voicelib.service), not served.
// No speech engine here: recording "starts" and stopping answers an empty recognition (code 204).
package com.telnemex.voicecommand.voicelib.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.telnemex.voicecommand.voicelib.model.VoiceResult;

public class AudioRecordService {
    public interface RecordCallback {
        void startRecordSuccess();

        void startRecordError();

        void savePcmFileError();

        void responseCmd(String cmd, String text);

        void responseNlpJson(String responseText);

        void responseAsr(VoiceResult asrResult);

        void responseNlp(String text);

        void responseError(int statusCode, String message);

        void sendDataError();

        void vadEnd();
    }

    private final RecordCallback callback;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean recording;

    public AudioRecordService(RecordCallback callback, Context context) {
        this.callback = callback;
    }

    public void setRequestOpenId(String openId) { }

    public void setRequestUrl(String url) { }

    public void startRecord() {
        recording = true;
        main.post(callback::startRecordSuccess);
    }

    public void stopRecord() {
        if (!recording) return;
        recording = false;
        main.post(() -> {
            VoiceResult result = new VoiceResult();
            result.setCode(204);
            result.setMessage("no speech");
            result.setDataText("");
            callback.responseAsr(result);
        });
    }
}
