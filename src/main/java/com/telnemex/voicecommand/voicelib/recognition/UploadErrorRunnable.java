/*
 * Reports a failed Base64 upload or an unparsable reply as sendDataError on the main thread.
 */
package com.telnemex.voicecommand.voicelib.recognition;

final class UploadErrorRunnable implements Runnable {

    final AsrHandlerThread thread;

    UploadErrorRunnable(AsrHandlerThread thread) {
        this.thread = thread;
    }

    @Override
    public final void run() {
        this.thread.callback.sendDataError();
    }

}
