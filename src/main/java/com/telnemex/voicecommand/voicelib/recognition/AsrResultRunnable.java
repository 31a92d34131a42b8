/*
 * Carries a parsed VoiceResult from the recognition worker thread to the main looper, where run
 * hands it to the listener's responseAsr.
 */
package com.telnemex.voicecommand.voicelib.recognition;

import com.telnemex.voicecommand.voicelib.model.VoiceResult;

final class AsrResultRunnable implements Runnable {

    final AsrHandlerThread thread;
    final VoiceResult result;

    AsrResultRunnable(AsrHandlerThread thread, VoiceResult result) {
        this.thread = thread;
        this.result = result;
    }

    @Override
    public final void run() {
        this.thread.callback.responseAsr(result);
    }

}
