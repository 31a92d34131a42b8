/*
 * Passes the raw server JSON to the listener's responseNlpJson on the main thread; it is posted
 * before handleResponse parses the text.
 */
package com.telnemex.voicecommand.voicelib.recognition;

final class NlpJsonRunnable implements Runnable {

    final AsrHandlerThread thread;
    final String json;

    NlpJsonRunnable(AsrHandlerThread thread, String json) {
        this.thread = thread;
        this.json = json;
    }

    @Override
    public final void run() {
        this.thread.callback.responseNlpJson(json);
    }

}
