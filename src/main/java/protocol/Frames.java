/*
 * Serialises a request frame. The body is the lead int followed by each field padded with zeros or
 * cut to exactly 32 bytes. The 20-byte header is then written in front, with the total length
 * covering header plus body.
 */
package protocol;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** Builds a socket-server frame: "UBIC", length, header size 20, type, status 0, id, then the body. */
final class Frames {
    private Frames() {
    }

    static byte[] build(int type, int messageId, int lead, String[] fields) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        DataOutputStream b = new DataOutputStream(body);
        b.writeInt(lead);
        for (String f : fields) {
            byte[] field = new byte[32];
            // A null field becomes an empty string, so it is sent as 32 zero bytes; text over 32
            // UTF-8 bytes is cut at byte 32.
            byte[] text = String.valueOf(f == null ? "" : f).getBytes(StandardCharsets.UTF_8);
            System.arraycopy(text, 0, field, 0, Math.min(32, text.length));
            b.write(field);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(out);
        o.writeInt(0x55424943);
        // The total length counts the header: a four-field login body is 4 + 4×32 = 132 bytes, so
        // 152 is written.
        o.writeInt(MessageParser.HEADER_SIZE + body.size());
        o.writeShort(MessageParser.HEADER_SIZE);
        o.writeShort(type);
        o.writeInt(0);
        o.writeInt(messageId);
        o.write(body.toByteArray());
        return out.toByteArray();
    }
}
