/*
 * Wraps the native tmfe30 detector, which is loaded in the static block; the constructor sets
 * parameters, initializes the detector and opens it. feedAudio pushes each recorded chunk in and
 * polls mfeDetect. The first flag of 2 or more fires the VadListener once, and the triggered latch
 * blocks repeats until start or stop resets it.
 */
package com.telnemex.voicecommand.voicelib.recognition;

import cn.thinkit.libtmfe.test.JNI;

public final class MfeEngine {

    private JNI mfe;

    private boolean triggered = false;

    MfeEngine() {
        mfe = new JNI();

        int status = mfe.mfeSetParam(8, 1);
        mfe.mfeSetParam(10, 0);
        mfe.mfeSetParam(9, 80);
        mfe.mfeSetCallbackDatLen(1280);
        mfe.mfeInit(16000, 5);
        // The engine is opened only if the first parameter call returned 0; the status of later
        // calls is not checked.
        if (status == 0) {
            mfe.mfeOpen();
        }
    }

    public final int start() {
        triggered = false;
        return mfe.mfeStart();
    }

    public final void feedAudio(byte[] audio, int len) {
        mfe.mfeSendDataByte(audio, len);
        int detect_flag = mfe.mfeDetect();
        System.out.println("**********detect_flag is 02:" + detect_flag);
        // For example, with flags 0, 1, 2, 3 the listener fires at 2 and stays silent at 3.
        if (detect_flag >= 2) {
            if (listener != null && !triggered) {
                triggered = true;
                listener.onVadStop();
            }
        }
    }

    public final int stop() {
        triggered = false;
        return mfe.mfeStop();
    }

    public final void release() {
        mfe.mfeStop();
        mfe.mfeClose();
        mfe.mfeExit();
    }

    private VadListener listener;

    public final void setListener(VadListener listener) {
        this.listener = listener;
    }

    public interface VadListener {
        void onVadStop();
    }

    static {
        System.loadLibrary("tmfe30");
    }

}
