// Stand-in for the Linphone SDK (org.linphone.core), not served by any registry: plain in-process SIP core.
package org.linphone.core;

import java.util.ArrayList;
import java.util.List;

/**
 * The far side of the stand-in SIP core, for runs and tests: a door station or another user
 * calling in, answering or hanging up, and the server sending text commands (e.g. CMD 110 JSON).
 * Everything it triggers reaches the core's listeners on the main thread (idle the main looper).
 */
public final class StubPeer {
    /** Answers a text the app sends (peer uri, text); returns the reply text, or null for none. */
    public interface Responder { String reply(String to, String text); }

    public static Responder responder;
    private static final List<String[]> sent = new ArrayList<>();

    private StubPeer() { }

    private static Core core() {
        if (Core.current == null) throw new IllegalStateException("no SIP core started");
        return Core.current;
    }

    /** A call comes in from {@code from} (user or sip uri). */
    public static Call incomingCall(String from, boolean video) {
        return core().incoming(new Address(from), video);
    }

    public static Call incomingCall(String from) { return incomingCall(from, false); }

    /** The called side picks up the ringing outgoing call. */
    public static void answer() {
        for (Call c : core().getCalls()) {
            if (c.getDir() == Call.Dir.Outgoing && c.getState() == Call.State.OutgoingRinging) {
                c.connected();
                return;
            }
        }
    }

    /** The other side ends the current call (a ringing outgoing call is declined). */
    public static void hangUp() {
        Call c = core().getCurrentCall();
        if (c != null) c.end(c.getState() == Call.State.OutgoingRinging ? Reason.Declined : Reason.None);
    }

    /** A SIP text message arrives from {@code from}. */
    public static void receiveMessage(String from, String text) {
        core().messageReceived(new Address(from), text);
    }

    /** Texts the app delivered so far, each {peer uri, text}. */
    public static List<String[]> sent() { return sent; }

    public static void reset() {
        sent.clear();
        responder = null;
    }

    static void delivered(String to, String text) {
        sent.add(new String[]{to, text});
        String reply = responder == null ? null : responder.reply(to, text);
        if (reply != null) receiveMessage(to, reply);
    }
}
