// Stand-in for the Telnemex voice command library's recording service (voicelib.service), not served.
// Drives the library's recognition classes kept in the tree (AsrHandlerThread): records asr.pcm and
// uploads it to the ASR/NLP endpoint (through com.util.http.HostRewriter to the backend stand-in).
package com.telnemex.voicecommand.voicelib.service;

import android.content.Context;

import com.telnemex.voicecommand.voicelib.recognition.AsrHandlerThread;
import com.util.http.HostRewriter;

public class AudioRecordService {
    public interface RecordCallback extends AsrHandlerThread.AsrListener {
    }

    private final AsrHandlerThread thread;

    public AudioRecordService(RecordCallback callback, Context context) {
        thread = new AsrHandlerThread(callback, context);
        thread.start();
    }

    public void setRequestOpenId(String openId) {
        thread.setOpenId(openId);
    }

    public void setRequestUrl(String url) {
        thread.setServerUrl(HostRewriter.rewrite(url));
    }

    public void startRecord() {
        thread.startRecording();
    }

    public void stopRecord() {
        thread.stopRecognition();
    }
}
