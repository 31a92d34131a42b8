// Stand-in for the Linphone SDK (org.linphone.core), not served by any registry: plain in-process SIP core.
package org.linphone.core;

public class CoreListenerStub implements CoreListener {
    public void onCallStateChanged(Core core, Call call, Call.State state, String message) { }

    public void onGlobalStateChanged(Core core, GlobalState state, String message) { }

    public void onMessageReceived(Core core, ChatRoom room, ChatMessage message) { }

    public void onIsComposingReceived(Core core, ChatRoom room) { }

    public void onRegistrationStateChanged(Core core, ProxyConfig config, RegistrationState state, String message) { }
}
