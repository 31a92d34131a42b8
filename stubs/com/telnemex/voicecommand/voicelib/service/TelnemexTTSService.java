// Stand-in for the Telnemex voice command library's TTS service (voicelib.service), not served.
// No speech synthesis endpoint is known: the text is logged and the library's TtsPlayer reports
// the playback complete.
package com.telnemex.voicecommand.voicelib.service;

import android.content.Context;
import android.util.Log;

import com.telnemex.voicecommand.voicelib.recognition.TtsPlayer;

public class TelnemexTTSService {
    public interface RequestCallback extends TtsPlayer.Listener {
        void setDataError();

        void requestError(String errorMsg);
    }

    private final TtsPlayer player;

    public TelnemexTTSService(RequestCallback callback, Context context) {
        player = new TtsPlayer(callback);
    }

    public void requestTTS(String text) {
        Log.i("TTS", text);
        player.play(new byte[0]);
    }

    public void stopPlay() {
        player.stop();
    }
}
