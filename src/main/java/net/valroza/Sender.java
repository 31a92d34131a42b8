/*
 * Writes queued SendData packets to a socket output stream on a background thread. The queue list
 * is shared with its creator, which adds packets. While holding the queue's lock, the thread
 * removes packets one at a time from the head and writes those not yet marked successful. Nothing
 * is written until setConnected(true); if the output is still null at that point the thread stops,
 * and a failed write reports onConnectFailed and ends the thread.
 */
package net.valroza;

import android.os.Process;
import android.util.Log;

import com.talletor.socket.SendData;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

public class Sender {

    private SendThread sendThread;

    private DataOutputStream output;

    private boolean stopped = false;

    private ConnectionListener listener;

    /**
     * Volatile because the owner sets it from another thread while SendThread polls it.
     */
    private volatile boolean connected = false;

    private List queue;

    public Sender(List queue) {
        this.queue = queue;
    }

    public void stop() {
        this.stopped = true;
        if (sendThread != null) {
            sendThread.interrupt();
        }
    }

    public ConnectionListener getListener() {
        return listener;
    }

    public void setListener(ConnectionListener listener) {
        this.listener = listener;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public void setOutputStream(DataOutputStream output) throws IOException {
        if (output == null) {
            throw new IOException();
        }
        // Rejecting null here keeps the send thread from stopping at once on its null-output
        // check.
        this.output = new DataOutputStream(output);
    }

    public void start() {
        // Any previous thread is interrupted but not joined before a new one is started on the
        // same queue.
        if (sendThread != null) {
            sendThread.interrupt();
        }
        try {
            sendThread = new SendThread();
            sendThread.start();
        } catch (IllegalThreadStateException e) {
            e.printStackTrace();
        }
    }

    private class SendThread extends Thread {

        private boolean stopped = false;

        @Override
        public void run() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            // Ends when output is null, a write fails or stop() (or start) interrupts the thread.
            while (!stopped && !isInterrupted()) {
                if (connected) {
                    try {
                        if (output == null) {
                            stopped = true;
                            continue;
                        }

                        synchronized (queue) {
                            if (queue.size() == 0) {
                                continue;
                            }
                            // The packet is removed before the write, so a packet whose write
                            // throws, or one already marked isSuccessed, is not put back.
                            SendData sendData = (SendData) queue.remove(0);

                            if (sendData == null) {
                                continue;
                            }

                            if (!sendData.isSuccessed) {
                                sendData.sendTime = System.currentTimeMillis();
                                output.write(sendData.data);
                                output.flush();
                                // tryTimes counts the writes of this packet, and sendTime holds
                                // the moment the last write began.
                                sendData.tryTimes++;
                                Log.d("ubic", "发送数据： " + sendData.toString());
                            }
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        stopped = true;
                        if (getListener() != null) {
                            getListener().onConnectFailed();
                        }
                    }
                }
            }
        }
    }
}
