// Stand-in for the Linphone SDK (org.linphone.core), not served by any registry: plain in-process SIP core.
package org.linphone.core;

public interface ChatMessageListener {
    default void onMsgStateChanged(ChatMessage msg, ChatMessage.State state) { }

    default Buffer onFileTransferSend(ChatMessage msg, Content content, int offset, int size) { return null; }

    default void onFileTransferRecv(ChatMessage msg, Content content, Buffer buffer) { }

    default void onFileTransferProgressIndication(ChatMessage msg, Content content, int offset, int total) { }

    default void onParticipantImdnStateChanged(ChatMessage msg, ParticipantImdnState state) { }

    default void onEphemeralMessageTimerStarted(ChatMessage msg) { }

    default void onEphemeralMessageDeleted(ChatMessage msg) { }
}
