/*
 * Tests the owner's pass hub, which requests and revokes passes over SIP chat, against a door
 * controller played by StubPeer.responder. The responder parses each sent text as JSON, answers
 * CMD 104 by storing a new pass with id 902 and replying 105, answers CMD 120 by setting the
 * matching passes' status to 2 and replying 121, and returns null for any other command. Passes
 * seeded by addPass and created by the responder use ids from 900 up, and cleanUp removes every
 * stored pass with such an id along with the activities a test built. openHub saves the login
 * before building the hub, and list and state read the rows a tab's ListView shows through its
 * adapter.
 */
package com.talletor.fzjy.app.household.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;
import com.talletor.fzjy.app.activity.SharedPassCardQRCodeActivity;

import java.util.Calendar;
import java.util.Iterator;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

/**
 * The owner's pass hub: authorising a pass over SIP chat (CMD 104 -> 105, then its QR),
 * the issued list with revoke (CMD 120 -> 121) and delete (CMD 188), the received tab.
 * The test plays the door controller through StubPeer; the passes it issues live in the stand-in's "passes".
 */
@RunWith(RobolectricTestRunner.class)
public class PassCardOwnerTest extends AppTestBase {
    /**
     * Fixed passcard value put on every pass this test creates; intent extras and the decoded QR
     * are compared against it unchanged.
     */
    private static final String HEX = "0123456789ABCDEF0123456789ABCDEF0123456789ABCDEF0123456789ABCDEF01";
    /**
     * Controllers kept so cleanUp can destroy whatever a test built; each stays null in a test
     * that does not build its screen.
     */
    private ActivityController<ActivityPasscard> hub;
    private ActivityController<SharedPassCardQRCodeActivity> qr;

    @Before
    public void ownerWithSip() throws Exception {
        Robolectric.buildService(UbiMainService.class).create();
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities nc = ShadowNetworkCapabilities.newInstance();
        shadowOf(nc).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), nc);
        loginAs("13800000001", "123456");
        new com.talletor.util.SipLoginHelper().startLogin(code -> { });
        settle(500);
        StubPeer.reset();
        // the door controller: stores what CMD 104 authorises, marks what CMD 120 revokes
        StubPeer.responder = (to, text) -> {
            JsonObject req = JsonParser.parseString(text).getAsJsonObject();
            int cmd = req.get("CMD").getAsInt();
            if (cmd == 104) {
                JsonObject p = req.getAsJsonObject("params").deepCopy();
                // The new pass gets id 902 and the fixed passcard, and the reply carries the same
                // two values back to the app.
                p.addProperty("passcardid", 902);
                p.addProperty("passcard", HEX);
                // Status 0 is the one the revoke test sees listed as not yet used.
                p.addProperty("status", 0);
                p.addProperty("displayname", "李四");
                backend.list("passes").add(p);
                return "{\"CMD\":105,\"resultNote\":\"Success\",\"passcard\":\"" + HEX + "\",\"passcardid\":902}";
            }
            if (cmd == 120) {
                int id = req.getAsJsonObject("params").get("passcardid").getAsInt();
                for (JsonElement e : backend.list("passes")) {
                    // Every stored pass with the requested id is marked 2, which the issued list
                    // then shows as revoked.
                    if (e.getAsJsonObject().get("passcardid").getAsInt() == id) e.getAsJsonObject().addProperty("status", 2);
                }
                return "{\"CMD\":121,\"resultNote\":\"Success\"}";
            }
            return null;
        };
    }

    @After
    public void cleanUp() {
        StubPeer.reset();
        // A test may build only one of the two screens, or neither.
        if (qr != null) qr.destroy();
        if (hub != null) hub.destroy();
        // The iterator's remove deletes during the walk without skipping the next element; seeded
        // passes with ids below 900 stay.
        for (Iterator<JsonElement> it = backend.list("passes").iterator(); it.hasNext(); ) {
            if (it.next().getAsJsonObject().get("passcardid").getAsInt() >= 900) it.remove();
        }
    }

    /** The saved login the hub reads, as this test's login stored it: a late reply of an earlier class may have replaced it. */
    public static void keepLogin() {
        // Called before each hub is built, so the hub reads the login this test made.
        com.talletor.util.PrefsUtil.putSerializable(RuntimeEnvironment.getApplication(), "ubi_key", com.taldania.FirstPage.loginBean);
    }

    private static void addPass(int id, String host, String client, int status) {
        // A pass in the backend's shape: tests seed host 1000001 for issued passes and client
        // 1000001 for received ones, and the display name follows the host.
        JsonObject p = new JsonObject();
        p.addProperty("passcardid", id);
        p.addProperty("passcard", HEX);
        p.addProperty("jyhidhost", host);
        p.addProperty("jyhidclient", client);
        p.addProperty("displayname", "1000001".equals(host) ? "李四" : "王五");
        p.addProperty("xqid", 1);
        p.addProperty("xqname", "阳光花园");
        p.addProperty("houseid", 101);
        p.addProperty("housename", "1幢1单元101");
        p.addProperty("starttime", "2024-05-01 08:00:00");
        // The end time lies well in the future, so a pass listed as expired shows that its state
        // follows status, not the end time.
        p.addProperty("endtime", "2030-05-01 20:00:00");
        p.addProperty("status", status);
        p.addProperty("qr_code", 1);
        backend.list("passes").add(p);
    }

    private ActivityPasscard openHub() throws Exception {
        keepLogin();
        // Builds a fresh hub and keeps its controller for cleanUp; the wait lets the tabs load
        // their lists.
        hub = Robolectric.buildActivity(ActivityPasscard.class).setup();
        settle(1000);
        return hub.get();
    }

    private static ListView list(ActivityPasscard a, Class<? extends Fragment> tab) {
        // Searches only the fragments currently attached, so a tab the pager has not created yet
        // ends in the assertion error.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) return f.getView().findViewById(R.id.lv_passcard);
        }
        throw new AssertionError("tab not shown: " + tab.getSimpleName());
    }

    private static String state(ListView lv, int i) {
        // Builds row i straight from the adapter with no recycled view, so the text reflects the
        // adapter's data at call time, even before the ListView lays out again.
        return ((TextView) lv.getAdapter().getView(i, null, lv).findViewById(R.id.item_tvstate)).getText().toString();
    }

    private SharedPassCardQRCodeActivity followQr(ActivityPasscard from) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The start may be recorded on the application or on the activity, so both are checked,
        // application first.
        if (next == null) next = shadowOf(from).getNextStartedActivity();
        assertEquals(SharedPassCardQRCodeActivity.class.getName(), next.getComponent().getClassName());
        qr = Robolectric.buildActivity(SharedPassCardQRCodeActivity.class, next).setup();
        return qr.get();
    }

    @Test
    public void ownerAuthorisesAPassAndItsQrOpens() throws Exception {
        ActivityPasscard a = openHub();
        // The pager holds three tabs; the received tab sits at index 2.
        assertEquals(3, a.<androidx.viewpager.widget.ViewPager>findViewById(R.id.passcard_pager).getAdapter().getCount());
        View form = null;
        for (androidx.fragment.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof passcard.PasscardAuthorizeFragment) form = f.getView();
        }
        ((EditText) form.findViewById(R.id.edt_name)).setText("13800000002");
        // the end date: tomorrow, through the date picker
        form.findViewById(R.id.end_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 1);
        // Calendar's month is zero-based, which is the form updateDate expects.
        picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(100);
        // Earlier start records are cleared, so the next started activity read below is the QR
        // screen this submit opened.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        form.findViewById(R.id.btn_go).performClick();
        settle(1500);

        assertTrue(ShadowToast.showedToast("通行证授权成功！"));
        // The first sent text is the authorise request: JSON with CMD 104 and the receiver's id in
        // params.jyhidclient, resolved from the phone number typed.
        JsonObject sent = JsonParser.parseString(StubPeer.sent().get(0)[1]).getAsJsonObject();
        assertEquals(104, sent.get("CMD").getAsInt());
        assertEquals("1000002", sent.getAsJsonObject("params").get("jyhidclient").getAsString());
        // the QR screen is opened for the new pass (its RC4 keys are redacted in Rc4Util, so it is not drawn here)
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SharedPassCardQRCodeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("授权成功", next.getStringExtra("title"));
        assertEquals(HEX, next.getStringExtra("passcard_data"));
        // houseName joins the community and house names with a dash, while the received QR screen
        // later shows them run together.
        assertEquals("阳光花园-1幢1单元101", next.getStringExtra("houseName"));
        // the issued tab now lists the new pass
        ListView issued = list(a, app.passcard.SendPassCardFragment.class);
        // The issued tab must hold two rows once the new pass is listed.
        assertEquals(2, issued.getAdapter().getCount());

        // the same pass again is refused on the phone
        StubPeer.sent().clear();
        form.findViewById(R.id.btn_go).performClick();
        settle(1000);
        assertTrue(ShadowToast.showedToast("无法授权相同的通行证！"));
        assertEquals(0, StubPeer.sent().size());
    }

    @Test
    public void passFromTheChatWithNoTimeSpanIsNotReportedSent() throws Exception {
        keepLogin();
        // isChating opens the hub as if from a chat; the test checks it does not finish after a
        // refused pass.
        Intent chat = new Intent(RuntimeEnvironment.getApplication(), ActivityPasscard.class).putExtra("isChating", true);
        hub = Robolectric.buildActivity(ActivityPasscard.class, chat).setup();
        settle(1000);
        ActivityPasscard a = hub.get();
        View form = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof passcard.PasscardAuthorizeFragment) form = f.getView();
        }
        ((EditText) form.findViewById(R.id.edt_name)).setText("13800000002");
        // start and end left at the same minute
        form.findViewById(R.id.btn_go).performClick();
        settle(1500);
        assertTrue(ShadowToast.showedToast("终止时间不能小于起始时间"));
        assertEquals(0, StubPeer.sent().size());
        assertFalse("the chat is not told of a pass", a.isFinishing());
    }

    @Test
    public void issuedPassIsRevokedOverSipThenDeleted() throws Exception {
        addPass(901, "1000001", "1000003", 0);
        ActivityPasscard a = openHub();
        ListView issued = list(a, app.passcard.SendPassCardFragment.class);
        // The seeded pass is expected as the last row of the issued list.
        int row = issued.getAdapter().getCount() - 1;
        assertEquals("未使用", state(issued, row));

        // The row's edit area opens a popup whose first option revokes a pass with status 0 and,
        // once revoked, reads as delete, as the label check below shows.
        issued.getAdapter().getView(row, null, issued).findViewById(R.id.ll_itemedit).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.text_one).performClick();
        settle(1000);
        assertTrue(StubPeer.sent().get(0)[1].contains("\"CMD\":120"));
        assertTrue(ShadowToast.showedToast("通行证取消成功！"));
        // The row is rebuilt from the adapter, so its state reflects the data after the responder
        // set status 2.
        assertEquals("已撤回", state(issued, row));

        issued.getAdapter().getView(row, null, issued).findViewById(R.id.ll_itemedit).performClick();
        pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("删除", ((TextView) pop.getContentView().findViewById(R.id.text_one)).getText().toString());
        pop.getContentView().findViewById(R.id.text_one).performClick();
        settle(1000);
        // After the delete no stored pass may have id 901.
        for (JsonElement e : backend.list("passes")) assertTrue(e.getAsJsonObject().get("passcardid").getAsInt() != 901);
    }

    @Test
    public void passAlreadyGoneFromTheServerIsNotReportedDeleted() throws Exception {
        addPass(904, "1000001", "1000003", 2);
        ActivityPasscard a = openHub();
        ListView issued = list(a, app.passcard.SendPassCardFragment.class);
        int row = issued.getAdapter().getCount() - 1;
        backend.list("passes").remove(backend.list("passes").size() - 1); // the receiver deleted it meanwhile
        issued.getAdapter().getView(row, null, issued).findViewById(R.id.ll_itemedit).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.text_one).performClick();
        settle(1000);
        assertTrue(ShadowToast.showedToast("删除失败！"));
    }

    @Test
    public void expiredReceivedPassShowsItsPlainQr() throws Exception {
        // Host 1000002 with client 1000001 makes this a received pass; status 3 lists as expired
        // despite an end time in the future.
        addPass(903, "1000002", "1000001", 3);
        ActivityPasscard a = openHub();
        a.<androidx.viewpager.widget.ViewPager>findViewById(R.id.passcard_pager).setCurrentItem(2);
        settle(1000);
        ListView received = list(a, app.passcard.GetPassCardFragment.class);
        assertEquals(1, received.getAdapter().getCount());
        assertEquals("已过期", state(received, 0));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // performItemClick with a null view still reaches the list's item listener for position 0.
        received.performItemClick(null, 0, 0);
        SharedPassCardQRCodeActivity shown = followQr(a);
        assertEquals("阳光花园1幢1单元101", ((TextView) shown.findViewById(R.id.tv_name)).getText().toString());
        // The share area is hidden for a received pass.
        assertEquals(View.GONE, shown.findViewById(R.id.ll_shared).getVisibility());
        // The drawn code must read back as the passcard exactly as stored.
        assertEquals(HEX, decodeQr(shown.findViewById(R.id.iv_qrcode)));
    }

    @Test
    public void deletingTheLastReceivedPassEmptiesTheList() throws Exception {
        // Taken from the front and put back in finally, so the seeded data is whole again for
        // later tests even when an assertion fails.
        JsonElement seeded = backend.list("passes").remove(0); // no other pass of this user: the reload's params come back empty
        try {
            addPass(905, "1000002", "1000001", 3);
            ActivityPasscard a = openHub();
            a.<androidx.viewpager.widget.ViewPager>findViewById(R.id.passcard_pager).setCurrentItem(2);
            settle(1000);
            ListView received = list(a, app.passcard.GetPassCardFragment.class);
            assertEquals(1, received.getAdapter().getCount());
            received.getAdapter().getView(0, null, received).findViewById(R.id.ll_itemedit).performClick();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.text_one).performClick();
            settle(1000);
            // Asks the ListView itself, which counts through its current adapter, so the emptied
            // list reports zero rows.
            assertEquals("rows the list shows", 0, received.getCount());
        } finally {
            backend.list("passes").add(seeded);
        }
    }

    @Test
    public void shortPassCardOfTheElevatorButtonOpensItsQr() throws Exception {
        // A short passcard with isHideView set, as the test name's elevator button opens it; the
        // screen must still draw a QR image.
        Intent next = new Intent().putExtra("passcard_data", "PC0000000011").putExtra("isHideView", true);
        qr = Robolectric.buildActivity(SharedPassCardQRCodeActivity.class, next).setup();
        settle(300);
        assertTrue(((android.widget.ImageView) qr.get().findViewById(R.id.iv_qrcode)).getDrawable() != null);
    }
}
