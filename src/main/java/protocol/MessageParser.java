/*
 * Maps a raw socket-server packet to its Response subclass. The caller supplies the type, and the
 * body passed to the Response constructor is everything after the fixed 20-byte header. The header
 * fields are then read from the packet's first 20 bytes into the Response.
 */
package protocol;

import com.talletor.pack.Response;
import com.talletor.pack.message.HeartbeatResponse;
import com.talletor.pack.message.LoginResponse;
import com.talletor.pack.message.RegisterResponse;
import com.talletor.pack.message.SipPush;
import com.talletor.pack.message.SipResponse;
import com.talletor.pack.message.SipUpdateResponse;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Arrays;

/**
 * Turns a packet of the socket server (net.valroza.ResponseReader: the 20-byte header
 * marker, length, header size, version, type, sequence, then the body) into the Response of its
 * type; null for an unknown type or a short packet.
 */
public final class MessageParser {
    public static final int HEADER_SIZE = 20;
    /**
     * Message type numbers used to choose the Response class; Frames also writes LOGIN and
     * REGISTER as request types.
     */
    public static final int HEARTBEAT = 4096, REGISTER = 4098, LOGIN = 4100, SIP_PUSH = 8192, SIP = 8194, SIP_UPDATE = 8196;

    private MessageParser() {
    }

    public static Response parse(byte[] packet, int type) {
        if (packet == null || packet.length < HEADER_SIZE) return null;
        byte[] body = Arrays.copyOfRange(packet, HEADER_SIZE, packet.length);
        Response r;
        // The class is chosen from the type argument, not from any type bytes inside the packet.
        switch (type) {
            case HEARTBEAT: r = new HeartbeatResponse(body); break;
            case REGISTER: r = new RegisterResponse(body); break;
            case LOGIN: r = new LoginResponse(body); break;
            case SIP_PUSH: r = new SipPush(body); break;
            case SIP: r = new SipResponse(body); break;
            case SIP_UPDATE: r = new SipUpdateResponse(body); break;
            default: return null;
        }
        // The six reads take exactly 4+4+2+2+4+4 = 20 bytes, and the length check above guarantees
        // that many, so the catch is not reached for packets that pass it.
        try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(packet))) {
            r.header = in.readInt();
            r.packetSize = in.readInt();
            r.headerSize = in.readShort();
            r.protocalVersion = in.readShort();
            r.messageType = in.readInt();
            r.messageSeq = in.readInt();
        } catch (Exception ignored) {
        }
        return r;
    }
}
