// Stand-in for the HDL smart-home gateway and HDL relay server (UDP, "HDLMIRACLE" Buspro frames on
// the LAN gateway's devPort or the relay's serverPort; the app reaches it through
// com.util.http.HostRewriter.host). Answers the frames the app sends: LAN probe 0xF003 -> 0xF004
// with the gateway MAC, relay login 0x300D -> 0x300E (token), 0x301F -> 0x3020, 0x300F -> 0x3010
// (0xF8 = online), light 0x0031 -> 0x0032 and status 0x0033 -> 0x0034 from the stored levels, air
// conditioner 0x1938/0x193A -> status, music text 0x192E -> 0x192F (volume kept), playlists 0x1970 -> 0x192F count +
// 0x1971 lists, a list's songs 0x1970 -> 0x1971 songs; any other command is
// acknowledged with command+1 and its payload. Every frame received is kept in `received`.
package stubserver;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class HdlGatewayStub {
    /** One frame the app sent. */
    public static class Frame {
        public int command, subnet, device;
        public byte[] payload;
        public String text() {
            return new String(payload, StandardCharsets.ISO_8859_1);
        }
    }

    public final List<Frame> received = new CopyOnWriteArrayList<>();
    /** Light levels by "subnet/device/channel" (0-100). */
    public final Map<String, Integer> levels = new ConcurrentHashMap<>();
    /**
     * Air conditioner state by "subnet/device/ac", the 13 status bytes: ac, unit, room temp, cool/heat/auto/dry set points,
     * mode and fan, power, mode, fan, set point, swing. Starts at 25 degrees, set points 26, off; a 0x193A payload writes it.
     */
    public final Map<String, byte[]> airs = new ConcurrentHashMap<>();
    /** Background music: volume by "subnet/device/zone" ("*Z<n>VOL<v>" sets it; 40 until set). */
    public final Map<String, Integer> volumes = new ConcurrentHashMap<>();
    /** The players' playlists, id -> name, answered to a list request (0x1970 "*Z..LIST..") as a count then one frame each. */
    public final Map<String, String> playlists = new java.util.concurrent.ConcurrentSkipListMap<>(Map.of("001", "流行", "002", "古典"));
    /** Each playlist's songs by list id, answered to a song request (0x1970 "*Z..SONG001<list><song>0") from that song on, 8 at most. */
    public final Map<String, List<String>> songs = new ConcurrentHashMap<>(Map.of("001", List.of("晴天", "稻香"), "002", List.of("月光")));
    /** MAC the LAN probe answers with (project devMac "a.b.c.d.e.f" in hex matches these bytes). */
    public byte[] mac = {1, 2, 3, 4, 5, 6};
    private final DatagramSocket socket;
    /** A song list request: zone, list, first song (ends in 0; 2 plays the song). */
    private static final java.util.regex.Pattern SONGS = java.util.regex.Pattern.compile("\\*Z(\\d{3})SONG\\d{3}(\\d{3})(\\d{3})0");

    public HdlGatewayStub(int port) throws Exception {
        socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        Thread t = new Thread(this::serve, "hdl-gateway-stub");
        t.setDaemon(true);
        t.start();
    }

    public int port() {
        return socket.getLocalPort();
    }

    public void stop() {
        socket.close();
    }

    private void serve() {
        byte[] buf = new byte[1024];
        while (!socket.isClosed()) {
            try {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                socket.receive(p);
                byte[] d = p.getData();
                if (p.getLength() < 27 || !"HDLMIRACLE".equals(new String(d, 4, 10, StandardCharsets.ISO_8859_1))) continue;
                int len = d[16] & 0xff;
                Frame f = new Frame();
                f.command = (d[21] & 0xff) << 8 | (d[22] & 0xff);
                f.subnet = d[23] & 0xff;
                f.device = d[24] & 0xff;
                f.payload = java.util.Arrays.copyOfRange(d, 25, Math.min(p.getLength(), 16 + len - 2));
                received.add(f);
                byte[] reply = answer(f);
                if (reply != null) {
                    byte[] out = com.vallavel.sdk.CommandData.frame(f.subnet, f.device, f.command + 1, d[17] & 0xff, d[18] & 0xff, reply);
                    socket.send(new DatagramPacket(out, out.length, p.getSocketAddress()));
                }
                if (f.command == 0x1970 && f.text().contains("LIST")) { // the list count ("#S..DISPLINE1..<n>/<count>"), then the lists
                    send(f, 0x192F, music("#S1DISPLINE101", "1/" + playlists.size()), d, p);
                    String zone = f.text().substring(2, 5);
                    for (Map.Entry<String, String> e : playlists.entrySet()) send(f, 0x1971, music("#Z" + zone + "LIST001" + e.getKey() + "000", e.getValue()), d, p);
                }
                java.util.regex.Matcher song = SONGS.matcher(f.text());
                if (f.command == 0x1970 && song.find()) { // the list's songs, one frame each ("#Z<zone>SONG001<list><song>000<name>")
                    List<String> names = songs.getOrDefault(song.group(2), List.of());
                    int first = Math.max(1, Integer.parseInt(song.group(3)));
                    for (int n = first; n <= Math.min(first + 7, names.size()); n++) {
                        send(f, 0x1971, music("#Z" + song.group(1) + "SONG001" + song.group(2) + String.format("%03d", n) + "000", names.get(n - 1)), d, p);
                    }
                }
            } catch (Exception e) {
                if (socket.isClosed()) return;
            }
        }
    }

    private void send(Frame f, int command, byte[] add, byte[] d, DatagramPacket p) throws java.io.IOException {
        byte[] out = com.vallavel.sdk.CommandData.frame(f.subnet, f.device, command, d[17] & 0xff, d[18] & 0xff, add);
        socket.send(new DatagramPacket(out, out.length, p.getSocketAddress()));
    }

    /** A music player's text frame: ASCII head, UTF-16 text, 4 closing bytes. */
    private static byte[] music(String head, String text) {
        byte[] h = head.getBytes(StandardCharsets.US_ASCII), t = text.getBytes(StandardCharsets.UTF_16BE);
        byte[] out = java.util.Arrays.copyOf(h, h.length + t.length + 4);
        System.arraycopy(t, 0, out, h.length, t.length);
        out[out.length - 2] = '\r';
        out[out.length - 1] = '\n';
        return out;
    }

    private byte[] answer(Frame f) {
        byte[] in = f.payload;
        String key = f.subnet + "/" + f.device + "/";
        switch (f.command) {
            case 0xF003:
                return mac;
            case 0x300D: { // user and project: token at 29-34, accepted flag second to last
                byte[] r = new byte[37];
                for (int i = 0; i < 6; i++) r[29 + i] = (byte) (0x11 * (i + 1));
                r[35] = 1;
                return r;
            }
            case 0x301F:
                return new byte[]{0, 1};
            case 0x300F:
                return new byte[]{(byte) 0xF8};
            case 0x0031: // channel, level, (time): answer channel, success, level
                if (in.length < 2) return null;
                levels.put(key + (in[0] & 0xff), in[1] & 0xff);
                return new byte[]{in[0], (byte) 0xF8, in[1]};
            case 0x0033: { // all channel levels: count then one byte each
                byte[] r = new byte[13];
                r[0] = 12;
                for (int c = 1; c <= 12; c++) r[c] = (byte) (int) levels.getOrDefault(key + c, 0);
                return r;
            }
            case 0x193A:
                if (in.length == 0) return in;
                byte[] set = air(key, in[0]);
                System.arraycopy(in, 0, set, 0, Math.min(in.length, set.length));
                return set.clone();
            case 0x1938:
                return in.length > 0 ? air(key, in[0]).clone() : null;
            case 0x192E: { // music text: "*Z<n>VOL<v>" sets the zone's volume; answered with the zone's "#Z<n>VOL<v>"
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\*Z(\\d+)(VOL(\\d+))?").matcher(f.text());
                boolean found = m.find();
                String zone = found ? m.group(1) : f.text().replaceAll("\\D", "");
                if (found && m.group(3) != null) volumes.put(key + zone, Integer.parseInt(m.group(3)));
                return ("#Z" + zone + "VOL" + volumes.getOrDefault(key + zone, 40) + "\r\n").getBytes(StandardCharsets.US_ASCII);
            }
            case 0x1970: // list or song list request: answered by the frames above
                return f.text().contains("LIST") || SONGS.matcher(f.text()).find() ? null : in;
            default:
                return in;
        }
    }

    /** The state of air conditioner `ac` of the module (see `airs`). */
    private byte[] air(String key, byte ac) {
        return airs.computeIfAbsent(key + (ac & 0xff), k -> new byte[]{ac, 0, 25, 26, 26, 26, 26, 0, 0, 0, 0, 26, 0});
    }

    /** Runs the stand-in alone: java stubserver.HdlGatewayStub [port]. */
    public static void main(String[] args) throws Exception {
        HdlGatewayStub s = new HdlGatewayStub(args.length > 0 ? Integer.parseInt(args[0]) : 6001);
        System.out.println("HDL gateway stand-in on udp 127.0.0.1:" + s.port());
        Thread.currentThread().join();
    }
}
