/*
 * Opens the intercom page from ServiceRouter intents and checks its address book and call history
 * against the backend's stored lists. open logs in, builds the activity from the route's intent
 * and waits a second for it to load. The call-history tests force a measure and layout, so that
 * rows are bound before they are read. Tests that add calls to the backend either delete them
 * through the page or remove them in finally, which returns the list to its earlier contents.
 */
package com.zenrinex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ExpandableListView;

import androidx.recyclerview.widget.RecyclerView;

import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;

import app.adapter3.ServiceRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Intercom address book and call history reached through the service router's "TXL" / "ZJTH" tiles. */
@RunWith(RobolectricTestRunner.class)
public class PhoneRightTest extends AppTestBase {

    private static PhoneRightActivity open(String route) throws Exception {
        com.taldania.FirstPage main = loginAs("13800000001", "123456");
        // setup() drives the activity through create, start and resume, so it loads as if the
        // router had opened it.
        PhoneRightActivity a = Robolectric.buildActivity(PhoneRightActivity.class, ServiceRouter.createIntent(main, route)).setup().get();
        settle(1000);
        return a;
    }

    @Test
    public void addressBookTileListsTheStoredContactGroups() throws Exception {
        PhoneRightActivity a = open("TXL");
        ExpandableListView list = a.findViewById(R.id.eListView);
        // Two groups are expected, the first named as below and the second holding exactly one
        // contact.
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        assertEquals("物业", ((com.talletor.fzjy.app.comunication.bean.ContactsListBean) list.getExpandableListAdapter().getGroup(0)).getName());
        assertEquals(1, list.getExpandableListAdapter().getChildrenCount(1));
    }

    @Test
    public void callHistoryTileListsTheStoredCalls() throws Exception {
        PhoneRightActivity a = open("ZJTH");
        RecyclerView list = a.findViewById(R.id.rv_phone_his);
        // Only at least one row is required, so extra calls in the list don't break this check.
        assertTrue(list.getAdapter().getItemCount() >= 1);
    }

    @Test
    public void aCallTheAppPlacedIsListedOnceItEnds() throws Exception {
        // The size before the call is placed. The wait below and the cleanup in finally are both
        // measured against it.
        int seeded = backend.list("calls").size();
        try {
            Robolectric.buildService(org.linphone.UbiMainService.class).create();
            com.taldania.FirstPage main = loginAs("13800000001", "123456");
            new com.talletor.util.SipLoginHelper().startLogin(code -> { });
            settle(500);
            org.linphone.UbiLinphoneManager.getInstance().newOutgoingCall("8001");
            // The far end answers and then hangs up, which ends the call so that it can be logged.
            org.linphone.core.StubPeer.answer();
            org.linphone.core.StubPeer.hangUp();
            // Polls at most 100 times at 50 ms each, about five seconds. On timeout the loop falls
            // through without failing.
            for (int i = 0; i < 100 && backend.list("calls").size() == seeded; i++) Thread.sleep(50);  // the stand-in logs the call on its own thread
            PhoneRightActivity a = Robolectric.buildActivity(PhoneRightActivity.class, ServiceRouter.createIntent(main, "ZJTH")).setup().get();
            settle(1000);
            RecyclerView list = a.findViewById(R.id.rv_phone_his);
            // Without a measure and a layout the RecyclerView binds no rows, and
            // findViewHolderForAdapterPosition returns null.
            list.measure(0, 0);
            list.layout(0, 0, 1000, 2000);
            android.view.View row = list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView;
            // Name and content are joined into one string, so the expected text spans both views.
            assertEquals("物业  (8001)  [语音呼出]", ((android.widget.TextView) row.findViewById(R.id.tv_name)).getText() + "" + ((android.widget.TextView) row.findViewById(R.id.tv_content)).getText());
        } finally {
            while (backend.list("calls").size() > seeded) backend.list("calls").remove(seeded);
        }
    }

    @Test
    public void editModeDeletesTheCheckedCalls() throws Exception {
        // get(0) needs at least one stored call. The copy gets its own cid and a calldate no other
        // entry has, so the deletion can be detected by that calldate alone.
        com.google.gson.JsonObject call = backend.list("calls").get(0).getAsJsonObject().deepCopy();
        call.addProperty("cid", 99);
        call.addProperty("calldate", "2024-05-03 09:00:00");
        backend.list("calls").add(call);
        PhoneRightActivity a = open("ZJTH");
        a.findViewById(R.id.tv_compile).performClick();
        RecyclerView list = a.findViewById(R.id.rv_phone_his);
        // The appended copy is taken to be the last row.
        int last = list.getAdapter().getItemCount() - 1;
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        ((android.widget.CheckBox) list.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.cb_select)).setChecked(true);
        a.findViewById(R.id.tv_del).performClick();
        settle(1000);
        // The whole list is the assertion message, so a failure shows what remained.
        assertTrue(backend.list("calls").toString(), !backend.list("calls").toString().contains("2024-05-03 09:00:00"));
    }

    @Test
    public void longPressDeleteRemovesTheCallOnTheServer() throws Exception {
        com.google.gson.JsonObject call = backend.list("calls").get(0).getAsJsonObject().deepCopy();
        call.addProperty("cid", 98);
        call.addProperty("calldate", "2024-05-04 09:00:00");
        backend.list("calls").add(call);
        try {
            PhoneRightActivity a = open("ZJTH");
            RecyclerView list = a.findViewById(R.id.rv_phone_his);
            int last = list.getAdapter().getItemCount() - 1;
            list.measure(0, 0);
            list.layout(0, 0, 1000, 2000);
            list.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.re_parent).performLongClick();
            android.widget.ListView menu = org.robolectric.Shadows.shadowOf(a.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listview);
            // Position and id 4 select the fifth menu entry.
            menu.performItemClick(null, 4, 4);  // 删除
            settle(1000);
            assertTrue(backend.list("calls").toString(), !backend.list("calls").toString().contains("2024-05-04 09:00:00"));
        } finally {
            // Walks backwards so that removals don't shift entries not yet checked. This also
            // cleans up if the delete through the page did not happen.
            for (int i = backend.list("calls").size() - 1; i >= 0; i--) {
                if ("2024-05-04 09:00:00".equals(backend.list("calls").get(i).getAsJsonObject().get("calldate").getAsString())) backend.list("calls").remove(i);
            }
        }
    }
}
