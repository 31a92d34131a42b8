/*
 * Delivers a server command and its accompanying data.text to the listener's responseCmd when run
 * on the main thread.
 */
package com.telnemex.voicecommand.voicelib.recognition;

final class CmdRunnable implements Runnable {

    final AsrHandlerThread thread;
    final String cmd;
    final String text;

    CmdRunnable(AsrHandlerThread thread, String cmd, String text) {
        this.thread = thread;
        this.cmd = cmd;
        this.text = text;
    }

    @Override
    public final void run() {
        this.thread.callback.responseCmd(cmd, this.text);
    }

}
