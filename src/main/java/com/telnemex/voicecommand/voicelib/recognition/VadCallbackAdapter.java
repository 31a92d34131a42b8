/*
 * Bridges the recorder's voice-end callback to the main thread by posting a VadEndRunnable to the
 * owning thread's mainHandler.
 */
package com.telnemex.voicecommand.voicelib.recognition;

final class VadCallbackAdapter implements VoiceRecorder.VadCallback {

    final AsrHandlerThread thread;

    VadCallbackAdapter(AsrHandlerThread thread) {
        this.thread = thread;
    }

    @Override
    public final void onVadStop() {
        thread.mainHandler.post(new VadEndRunnable(this));
    }

}
