// Stand-in for the Linphone SDK (org.linphone.core), not served by any registry: plain in-process SIP core.
package org.linphone.core;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An in-process SIP user agent. The registrar is in memory: a registration succeeds for any
 * non-empty user at a host while the network is reachable. The other side of calls and messages
 * is played through {@link StubPeer}. Listeners are told on the main thread.
 */
public class Core {
    static Core current;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<CoreListener> listeners = new ArrayList<>();
    private final List<ProxyConfig> proxyConfigs = new ArrayList<>();
    private final List<AuthInfo> authInfos = new ArrayList<>();
    private final List<Call> calls = new ArrayList<>();
    private final Map<String, ChatRoom> chatRooms = new LinkedHashMap<>();
    private final List<PayloadType> videoPayloads = new ArrayList<>();
    private final List<PayloadType> audioPayloads = new ArrayList<>();
    private ProxyConfig defaultProxy;
    private VideoActivationPolicy videoPolicy = new VideoActivationPolicy();
    private Transports transports = new Transports();
    private boolean networkReachable = true;
    private boolean started;
    private int inCallTimeout;
    private boolean micEnabled = true;

    Core() {
        for (String m : new String[]{"VP8", "H264"}) videoPayloads.add(new PayloadType(m));
        for (String m : new String[]{"opus", "SILK", "speex", "PCMU", "PCMA", "G722"}) audioPayloads.add(new PayloadType(m));
        current = this;
    }

    void post(Runnable r) { main.post(r); }

    public void addListener(CoreListener l) { if (!listeners.contains(l)) listeners.add(l); }

    public void removeListener(CoreListener l) { listeners.remove(l); }

    private interface Event { void fire(CoreListener l); }

    private void notifyAll(Event e) {
        post(() -> { for (CoreListener l : new ArrayList<>(listeners)) e.fire(l); });
    }

    public void start() {
        started = true;
        notifyAll(l -> l.onGlobalStateChanged(this, GlobalState.On, "Ready"));
    }

    public void stop() {
        for (Call c : getCalls()) c.terminate();
        started = false;
        notifyAll(l -> l.onGlobalStateChanged(this, GlobalState.Off, "Off"));
    }

    public void iterate() { }

    // ---- registration ----

    public ProxyConfig createProxyConfig() { return new ProxyConfig(this); }

    public int addProxyConfig(ProxyConfig cfg) {
        if (!proxyConfigs.contains(cfg)) proxyConfigs.add(cfg);
        if (cfg.registerEnabled()) register(cfg);
        return 0;
    }

    boolean hasProxyConfig(ProxyConfig cfg) { return proxyConfigs.contains(cfg); }

    public ProxyConfig[] getProxyConfigList() { return proxyConfigs.toArray(new ProxyConfig[0]); }

    public void removeProxyConfig(ProxyConfig cfg) {
        if (!proxyConfigs.remove(cfg)) return;
        if (cfg == defaultProxy) defaultProxy = null;
        setRegState(cfg, RegistrationState.Cleared, Reason.None, "Unregistration done");
    }

    public void clearProxyConfig() {
        for (ProxyConfig cfg : getProxyConfigList()) removeProxyConfig(cfg);
    }

    public void setDefaultProxyConfig(ProxyConfig cfg) { defaultProxy = cfg; }

    public ProxyConfig getDefaultProxyConfig() { return defaultProxy; }

    public void addAuthInfo(AuthInfo info) { authInfos.add(info); }

    public AuthInfo[] getAuthInfoList() { return authInfos.toArray(new AuthInfo[0]); }

    public void clearAllAuthInfo() { authInfos.clear(); }

    public void refreshRegisters() {
        for (ProxyConfig cfg : proxyConfigs) if (cfg.registerEnabled()) register(cfg);
    }

    void register(ProxyConfig cfg) {
        setRegState(cfg, RegistrationState.Progress, Reason.None, "Registration in progress");
        Address id = cfg.getIdentityAddress();
        boolean ok = networkReachable && id != null && !id.getUsername().isEmpty() && !id.getDomain().isEmpty();
        if (ok) {
            setRegState(cfg, RegistrationState.Ok, Reason.None, "Registration successful");
        } else {
            setRegState(cfg, RegistrationState.Failed, networkReachable ? Reason.Unauthorized : Reason.IOError, "Registration failed");
        }
    }

    private void setRegState(ProxyConfig cfg, RegistrationState s, Reason r, String message) {
        cfg.setState(s, r);
        notifyAll(l -> l.onRegistrationStateChanged(this, cfg, s, message));
    }

    public void setNetworkReachable(boolean reachable) {
        if (networkReachable == reachable) return;
        networkReachable = reachable;
        for (ProxyConfig cfg : proxyConfigs) {
            if (!cfg.registerEnabled()) continue;
            if (reachable) register(cfg);
            else setRegState(cfg, RegistrationState.None, Reason.IOError, "Network unreachable");
        }
    }

    public boolean isNetworkReachable() { return networkReachable; }

    public Transports getTransports() { return transports; }

    public int setTransports(Transports t) {
        transports = t;
        refreshRegisters();
        return 0;
    }

    // ---- calls ----

    public Address interpretUrl(String url) {
        if (url == null || url.isEmpty()) return null;
        if (!url.contains("@") && defaultProxy != null && defaultProxy.getDomain() != null) {
            url = url + "@" + defaultProxy.getDomain();
        }
        return new Address(url);
    }

    public Address createAddress(String uri) { return new Address(uri); }

    public CallParams createCallParams(Call call) {
        return call == null ? new CallParams() : call.getCurrentParams().copy();
    }

    public Call inviteAddressWithParams(Address to, CallParams params) {
        Call call = new Call(this, Call.Dir.Outgoing, to, params);
        calls.add(call);
        call.setState(Call.State.OutgoingInit, "Starting outgoing call");
        if (!networkReachable) {
            call.end(Reason.IOError);
            return call;
        }
        call.setState(Call.State.OutgoingProgress, "Outgoing call in progress");
        call.setState(Call.State.OutgoingRinging, "Remote ringing");
        return call;
    }

    public Call invite(String url) { return inviteAddressWithParams(interpretUrl(url), new CallParams()); }

    Call incoming(Address from, boolean video) {
        CallParams p = new CallParams();
        p.enableVideo(video);
        Call call = new Call(this, Call.Dir.Incoming, from, p);
        calls.add(call);
        call.setState(Call.State.IncomingReceived, "Incoming call");
        return call;
    }

    void callStateChanged(Call call, Call.State s, String message) {
        if (s == Call.State.Released) calls.remove(call);
        if (s == Call.State.End) logCall(call);
        notifyAll(l -> l.onCallStateChanged(this, call, s, message));
    }

    /** As the SIP server does: an ended call goes into the registered user's call log, kept by the backend stand-in (the app's one setting). */
    private void logCall(Call c) {
        String b = com.util.http.HostRewriter.backend();
        Address me = defaultProxy == null ? null : defaultProxy.getIdentityAddress();
        if (b == null || me == null) return;
        new Thread(() -> { try { // off the caller's thread: a call often ends on the main thread, where StrictMode refuses network I/O
            new java.net.URL(b + "/sip/calllog?user=" + java.net.URLEncoder.encode(me.getUsername(), "UTF-8") + "&peer=" + java.net.URLEncoder.encode(c.getRemoteAddress().getUsername(), "UTF-8")
                    + "&dir=" + c.getDir() + "&video=" + c.getCurrentParams().videoEnabled()
                    + "&duration=" + (System.currentTimeMillis() - c.startedAt) / 1000 + "&talktime=" + c.getDuration()).openStream().close();
        } catch (Exception ignored) {
        } }).start();
    }

    public Call[] getCalls() { return calls.toArray(new Call[0]); }

    public int getCallsNb() { return calls.size(); }

    public Call getCurrentCall() { return calls.isEmpty() ? null : calls.get(0); }

    public boolean isIncomingInvitePending() {
        Call c = getCurrentCall();
        return c != null && c.getDir() == Call.Dir.Incoming
                && (c.getState() == Call.State.IncomingReceived || c.getState() == Call.State.IncomingEarlyMedia);
    }

    public int acceptCall(Call call) { return call.accept(); }

    public int terminateAllCalls() {
        for (Call c : getCalls()) c.terminate();
        return 0;
    }

    public int deferCallUpdate(Call call) { return 0; }

    public boolean isInConference() { return false; }

    public void enableMic(boolean enable) { micEnabled = enable; }

    public boolean micEnabled() { return micEnabled; }

    public void setInCallTimeout(int seconds) { inCallTimeout = seconds; }

    public int getInCallTimeout() { return inCallTimeout; }

    public PayloadType[] getVideoPayloadTypes() { return videoPayloads.toArray(new PayloadType[0]); }

    public PayloadType[] getAudioPayloadTypes() { return audioPayloads.toArray(new PayloadType[0]); }

    public VideoActivationPolicy getVideoActivationPolicy() { return videoPolicy; }

    public void setVideoActivationPolicy(VideoActivationPolicy p) { videoPolicy = p; }

    // ---- chat ----

    public ChatRoom getChatRoom(Address peer) {
        String key = peer.asStringUriOnly().toLowerCase();
        ChatRoom room = chatRooms.get(key);
        if (room == null) {
            room = new ChatRoom(this, peer);
            chatRooms.put(key, room);
        }
        return room;
    }

    public ChatRoom getChatRoomFromUri(String uri) { return interpretUrl(uri) == null ? null : getChatRoom(interpretUrl(uri)); }

    void messageReceived(Address from, String text) {
        ChatRoom room = getChatRoom(from);
        ChatMessage m = room.received(text);
        notifyAll(l -> l.onMessageReceived(this, room, m));
    }
}
