// Stand-in for the app's TCP socket server (www.service.example:5120, net.valroza.SocketClient;
// the client's host goes through com.util.http.HostRewriter.host, so with the stub.backend setting
// it connects to this machine). Frames both ways: int 0x55424943 ("UBIC"), int total length,
// short header size (20), short, int, int sequence, then the body. The app's requests
// (protocol.Frames, request.HeartbeatRequest) carry their type in the short and 0 in the int;
// answers carry the type in the int, where net.valroza.ResponseReader reads it, with the request's
// sequence. Type numbers are protocol.MessageParser's (an odd request type t is answered as t+1):
// 4098 register and 4100 login answer status 200 (login adds the SIP account, password and host
// of the account whose username or phone the request carries), 8194 SIP lookup answers status 200
// with that account's name and SIP account; other types get status 200 alone, the heartbeat
// (type 2 / 4096) an empty body. Frames received are kept in `received`; `open` counts the
// connections not yet closed.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SocketStub {
    public static final int MARKER = 0x55424943, HEADER = 20;
    /** Received frames: {type, sequence, body}. */
    public final List<Object[]> received = new CopyOnWriteArrayList<>();
    /** Connections the client has not closed yet. */
    public final java.util.concurrent.atomic.AtomicInteger open = new java.util.concurrent.atomic.AtomicInteger();
    private final JsonObject data;
    private ServerSocket server;

    public SocketStub(JsonObject data) {
        this.data = data;
    }

    /** Listens on 127.0.0.1:port (the app uses 5120; 0 = any free port). */
    public SocketStub listen(int port) throws IOException {
        server = new ServerSocket(port, 10, InetAddress.getLoopbackAddress());
        Thread t = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket c = server.accept();
                    Thread h = new Thread(() -> serve(c), "socket-stub-conn");
                    h.setDaemon(true);
                    h.start();
                } catch (IOException ignored) {
                }
            }
        }, "socket-stub");
        t.setDaemon(true);
        t.start();
        return this;
    }

    public int port() {
        return server.getLocalPort();
    }

    public void stop() throws IOException {
        server.close();
    }

    private void serve(Socket c) {
        open.incrementAndGet();
        try (Socket s = c; DataInputStream in = new DataInputStream(s.getInputStream());
             DataOutputStream out = new DataOutputStream(s.getOutputStream())) {
            while (true) {
                if (in.readInt() != MARKER) continue;
                int length = in.readInt();
                short headerSize = in.readShort();
                int shortType = in.readShort();
                int intType = in.readInt();
                int seq = in.readInt();
                int type = intType != 0 ? intType : shortType;
                int answerType = type == 2 ? 4096 : type % 2 == 1 ? type + 1 : type;
                byte[] body = new byte[Math.max(0, length - headerSize)];
                in.readFully(body);
                received.add(new Object[]{type, seq, body});
                byte[] reply = answer(answerType, new String(body, StandardCharsets.UTF_8));
                out.writeInt(MARKER);
                out.writeInt(HEADER + reply.length);
                out.writeShort(HEADER);
                out.writeShort(1);
                out.writeInt(answerType);
                out.writeInt(seq);
                out.write(reply);
                out.flush();
            }
        } catch (IOException ignored) {
            // the client closed the connection
        } finally {
            open.decrementAndGet();
        }
    }

    private byte[] answer(int type, String request) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(bo);
        JsonObject a = accountIn(request);
        if (type == 4100 || type == 8194) {
            if (a == null) {
                d.writeInt(404);
                return bo.toByteArray();
            }
            d.writeInt(200);
            if (type == 4100) {
                field(d, a.get("sip_account").getAsString());
                field(d, a.get("sip_pwd").getAsString());
                field(d, data.getAsJsonObject("sip").get("domain").getAsString());
            } else {
                field(d, a.get("nickname").getAsString());
                field(d, a.get("sip_account").getAsString());
            }
        } else if (type != 4096) {
            d.writeInt(200);
        }
        return bo.toByteArray();
    }

    /** The account whose username or phone appears in the request text (the longest match). */
    private JsonObject accountIn(String request) {
        JsonObject best = null;
        int bestLen = 0;
        synchronized (data) {
            for (JsonElement e : data.getAsJsonArray("accounts")) {
                JsonObject a = e.getAsJsonObject();
                for (String k : new String[]{"username", "phone"}) {
                    String v = a.has(k) ? a.get(k).getAsString() : "";
                    if (!v.isEmpty() && request.contains(v) && v.length() > bestLen) {
                        best = a;
                        bestLen = v.length();
                    }
                }
            }
        }
        return best;
    }

    private static void field(DataOutputStream d, String s) throws IOException {
        byte[] b = new byte[32];
        byte[] v = s.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(v, 0, b, 0, Math.min(32, v.length));
        d.write(b);
    }

    /** Runs the stand-in alone: java stubserver.SocketStub [port]. */
    public static void main(String[] args) throws Exception {
        SocketStub s = new SocketStub(BackendStub.loadData()).listen(args.length > 0 ? Integer.parseInt(args[0]) : 5120);
        System.out.println("socket stand-in on 127.0.0.1:" + s.port());
        Thread.currentThread().join();
    }
}
