/*
 * Runs one TCP connection on the thread that calls run or connect. It opens the socket, starts a
 * Sender thread that drains the shared send queue, then loops reading response frames with a
 * ResponseReader until stopped. Any thread may add packets with enqueue. A connect or read failure
 * is reported through onConnectFailed unless the client was already stopped, and the finally block
 * always tears the connection down. The listener is copied into the reader and writer at connect
 * time, so setListener must be called first.
 */
package net.valroza;

import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;

import com.talletor.socket.SendData;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SocketClient implements Runnable {

    private Socket socket;

    private String host;

    private int port;

    private int timeout;

    private volatile boolean stopped = false;

    private ResponseReader reader;

    private Sender writer;

    private List sendQueue;

    private ConnectionListener listener;

    private Context context;

    private boolean reconnecting = false;

    private ConnectivityManager connectivityManager = null;

    private boolean paused = false;

    public SocketClient(Context context, String host, int port, int timeout) {
        this.context = context;
        // Synchronized list shared with every Sender; it outlives reconnects, so packets queued
        // while disconnected stay in it until the next Sender takes them.
        sendQueue = Collections.synchronizedList(new ArrayList());
        connectivityManager = (ConnectivityManager)context.getApplicationContext().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        this.host = host;
        this.port = port;
        this.timeout = timeout;

    }

    public void connect() {
        try {
            this.socket = null;
            this.socket = new Socket();
            this.socket.setKeepAlive( true );
            this.socket.setSendBufferSize( 8192 );
            this.socket.setReceiveBufferSize( 8192 );
            // Blocks for up to timeout milliseconds; the address uses the host that
            // HostRewriter.host returns for the configured name.
            socket.connect( new InetSocketAddress(com.util.http.HostRewriter.host(this.host), this.port), timeout );
            reader = new ResponseReader();
            writer = new Sender(sendQueue);
            writer.setOutputStream( new DataOutputStream(this.socket.getOutputStream()) );
            writer.setListener(listener);
            writer.setConnected(true);
            writer.start();
            reader.setInput(new DataInputStream(this.socket.getInputStream()));
            reader.setListener(listener);
            // Blocks here reading frames; disconnect sets stopped, and closing the socket makes
            // the pending read throw, which ends the loop.
            while (!isStopped()) {
                reader.readResponse( sendQueue );
            }
        } catch (IOException ioexception) {
            ioexception.printStackTrace();
            // A failure caused by a deliberate disconnect is not reported, because stopped is
            // already set.
            if (getListener() != null && !isStopped()) {
                getListener().onConnectFailed();
            }
        } finally {
            disconnect(false);
        }
    }

    public void disconnect(boolean isSync) {
        // Set first so that connect's read loop ends and its failure report is skipped.
        stopped = true;
        try {
            if (!isSync) {
                // With isSync false, the current writer and socket are captured and shut down on a
                // new thread, so a later connect that replaces the fields is not touched. The
                // field is cleared only if it still holds the old socket.
                final Sender oldWriter = writer;
                final Socket oldSocket = socket;
                new Thread(new Runnable() {
                    public void run() {
                        if (oldWriter != null) {
                            oldWriter.setConnected(false);
                            oldWriter.stop();
                        }
                        try {
                            if (oldSocket != null) {
                                oldSocket.close();
                                if (socket == oldSocket) {
                                    socket = null;
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            } else {
                if (socket != null) {
                    socket.close();
                    socket = null;
                }
            }
        } catch (IOException ioexception) {
            ioexception.printStackTrace();
            Log.d("coomix", "io exception during disconnect");
        }
    }

    public ConnectionListener getListener() {
        return listener;
    }

    public boolean isStopped() {
        return stopped;
    }

    public synchronized void enqueue(SendData sendData) {
        // Locks the list itself, the same monitor Sender holds while removing packets, and wakes
        // one waiter on it.
        synchronized (sendQueue) {
            sendQueue.add(sendData);
            sendQueue.notify();
        }
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setListener(ConnectionListener listener) {
        this.listener = listener;
    }

    public void run() {
        // Clearing stopped lets a disconnected client run again; any earlier socket is closed
        // before the new connect.
        stopped = false;
        try {
            if (this.socket != null) {
                this.socket.close();
            }
        } catch ( IOException e) {
            e.printStackTrace();
        }
        connect();
    }

}
