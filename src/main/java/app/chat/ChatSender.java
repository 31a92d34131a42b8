/*
 * Sends text chat messages over the SIP core through a lazily created singleton that remembers the
 * Context of its first getInstance call and the last chat room it opened. Every send first opens a
 * room, for the given URI or else the AppConstants tag URI, then creates and sends a message there
 * and attaches the manager as its listener. When the core is missing or offline, no message is
 * sent.
 */
package app.chat;

import android.content.Context;
import android.widget.Toast;

import com.talletor.fzjy.app.AppConstants;
import com.taldania.FirstPage;

import org.linphone.UbiLinphoneManager;
import org.linphone.core.ChatMessage;
import org.linphone.core.ChatRoom;
import org.linphone.core.Core;

public class ChatSender {

    private static ChatSender instance;

    private ChatRoom chatRoom;
    private Context context;

    private ChatSender(Context context) {
        this.context = context;
    }

    /**
     * The first call's Context is kept, and contexts passed on later calls are ignored.
     */
    public static ChatSender getInstance(Context context) {
        if (instance == null) {
            instance = new ChatSender(context);
        }
        return instance;
    }

    private void sendMessage(String message) {
        Core lc = UbiLinphoneManager.getLcIfManagerNotDestroyedOrNull();
        openChatRoom(lc, null);
        ChatRoom room = chatRoom;
        boolean networkReachable = lc != null && lc.isNetworkReachable();
        // A null or empty message is not sent, and neither is any message while the core is
        // offline.
        if (room != null && message != null && message.length() > 0 && networkReachable) {

            ChatMessage msg = room.createMessage(message);
            msg.send();
            msg.addListener(UbiLinphoneManager.getInstance());

        } else if (!networkReachable)
            FirstPage.isInstanciated();

    }

    public void openChatRoom(Core lc, String remoteSipUri) {
        // Returning early leaves chatRoom as the room from the previous call, so both senders
        // check reachability themselves before using chatRoom.
        if (lc != null ? !lc.isNetworkReachable() : true) {
            Toast.makeText(context, "无网络!", Toast.LENGTH_SHORT).show();
            return;
        }
        if (remoteSipUri != null && !remoteSipUri.isEmpty())
            chatRoom = lc.getChatRoomFromUri(remoteSipUri);
        else
            chatRoom = lc.getChatRoomFromUri(AppConstants.tag);
        // Opening a room marks its messages read; an unknown URI (no tag yet) gives no room.
        if (chatRoom != null) chatRoom.markAsRead();
    }

    public void sendText(String text) {
        sendMessage(text);
    }

    public void sendTextTo(String remoteSipUri, String text) {
        Core lc = UbiLinphoneManager.getLcIfManagerNotDestroyedOrNull();
        openChatRoom(lc, remoteSipUri);

        boolean networkReachable = lc == null ? false : lc.isNetworkReachable();
        if (chatRoom != null && networkReachable) {

            ChatMessage msg = chatRoom.createMessage(text);
            msg.send();
            msg.addListener(UbiLinphoneManager.getInstance());

        } else if (!networkReachable) {
            FirstPage.isInstanciated();
        }

    }
}
