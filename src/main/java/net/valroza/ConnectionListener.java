/*
 * Callbacks for a failed or successful connect, a failed send, and each received response frame.
 */
package net.valroza;

public interface ConnectionListener {

    void onConnectFailed();

    default void onConnectSuccessed() {
    }

    default void onSendFailed(int length) {
    }

    public void onRecvData(byte[] data, int requestId, int status);
}
