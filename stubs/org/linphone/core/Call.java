// Stand-in for the Linphone SDK (org.linphone.core), not served by any registry: plain in-process SIP core.
package org.linphone.core;

/**
 * Each transition here runs at once inside the calling method and passes every state to
 * core.callStateChanged, where the Linphone SDK moves calls through states as network events
 * arrive.
 */
public class Call {
    public enum State {
        Idle, IncomingReceived, OutgoingInit, OutgoingProgress, OutgoingRinging, OutgoingEarlyMedia,
        Connected, StreamsRunning, Pausing, Paused, Resuming, Referred, Error, End, PausedByRemote,
        UpdatedByRemote, IncomingEarlyMedia, Updating, Released
    }

    public enum Dir { Outgoing, Incoming }

    private final Core core;
    private final Dir dir;
    private final Address remote;
    private CallParams params;
    private final CallParams remoteParams;
    private State state = State.Idle;
    private Reason reason = Reason.None;
    private long connectedAt;
    final long startedAt = System.currentTimeMillis();

    Call(Core core, Dir dir, Address remote, CallParams params) {
        this.core = core;
        this.dir = dir;
        this.remote = remote;
        this.params = params.copy();
        // Remote params are a copy of the local ones, not what the other side sent.
        this.remoteParams = params.copy();
    }

    public State getState() { return state; }

    public Dir getDir() { return dir; }

    public Address getRemoteAddress() { return remote; }

    public CallParams getRemoteParams() { return remoteParams; }

    public CallParams getCurrentParams() { return params; }

    public CallParams getParams() { return params; }

    public Reason getReason() { return reason; }

    public int getDuration() {
        return connectedAt == 0 ? 0 : (int) ((System.currentTimeMillis() - connectedAt) / 1000);
    }

    public int accept() { return acceptWithParams(null); }

    public int acceptWithParams(CallParams p) {
        if (state != State.IncomingReceived && state != State.IncomingEarlyMedia) return -1;
        if (p != null) params = p.copy();
        connected();
        return 0;
    }

    /** The call is up: both sides talk. */
    void connected() {
        connectedAt = System.currentTimeMillis();
        setState(State.Connected, "Connected");
        setState(State.StreamsRunning, "Streams running");
    }

    public int update(CallParams p) {
        if (p != null) params = p.copy();
        setState(State.Updating, "Updating");
        setState(State.StreamsRunning, "Streams running");
        return 0;
    }

    public int terminate() { return end(Reason.None); }

    public int decline(Reason r) { return end(r); }

    int end(Reason r) {
        if (state == State.End || state == State.Released) return -1;
        reason = r;
        setState(State.End, r == Reason.None ? "Call ended" : r.name());
        setState(State.Released, "Call released");
        return 0;
    }

    void setState(State s, String message) {
        state = s;
        core.callStateChanged(this, s, message);
    }
}
