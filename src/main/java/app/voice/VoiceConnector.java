/*
 * Keeps one shared UDP socket, bound to port 6000 with broadcast on, and a receive thread that
 * filters incoming frames and passes matching ones to the single registered callback.
 * startVoiceConnect closes any earlier socket, stores the callback and sets up the new socket on a
 * background thread. Each receive thread stops once the static socket is replaced or cleared.
 * sendCommand writes through the same socket, and closeVoiceConnect closes it and marks
 * VoiceController offline.
 */
package app.voice;

import android.os.Message;
import android.util.Log;

import com.vallavel.sdk.CommandData;

import java.net.DatagramPacket;
import java.net.DatagramSocket;

public abstract class VoiceConnector {
    private static ResultCallback callback = null;
    /**
     * Stays null while closed and until the setup thread has bound it; sendCommand and
     * ReceiveThread both read it.
     */
    static DatagramSocket socket = null;

    /**
     * Received frames are kept only when their destination bytes equal this pair or are both -1.
     * As a signed byte, -2 matches a raw 0xFE.
     */
    public static byte targetSubnetId = -2;
    public static byte targetDeviceId = 100;

    public interface ResultCallback {
        void resultData(CommandData data);
    }

    static ResultCallback getCallback() {
        return callback;
    }

    /**
     * If the sleep is interrupted, the online flag is left as it was.
     */
    public static void closeVoiceConnect(){
        try {
            if (socket != null){
                socket.close();
                socket = null;
            }
            Thread.sleep(500);
            VoiceController.getInstance().online = false;
        } catch (InterruptedException e) {
        }
    }

    /**
     * Each call starts its own thread. A send that fails ends that thread with no report,
     * including one made while the socket is still null during setup or after a close.
     */
    public static void sendCommand(final CommandSocket command){
        new Thread(new Runnable() {
            @Override
            public void run() {
                DatagramPacket pack = new DatagramPacket(command.getData(), command.getData().length, command.address, command.port);
                try {
                    socket.send(pack);
                } catch (Exception e) {
                }
            }
        }).start();
    }

    public static void startVoiceConnect(ResultCallback callback){
        Log.i("startVoiceConnect", "startVoiceConnect");
        if (socket != null) {
            Log.i("closeOldVoiceConnect", "closeOldVoiceConnect");
            socket.close();
            socket = null;
        }
        if (VoiceConnector.callback != null) {
            VoiceConnector.callback = null;
        }
        VoiceConnector.callback = callback;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The socket is created unbound so that address reuse can be switched on
                    // before bind, where it takes effect.
                    socket = new DatagramSocket(null);
                    socket.setBroadcast(true);
                    socket.setReceiveBufferSize(20480);
                    socket.setReuseAddress(true);
                    socket.bind(new java.net.InetSocketAddress(6000));
                } catch (Exception e) {
                    // On failure the static socket stays null and no receive thread is started.
                    if (socket != null) socket.close();
                    socket = null;
                    Log.e("startVoiceConnect", "socket setup failed", e);
                    return;
                }
                new ReceiveThread().start();
            }
        }).start();
    }

    static class ReceiveThread extends Thread {
        /**
         * Captures the socket that is current at start, so a restart that installs a new socket
         * ends this loop. Closing the old socket also makes a blocked receive throw.
         */
        private final DatagramSocket own = socket;

        @Override
        public void run() {
            while (socket != null && socket == own) {
                try {
                    // Datagrams longer than 512 bytes are cut to this buffer.
                    byte[] data = new byte[512];
                    DatagramPacket pack = new DatagramPacket(data, data.length);
                    own.receive(pack);
                    // Bytes 4 to 13 must read HDLMIRACLE, decoded with the platform default
                    // charset; any other packet is skipped.
                    String msg = new String(data, 4, 10);
                    if (!"HDLMIRACLE".equals(msg))
                        continue;
                    byte sourceSubnetID = (byte) (data[17] & 0xFF);
                    byte sourceDeviceID = (byte) (data[18] & 0xFF);
                    byte desSubnetID = data[23];
                    byte desDeviceID = data[24];
                    Log.i("targetDeviceID", desDeviceID + "");
                    if ((desSubnetID == targetSubnetId && desDeviceID == targetDeviceId)
                            || (desSubnetID == -1 && desDeviceID == -1)) {
                        // The command is big-endian in bytes 21 and 22, so 0x30 and 0x10 give
                        // 12304. The payload starts at byte 25, and its length is the byte-16
                        // value minus 11, so 13 means two payload bytes.
                        int command = 256 * (data[21] & 0xFF) + (data[22] & 0xFF);
                        int length = (data[16] & 0xFF) - 11;
                        // Rejects a payload length that is negative or would run past the bytes
                        // actually received.
                        if (length < 0 || pack.getLength() < 25 || length > pack.getLength() - 25)
                            continue;
                        byte[] newData = new byte[length];
                        System.arraycopy(data, 25, newData, 0, length);
                        if (callback != null) {
                            Message msg2 = new Message();
                            msg2.what = command;
                            final CommandData commandData = new CommandData();
                            // Source ids are masked to 0–255, but destination ids stay signed, so
                            // 0xFF arrives as -1.
                            commandData.SourceSubnetID = sourceSubnetID & 0xFF;
                            commandData.SourceDeviceID = sourceDeviceID & 0xFF;
                            commandData.DesSubnetID = desSubnetID;
                            commandData.DesDeviceID = desDeviceID;
                            commandData.Command = command;
                            commandData.AddBytes = newData;
                            commandData.InetAddress = pack.getAddress();
                            commandData.Port = pack.getPort();
                            // The callback runs on this receive thread, so the next packet waits
                            // until it returns.
                            callback.resultData(commandData);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
