/*
 * Reports a PCM file that disappeared before the multipart upload as savePcmFileError on the main
 * thread.
 */
package com.telnemex.voicecommand.voicelib.recognition;

final class SavePcmErrorRunnable implements Runnable {

    final AsrHandlerThread thread;

    SavePcmErrorRunnable(AsrHandlerThread thread) {
        this.thread = thread;
    }

    @Override
    public final void run() {
        this.thread.callback.savePcmFileError();
    }

}
