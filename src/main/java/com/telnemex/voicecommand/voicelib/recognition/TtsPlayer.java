package com.telnemex.voicecommand.voicelib.recognition;

import android.os.Handler;
import android.os.Looper;

/** Plays a spoken reply and reports when it is done. */
public final class TtsPlayer {

    public interface Listener {
        void playComplete();
    }

    final Listener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public TtsPlayer(Listener listener) {
        this.listener = listener;
    }

    /** Plays the reply's audio (none without a speech engine) and then reports completion. */
    public void play(byte[] audio) {
        mainHandler.post(new PlayCompleteRunnable(this));
    }

    public void stop() {
        mainHandler.removeCallbacksAndMessages(null);
    }
}
