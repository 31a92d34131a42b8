/*
 * Receives the MfeEngine voice-end event and passes it on to the VoiceRecorder's vadListener; when
 * no listener is set, it only logs.
 */
package com.telnemex.voicecommand.voicelib.recognition;

import android.util.Log;

final class VadStopHandler implements MfeEngine.VadListener {

    final VoiceRecorder voiceRecorder;

    VadStopHandler(VoiceRecorder voiceRecorder) {
        this.voiceRecorder = voiceRecorder;
    }

    @Override
    public final void onVadStop() {
        Log.e("lib->", "收到vad停止指令");
        if (this.voiceRecorder.vadListener != null) {
            this.voiceRecorder.vadListener.onVadStop();
        }
    }

}
