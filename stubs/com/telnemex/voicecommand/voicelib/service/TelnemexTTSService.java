// Stand-in for the Telnemex voice command library (voicelib.service), not served.
// Speaks nothing (logs the text) and reports the playback complete.
package com.telnemex.voicecommand.voicelib.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class TelnemexTTSService {
    public interface RequestCallback {
        void setDataError();

        void requestError(String errorMsg);

        void playComplete();
    }

    private final RequestCallback callback;
    private final Handler main = new Handler(Looper.getMainLooper());

    public TelnemexTTSService(RequestCallback callback, Context context) {
        this.callback = callback;
    }

    public void requestTTS(String text) {
        Log.i("TTS", text);
        main.post(callback::playComplete);
    }

    public void stopPlay() {
        main.removeCallbacksAndMessages(null);
    }
}
