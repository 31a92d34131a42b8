/*
 * Reports a multipart upload that got no usable response body as sendDataError on the main thread.
 */
package com.telnemex.voicecommand.voicelib.recognition;

final class EmptyAsrResponseRunnable implements Runnable {

    final AsrHandlerThread thread;

    EmptyAsrResponseRunnable(AsrHandlerThread thread) {
        this.thread = thread;
    }

    @Override
    public final void run() {
        this.thread.callback.sendDataError();
    }

}
