/*
 * Runs on the main looper and calls the AsrListener's vadEnd through the adapter's owning thread.
 */
package com.telnemex.voicecommand.voicelib.recognition;

final class VadEndRunnable implements Runnable {

    final VadCallbackAdapter adapter;

    VadEndRunnable(VadCallbackAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        this.adapter.thread.callback.vadEnd();
    }

}
