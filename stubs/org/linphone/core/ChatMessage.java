// Stand-in for the Linphone SDK (org.linphone.core), not served by any registry: plain in-process SIP core.
package org.linphone.core;

import java.util.ArrayList;
import java.util.List;

public class ChatMessage {
    public enum State { Idle, InProgress, Delivered, NotDelivered, FileTransferError, FileTransferDone, DeliveredToUser, Displayed }

    private final ChatRoom room;
    private final String text;
    private final boolean outgoing;
    private final long time = System.currentTimeMillis() / 1000;
    private State state = State.Idle;
    private final List<ChatMessageListener> listeners = new ArrayList<>();

    ChatMessage(ChatRoom room, String text, boolean outgoing) {
        this.room = room;
        this.text = text;
        this.outgoing = outgoing;
    }

    public String getText() { return text; }

    public String getTextContent() { return text; }

    public boolean isOutgoing() { return outgoing; }

    public long getTime() { return time; }

    public State getState() { return state; }

    public ChatRoom getChatRoom() { return room; }

    public Address getFromAddress() { return outgoing ? room.getLocalAddress() : room.getPeerAddress(); }

    public Address getToAddress() { return outgoing ? room.getPeerAddress() : room.getLocalAddress(); }

    public void addListener(ChatMessageListener l) { if (!listeners.contains(l)) listeners.add(l); }

    public void removeListener(ChatMessageListener l) { listeners.remove(l); }

    /** Sends the text to the peer; the state (InProgress, then Delivered or NotDelivered) comes on the main thread. */
    public void send() {
        room.sent(this);
        Core core = room.getCore();
        core.post(() -> {
            setState(State.InProgress);
            boolean ok = core.isNetworkReachable() && core.getDefaultProxyConfig() != null
                    && core.getDefaultProxyConfig().getState() == RegistrationState.Ok;
            setState(ok ? State.Delivered : State.NotDelivered);
            if (ok) StubPeer.delivered(room.getPeerAddress().asStringUriOnly(), text);
        });
    }

    private void setState(State s) {
        state = s;
        for (ChatMessageListener l : new ArrayList<>(listeners)) l.onMsgStateChanged(this, s);
    }
}
