/*
 * Static UDP endpoint that exchanges fixed-layout packets and passes decoded ones to an Android
 * Handler. Start opens a broadcast-enabled socket on port 6000 in a background thread and then
 * launches myReceiveThread, which filters packets by header and target address and posts each
 * accepted one as a Message whose what is the command number. Send writes through that same
 * socket, and Close shuts it, which also ends the receive loop.
 */
package com.vallavel.sdk;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.net.DatagramPacket;
import java.net.DatagramSocket;

public class ReceiveAndSendManager {
    /**
     * This node's own address, compared with each packet's target bytes; 0xfe cast to byte holds
     * -2, and 0x64 is 100.
     */
    public static byte SubnetID = (byte) (0xfe & 0xff);
    public static byte DeviceID = 0x64;
    static DatagramSocket datagramSocket = null;
    static Handler handler = null;
    /**
     * Set while a socket is being opened, so a second Start in that window returns instead of
     * opening another.
     */
    static volatile boolean starting = false;


    /**
     * Nulling the field after closing ends myReceiveThread: its blocked receive throws, the catch
     * continues, and the while test then sees null. The 500 ms sleep runs even when no socket was
     * open.
     */
    public static void Close() {
        try {
            if (datagramSocket != null) {
                datagramSocket.close();
                datagramSocket = null;
            }
            Thread.sleep(500);
        } catch (InterruptedException e) {
        }

    }

    /**
     * Each call starts its own thread and relies on Start having opened the socket; any exception
     * from the send is caught and ignored.
     */
    public static void Send(final CommandData sendDatas) {
        new Thread(
                new Runnable() {
                    public void run() {
                        DatagramPacket packet = new DatagramPacket(sendDatas.GetSendBytes(), sendDatas.GetSendBytes().length, sendDatas.InetAddress, sendDatas.Port);
                        try {
                            datagramSocket.send(packet);
                        } catch (Exception e) {
                        }

                    }
                }).start();

    }

    public static void Start(Handler messageHandler) {


        synchronized (ReceiveAndSendManager.class) {
            if (datagramSocket != null || starting) {
                return;
            }
            starting = true;
        }

        handler = messageHandler;

        new Thread(
                new Runnable() {
                    public void run() {

                        try {
                            datagramSocket = new DatagramSocket(null);
                            datagramSocket.setBroadcast(true);
                            datagramSocket.setReceiveBufferSize(20480);
                            datagramSocket.setReuseAddress(true);
                            datagramSocket.bind(new java.net.InetSocketAddress(6000));

                        } catch (Exception e) {
                            Log.e("ReceiveAndSendManager", "socket setup failed", e);
                            if (datagramSocket != null) {
                                datagramSocket.close();
                            }
                            datagramSocket = null;
                            return;
                        } finally {
                            // Cleared on success and on failure alike, so after a failed setup a
                            // later Start may try again.
                            starting = false;
                        }

                        new ReceiveAndSendManager.myReceiveThread().start();

                    }
                }).start();
    }

    static class myReceiveThread extends Thread {
        public void run() {
            while (datagramSocket != null) {
                try {
                    byte[] data = new byte[512];
                    DatagramPacket packet = new DatagramPacket(data, data.length);

                    datagramSocket.receive(packet);

                    String tip = new String(data, 4, 10);
                    // a packet without the protocol header is skipped
                    if (!"HDLMIRACLE".equals(tip)) {
                        continue;
                    }

                    // length at 16, source subnet/device at 17/18, command at 21-22,
                    // target subnet/device at 23/24, payload from 25
                    byte sourceSubnetID = (byte) (data[2 + 15] & 0xff);
                    byte sourceDeviceID = (byte) (data[2 + 16] & 0xff);

                    byte desSubnetID = data[7 + 16];
                    byte desDeviceID = data[8 + 16];

                    Log.i("targetDeviceID", desDeviceID + "");

                    // Accepted when the target matches SubnetID and DeviceID, or when both target
                    // bytes are 0xFF, which read as -1 as signed bytes.
                    if ((desSubnetID == SubnetID && desDeviceID == DeviceID)
                            || (desSubnetID == -1 && desDeviceID == -1)) {
                        // Big-endian 16-bit command: bytes 0x12 and 0x34 give 0x12*256 + 0x34 =
                        // 4660.
                        int command = (data[21] & 0xff) * 256 + (data[22] & 0xff);
                        // The length byte counts 11 bytes besides the payload: data[16] = 13 gives
                        // a 2-byte payload at 25 and 26, needing a packet of at least 27 bytes; a
                        // negative or overlong payload is skipped.
                        int addLen = (data[16] & 0xff) - 11;
                        if (addLen < 0 || 25 + addLen > packet.getLength()) {
                            continue;
                        }
                        byte[] addBytes = new byte[addLen];
                        System.arraycopy(data, 25, addBytes, 0, addLen);

                        if (handler != null) {
                            Message message = new Message();
                            message.what = command;
                            CommandData received = new CommandData();
                            // Source IDs are stored unsigned, 0 to 255, while the target IDs keep
                            // their signed byte values.
                            received.SourceSubnetID = sourceSubnetID & 0xff;
                            received.SourceDeviceID = sourceDeviceID & 0xff;
                            received.DesSubnetID = desSubnetID;
                            received.DesDeviceID = desDeviceID;
                            received.Command = command;
                            received.AddBytes = addBytes;
                            received.InetAddress = packet.getAddress();
                            received.Port = packet.getPort();
                            message.obj = received;
                            handler.sendMessage(message);

                        }
                    }

                } catch (Exception e) {
                    continue;
                }
            }
        }
    }

}
