// Stand-in for the Linphone SDK (org.linphone.core), not served by any registry: plain in-process SIP core.
package org.linphone.core;

import java.util.ArrayList;
import java.util.List;

public class ChatRoom {
    private final Core core;
    private final Address peer;
    private final List<ChatMessage> history = new ArrayList<>();
    private int unread;

    ChatRoom(Core core, Address peer) {
        this.core = core;
        this.peer = peer;
    }

    Core getCore() { return core; }

    public Address getPeerAddress() { return peer; }

    public Address getLocalAddress() {
        ProxyConfig cfg = core.getDefaultProxyConfig();
        return cfg == null ? null : cfg.getIdentityAddress();
    }

    public ChatMessage createMessage(String text) { return new ChatMessage(this, text, true); }

    public void markAsRead() { unread = 0; }

    public int getUnreadMessagesCount() { return unread; }

    public int getHistorySize() { return history.size(); }

    public ChatMessage[] getHistory(int n) {
        int from = n <= 0 ? 0 : Math.max(0, history.size() - n);
        return history.subList(from, history.size()).toArray(new ChatMessage[0]);
    }

    void sent(ChatMessage m) { history.add(m); }

    ChatMessage received(String text) {
        ChatMessage m = new ChatMessage(this, text, false);
        history.add(m);
        unread++;
        return m;
    }
}
