/*
 * Calls playComplete on the listener of the TtsPlayer it was built with, on whatever thread runs
 * it.
 */
package com.telnemex.voicecommand.voicelib.recognition;

final class PlayCompleteRunnable implements Runnable {

    final TtsPlayer host;

    PlayCompleteRunnable(TtsPlayer host) {
        this.host = host;
    }

    @Override
    public final void run() {
        this.host.listener.playComplete();
    }

}
