/*
 * Reports a failed multipart upload or an unparsable reply as sendDataError on the main thread.
 */
package com.telnemex.voicecommand.voicelib.recognition;

final class RecognizeErrorRunnable implements Runnable {

    final AsrHandlerThread thread;

    RecognizeErrorRunnable(AsrHandlerThread thread) {
        this.thread = thread;
    }

    @Override
    public final void run() {
        this.thread.callback.sendDataError();
    }

}
