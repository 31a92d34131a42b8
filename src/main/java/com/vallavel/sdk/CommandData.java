package com.vallavel.sdk;

import com.util.http.HostRewriter;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;

/**
 * One HDL Buspro UDP frame: received frames are filled in by ReceiveAndSendManager, sent frames
 * are built by AddSendData. Layout: 4 bytes source IP, "HDLMIRACLE", 0xAA 0xAA, length, source
 * subnet/device, device type, 16-bit command, target subnet/device, payload, CRC-16 (XMODEM).
 */
public class CommandData {
    public int SourceSubnetID;
    public int SourceDeviceID;
    public int DesSubnetID;
    public int DesDeviceID;
    public int Command;
    public byte[] AddBytes = new byte[0];
    public InetAddress InetAddress;
    public int Port;

    /** Builds a frame for the device and sends it to host:port ("" = LAN broadcast). */
    public static void AddSendData(int command, int desSubnetID, int desDeviceID, byte[] addBytes, String host, int port) throws UnknownHostException {
        CommandData data = new CommandData();
        data.SourceSubnetID = ReceiveAndSendManager.SubnetID & 0xff;
        data.SourceDeviceID = ReceiveAndSendManager.DeviceID & 0xff;
        data.DesSubnetID = desSubnetID;
        data.DesDeviceID = desDeviceID;
        data.Command = command;
        data.AddBytes = addBytes == null ? new byte[0] : addBytes;
        data.InetAddress = java.net.InetAddress.getByName(HostRewriter.host(host == null || host.isEmpty() ? "255.255.255.255" : host));
        data.Port = port;
        ReceiveAndSendManager.Send(data);
    }

    /** A music text command ("*Z1PLAY") as the player expects it: ASCII ended by CR. */
    public static byte[] getMusicBytes(String text) {
        return (text + "\r").getBytes(StandardCharsets.US_ASCII);
    }

    public byte[] GetSendBytes() {
        return frame(SourceSubnetID, SourceDeviceID, Command, DesSubnetID, DesDeviceID, AddBytes);
    }

    public static byte[] frame(int srcSubnet, int srcDevice, int command, int desSubnet, int desDevice, byte[] add) {
        int len = 11 + add.length;
        byte[] b = new byte[16 + len];
        System.arraycopy("HDLMIRACLE".getBytes(StandardCharsets.US_ASCII), 0, b, 4, 10);
        b[14] = (byte) 0xAA;
        b[15] = (byte) 0xAA;
        b[16] = (byte) len;
        b[17] = (byte) srcSubnet;
        b[18] = (byte) srcDevice;
        b[19] = (byte) 0xFF;
        b[20] = (byte) 0xFE;
        b[21] = (byte) (command >> 8);
        b[22] = (byte) command;
        b[23] = (byte) desSubnet;
        b[24] = (byte) desDevice;
        System.arraycopy(add, 0, b, 25, add.length);
        int crc = 0;
        for (int i = 16; i < 16 + len - 2; i++) {
            crc ^= (b[i] & 0xff) << 8;
            for (int k = 0; k < 8; k++) crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
        }
        b[16 + len - 2] = (byte) (crc >> 8);
        b[16 + len - 1] = (byte) crc;
        return b;
    }
}
