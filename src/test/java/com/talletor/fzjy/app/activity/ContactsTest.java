/*
 * Drives the intercom contact screens under Robolectric against the backend's seeded "contacts"
 * list. Each test logs in, builds or reaches the contact list, waits with settle for the server
 * reply, expands a group and acts on one child row. Rows are addressed by packed child positions
 * converted to flat positions, because the ExpandableListView click and long-click paths take flat
 * indexes. The two delete tests add a deep copy of a seeded card and remove it in finally, so
 * later tests see the seeded list again. shownRows reads the laid-out rows rather than the
 * adapter.
 */
package com.talletor.fzjy.app.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** Intercom contacts: the grouped list from the server, a contact's card (CMD 144 / 540) and a card's delete (CMD 172). */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest extends AppTestBase {

    @Test
    public void contactListOpensTheContactsCard() throws Exception {
        loginAs("13800000001", "123456");
        ContactsListActivity list = Robolectric.buildActivity(ContactsListActivity.class).setup().get();
        settle(1000);
        ExpandableListView lv = list.findViewById(R.id.eListView);
        // The logged-in account's contacts arrive in two groups, and the test reaches into group
        // 1, so that group must hold at least one child.
        assertEquals(2, lv.getExpandableListAdapter().getGroupCount());
        lv.expandGroup(1);
        // getPackedPositionForChild(1, 0) encodes group 1, child 0, and getFlatListPosition turns
        // it into a row index that counts the group headers above it, which is what
        // performItemClick expects.
        int flat = lv.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0));
        lv.performItemClick(null, flat, lv.getExpandableListAdapter().getChildId(1, 0));
        // follow(list) takes the activity the click started, and the card then needs its own
        // settle for its detail request.
        ContactsDetailsActivity card = follow(list);
        settle(1000);
        assertEquals("李四", ((TextView) card.findViewById(R.id.head_title)).getText().toString());
        assertEquals(1, ((android.widget.ListView) card.findViewById(R.id.folk_listview)).getAdapter().getCount());
    }

    @Test
    public void propertyCardShowsItsNumberAndCallsTheProperty() throws Exception {
        // The call log's size before the test lets the finally block trim back to exactly this
        // size, dropping only the entries this test added.
        int seeded = backend.list("calls").size();
        try {
            // The phone service has to exist and SIP login has to be started before the card can
            // place a call; the login callback ignores its result code.
            Robolectric.buildService(org.linphone.UbiMainService.class).create();
            loginAs("13800000001", "123456");
            new com.talletor.util.SipLoginHelper().startLogin(code -> { });
            ContactsListActivity list = Robolectric.buildActivity(ContactsListActivity.class).setup().get();
            settle(1000);
            ExpandableListView lv = list.findViewById(R.id.eListView);
            lv.expandGroup(0);
            lv.performItemClick(null, lv.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), lv.getExpandableListAdapter().getChildId(0, 0));
            ContactsDetailsActivity card = follow(list);
            settle(1000);
            android.widget.ListView folk = card.findViewById(R.id.folk_listview);
            assertEquals(1, folk.getAdapter().getCount());
            android.view.View row = folk.getAdapter().getView(0, null, folk);
            assertEquals("8001 (家园号) 昵称：物业", ((TextView) row.findViewById(R.id.item_name)).getText() + " " + ((TextView) row.findViewById(R.id.item_nick)).getText());
            row.findViewById(R.id.item_call).performClick();
            // The call button opens a dialog, and its tv_content1 entry is the choice that places
            // the call checked on the next line.
            ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.tv_content1).performClick();
            // The dialed URI carries the row's number, 8001.
            assertEquals("sip:8001@127.0.0.1", org.linphone.UbiLinphoneManager.getLc().getCurrentCall().getRemoteAddress().asStringUriOnly());
            // Ends the call so no call stays open into later tests. The log entry it produces
            // arrives asynchronously, which is why the poll below is needed.
            org.linphone.UbiLinphoneManager.getInstance().terminateCall();
            // Tries up to 100 times at 50 ms, about five seconds, and stops as soon as the log
            // grows past seeded; if nothing arrives the loop simply ends.
            for (int i = 0; i < 100 && backend.list("calls").size() == seeded; i++) Thread.sleep(50);  // the stand-in logs the call on its own thread
        } finally {
            while (backend.list("calls").size() > seeded) backend.list("calls").remove(seeded);
        }
    }

    /**
     * A fixed 360x760 dp screen with native graphics gives the list a real layout, so getChildAt
     * returns laid-out rows that shownRows can read.
     */
    @Test
    @Config(qualifiers = "w360dp-h760dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void deletingTheLastCardEmptiesTheList() throws Exception {
        // deepCopy leaves the seeded entry untouched, and the new jyhhost makes this copy the
        // single card the account logged in below sees, per the assertion further down.
        com.google.gson.JsonObject card = backend.list("contacts").get(1).getAsJsonObject().deepCopy();
        card.addProperty("jyhhost", "1000003");
        backend.list("contacts").add(card);
        try {
            loginAs("13800000003", "111111");
            ContactsListActivity list = Robolectric.buildActivity(ContactsListActivity.class).setup().get();
            settle(1000);
            ExpandableListView lv = list.findViewById(R.id.eListView);
            lv.expandGroup(0);
            settle(300);
            assertEquals("李四;", shownRows(lv));
            int flat = lv.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0));
            // Calls the long-click listener directly with the laid-out row; the delete
            // confirmation it opens is accepted on the next line.
            lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getChildAt(flat), flat, 0);
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            settle(1000);
            assertEquals("", shownRows(lv));
        } finally {
            // Removes the added copy whether or not the test got as far as the delete.
            backend.list("contacts").remove(card);
        }
    }

    /** The shown rows' names under the list, as a finger sees them. */
    private static String shownRows(ExpandableListView lv) {
        StringBuilder b = new StringBuilder();
        // Walks only the child views currently attached, so rows in collapsed groups or scrolled
        // out of view are not counted.
        for (int i = 0; i < lv.getChildCount(); i++) {
            TextView t = lv.getChildAt(i).findViewById(R.id.text_child);
            // Group headers have no text_child and are skipped. Each name is followed by ';', so
            // two rows read "A;B;" and no rows read "".
            if (t != null) b.append(t.getText()).append(';');
        }
        return b.toString();
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void dialPadAddressBookDropsADeletedCardAndStillOpensTheRest() throws Exception {
        // A copy of the second seeded contact under a new cardname gives group 1 two cards, so
        // deleting one still leaves a card to open.
        com.google.gson.JsonObject friend = backend.list("contacts").get(1).getAsJsonObject().deepCopy();
        friend.addProperty("cardname", "赵六");
        backend.list("contacts").add(friend);
        try {
            Robolectric.buildService(org.linphone.UbiMainService.class).create();  // the dial pad opens once the phone service is up
            com.taldania.FirstPage main = loginAs("13800000001", "123456");
            // send_phone opens the dial pad, iv_more opens the phone page, and ly_phone_address
            // switches that page to its address-book list.
            main.findViewById(R.id.send_phone).performClick();
            android.app.Activity pad = follow(main);
            pad.findViewById(R.id.iv_more).performClick();
            android.app.Activity phone = follow(pad);
            phone.findViewById(R.id.ly_phone_address).performClick();
            settle(1000);
            ExpandableListView lv = phone.findViewById(R.id.eListView);
            lv.expandGroup(1);
            settle(300);
            assertEquals("李四;赵六;", shownRows(lv));
            // Child 1 of group 1 is the added card, second in the list as the previous assertion
            // shows.
            int flat = lv.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 1));
            lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getChildAt(flat), flat, 0);
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            settle(1000);
            assertEquals("李四;", shownRows(lv));
            // After the delete, the remaining card is child 0, and it is tapped through a touch on
            // its laid-out row.
            tapAt(phone, lv.getChildAt(lv.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0))));
            // Idles the main looper for a second so the work the tap posted runs before the
            // started intent is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The remaining card's name travels to the started activity in the "cardname" extra.
            assertEquals("李四", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("cardname"));
        } finally {
            backend.list("contacts").remove(friend);
        }
    }
}
