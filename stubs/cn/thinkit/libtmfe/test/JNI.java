// Stand-in for the ThinkIT native voice activity detection (cn.thinkit.libtmfe.test.JNI), not served:
// no native library; calls succeed (0) and speech end is never detected.
package cn.thinkit.libtmfe.test;

public class JNI {
    public int mfeSetParam(int param, int value) { return 0; }

    public int mfeSetCallbackDatLen(int len) { return 0; }

    public int mfeInit(int sampleRate, int mode) { return 0; }

    public int mfeOpen() { return 0; }

    public int mfeStart() { return 0; }

    public int mfeSendDataByte(byte[] data, int len) { return 0; }

    public int mfeDetect() { return 0; }

    public int mfeStop() { return 0; }

    public int mfeClose() { return 0; }

    public int mfeExit() { return 0; }
}
