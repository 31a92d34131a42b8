/*
 * Checks a one-contact chat screen against a SIP peer played by StubPeer: what the screen sends,
 * what it stores when a text comes in, and the status it stores when the SIP account is missing.
 * Before each test the main service is created, the active network is given internet, the user
 * logs in and SIP login starts; the chat activity for contact 1000002 is built last. StubPeer's
 * record and that contact's chat-list rows are cleared both before and after each test, so sent
 * texts and rows do not carry across.
 */
package com.talletor.fzjy.app.comunication.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.widget.EditText;

import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;
import com.talletor.fzjy.app.UbiApplication;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.UbiMainService;
import org.linphone.core.StubPeer;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** Chat with a contact: a text goes out over SIP chat to the contact. */
@RunWith(RobolectricTestRunner.class)
public class ConversationTest extends AppTestBase {
    private ActivityController<ConversationActivity> chat;

    @Before
    public void loggedInWithSip() throws Exception {
        Robolectric.buildService(UbiMainService.class).create();
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities nc = ShadowNetworkCapabilities.newInstance();
        shadowOf(nc).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // The active network gets the internet capability, so code checking connectivity finds the
        // phone online.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), nc);
        loginAs("13800000001", "123456");
        // The callback ignores the login result code; the wait gives the registration time to
        // complete.
        new com.talletor.util.SipLoginHelper().startLogin(code -> { });
        settle(500);
        // the key chats are filed under, kept by the SIP service at a process's first registration (the sandbox outlives that)
        UbiApplication app = UbiApplication.getInstance();
        // Only when no key is kept is one derived from the login name in upper case; Locale.US
        // keeps that case mapping independent of the default locale.
        if (app.getSipKey() == null) app.saveSipKey(app.getLoginName().toUpperCase(java.util.Locale.US));
        StubPeer.reset();
        forgetChats();
        chat = Robolectric.buildActivity(ConversationActivity.class, new Intent()
                .putExtra("friendSipId", "1000002").putExtra("userName", "1000002").putExtra("nickname", "李四")).setup();
        settle(500);
    }

    @After
    public void close() throws Exception {
        StubPeer.reset();
        chat.destroy();
        forgetChats();
    }

    /** The local chat list keeps one row per partner; rows other classes left in this sandbox's database (filed under another SIP key) go. */
    private static void forgetChats() throws Exception {
        // Deletes by the contact's sipId only, so rows of other contacts stay.
        com.talletor.fzjy.app.db.DbHelper.getInstance().getMsgListDao().executeRaw("delete from msgList where sipId = ?", "1000002");
    }

    private static String[] last() {
        // Each recorded entry pairs the destination with the text; an empty record makes the index
        // below throw.
        List<String[]> sent = StubPeer.sent();
        return sent.get(sent.size() - 1);
    }

    @Test
    public void textIsSentToTheContact() throws Exception {
        ConversationActivity a = chat.get();
        ((EditText) a.findViewById(R.id.et_sendmessage)).setText("你好");
        a.findViewById(R.id.btn_send).performClick();
        settle(300);
        // Each assertion uses the sent value as its message, so a failure shows what actually went
        // out.
        assertTrue(last()[0], last()[0].contains("1000002"));
        // The body must end with the #$ separator and the typed text; what comes before the
        // separator is not checked.
        assertTrue(last()[1], last()[1].endsWith("#$你好"));
        // The input box is emptied once the text is sent.
        assertEquals("", ((EditText) a.findViewById(R.id.et_sendmessage)).getText().toString());
    }

    @Test
    public void aTextFromTheOpenContactIsStoredAsReceived() throws Exception {
        // The incoming body uses the same sender#$text form the outgoing one ends with.
        StubPeer.receiveMessage("1000002", "1000002#$今晚到家吗");
        settle(300);
        // Takes the newest history row by sorting id in descending order.
        com.talletor.fzjy.app.db.model.MsgHistory h = (com.talletor.fzjy.app.db.model.MsgHistory) com.talletor.fzjy.app.db.DbHelper.getInstance().getMsgHistoryDao()
                .queryBuilder().orderBy("id", false).queryForFirst();
        assertNotNull("the text is stored", h);
        assertEquals("今晚到家吗", h.getContent());
        assertEquals("1000002", h.getFriendSipId());
        // isOut 0 marks a message as received rather than sent.
        assertEquals("incoming", 0, h.getIsOut());
    }

    @Test
    public void aTextTheSipServerDoesNotTakeIsMarkedFailed() throws Exception {
        org.linphone.core.Core core = org.linphone.UbiLinphoneManager.getLcIfManagerNotDestroyedOrNull();
        org.linphone.core.ProxyConfig account = core.getDefaultProxyConfig();
        core.setDefaultProxyConfig(null); // the phone stays online, the SIP account is gone
        try {
            ConversationActivity a = chat.get();
            ((EditText) a.findViewById(R.id.et_sendmessage)).setText("在吗");
            a.findViewById(R.id.btn_send).performClick();
            settle(300);
        } finally {
            core.setDefaultProxyConfig(account);
        }
        com.talletor.fzjy.app.db.model.MsgHistory h = (com.talletor.fzjy.app.db.model.MsgHistory) com.talletor.fzjy.app.db.DbHelper.getInstance().getMsgHistoryDao()
                .queryBuilder().orderBy("id", false).queryForFirst();
        assertEquals("在吗", h.getContent());
        // Status 2 is what must be stored for a text the server did not take.
        assertEquals("not delivered", 2, h.getStatus());
    }
}
