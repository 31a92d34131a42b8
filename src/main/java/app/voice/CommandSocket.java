package app.voice;

import com.util.http.HostRewriter;
import com.vallavel.sdk.CommandData;

import java.net.InetAddress;
import java.net.UnknownHostException;

/** One HDL frame sent on the voice link's socket (VoiceConnector), framed like CommandData. */
public class CommandSocket {
    InetAddress address;
    int port;
    private byte[] data;

    public byte[] getData() {
        return data;
    }

    /** Sends command with payload to the device through host:port. */
    public static void send(int command, int desSubnetID, int desDeviceID, byte[] payload, String host, int port) throws UnknownHostException {
        CommandSocket c = new CommandSocket();
        c.data = CommandData.frame(VoiceConnector.targetSubnetId, VoiceConnector.targetDeviceId, command, desSubnetID, desDeviceID, payload == null ? new byte[0] : payload);
        c.address = InetAddress.getByName(HostRewriter.host(host == null || host.isEmpty() ? "255.255.255.255" : host));
        c.port = port;
        VoiceConnector.sendCommand(c);
    }

    /** A music text command as bytes (see CommandData.getMusicBytes). */
    public static byte[] toBytes(String text) {
        return CommandData.getMusicBytes(text);
    }

    public static byte[] encodeCommand(String cmd) {
        return toBytes(cmd);
    }
}
