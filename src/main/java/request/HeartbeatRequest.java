package request;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/** Keep-alive frame to the socket server, in the frame format net.valroza.ResponseReader reads. */
public class HeartbeatRequest {
    public int type = 2;
    public int checksum;

    /** "UBIC", total length, header size 20, flags (type), status 0, request id; no body. */
    public byte[] build() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(0x55424943);
        out.writeInt(20);
        out.writeShort(20);
        out.writeShort(type);
        out.writeInt(0);
        out.writeInt(checksum);
        return bytes.toByteArray();
    }
}
