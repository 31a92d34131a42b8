/*
 * Checks the recent-communications page built from the backend's "calls" log: opening a partner's
 * chat, deleting every conversation, and counting missed calls as unread. Before each test the log
 * is cut down to call 1. After each test call 1's redpoint is set back to 1, because opening the
 * chat clears it.
 */
package com.talletor.fzjy.app.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.comunication.activity.ConversationActivity;
import com.talletor.fzjy.app.db.DbHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Recent communications: the partners from the server; a tap opens the chat and clears the call's red dot. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest extends AppTestBase {

    /** Calls that other classes' tests ended are in the SIP stand-in's call log too: start from the seeded call alone. */
    @Before
    public void onlyTheSeededCall() {
        // Keeps only the entry whose cid is 1.
        backend.list("calls").asList().removeIf(c -> c.getAsJsonObject().get("cid").getAsInt() != 1);
    }

    @After
    public void restoreRedDot() {
        backend.find("calls", "cid", "1").addProperty("redpoint", 1);
    }

    @Test
    public void partnerOpensTheChatAndClearsTheRedDot() throws Exception {
        loginAs("13800000001", "123456");
        HistoryActivity a = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        settle(1000);
        ListView list = a.findViewById(R.id.lv_history);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        settle(800);
        // The tap starts ConversationActivity and passes the partner's SIP id and nickname as
        // extras.
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("1000002", chat.getStringExtra("friendSipId"));
        assertEquals("李四", chat.getStringExtra("nickname"));
        JsonObject call = backend.find("calls", "cid", "1");
        assertEquals(0, call.get("redpoint").getAsInt());
    }

    @Test
    public void deletedConversationsLeaveTheList() throws Exception {
        loginAs("13800000001", "123456");
        HistoryActivity a = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        settle(1000);
        a.findViewById(R.id.head_rightext).performClick();
        a.findViewById(R.id.ll_selectall).performClick();
        // Selects every conversation in edit mode and deletes them, after which the list has no
        // rows.
        a.findViewById(R.id.btn_delete).performClick();
        settle(1000);
        assertEquals(0, ((ListView) a.findViewById(R.id.lv_history)).getAdapter().getCount());
    }

    @Test
    public void missedCallsAddUpInThePartnersUnreadCount() throws Exception {
        // Adds two calls copied from call 1, cids 901 and 902, with type 3 and zero talk time. The
        // day is cid minus 899, so 901 falls on day 2 and 902 on day 3.
        for (int cid = 901; cid <= 902; cid++) {
            JsonObject c = backend.find("calls", "cid", "1").deepCopy();
            c.addProperty("cid", cid);
            c.addProperty("type", 3);
            c.addProperty("talktime", 0);
            c.addProperty("calldate", "2024-05-0" + (cid - 899) + " 10:00:00");
            backend.list("calls").add(c);
        }
        try {
            loginAs("13800000001", "123456");
            // the SIP service saves the account's SIP key once registered (UbiMainService)
            UbiApplication app = (UbiApplication) RuntimeEnvironment.getApplication();
            // With no service running here, the uppercased login name is saved as the key, but
            // only if no key exists yet.
            if (app.getSipKey() == null) app.saveSipKey(app.getLoginName().toUpperCase(java.util.Locale.US));
            HistoryActivity a = Robolectric.buildActivity(HistoryActivity.class).setup().get();
            settle(1000);
            // The two added calls give the partner an unread count of 2.
            assertEquals(2, DbHelper.getInstance().getMsgList(a, "1000002").getUnread());
        } finally {
            // Cuts the log back to call 1, removing cids 901 and 902.
            onlyTheSeededCall();
        }
    }
}
