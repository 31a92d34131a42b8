// Stand-in for the Linphone SDK (org.linphone.core), not served by any registry: plain in-process SIP core.
package org.linphone.core;

public interface CoreListener {
    void onCallStateChanged(Core core, Call call, Call.State state, String message);

    void onGlobalStateChanged(Core core, GlobalState state, String message);

    void onMessageReceived(Core core, ChatRoom room, ChatMessage message);

    void onIsComposingReceived(Core core, ChatRoom room);

    void onRegistrationStateChanged(Core core, ProxyConfig config, RegistrationState state, String message);
}
