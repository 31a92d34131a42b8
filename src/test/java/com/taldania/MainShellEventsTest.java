/*
 * Drives the logged-in main page through events that come from outside its own taps: an incoming
 * SIP chat message, a server command pushed over SIP, a ringing call found on resume, and a click
 * on the QR icon. The first three tests go through loginWithCalls, which starts the SIP service,
 * enables calls, logs in and registers, then resets the stub peer so each test starts from a known
 * peer state. The After hook clears the flag and hangs up. State lives in statics shared across
 * tests, such as AppConstants.loadingFlag, FirstPage.houseNames, the SIP core and the stub
 * backend, so a test that edits backend data restores it in finally.
 */
package com.taldania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;
import com.talletor.fzjy.app.AppConstants;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.db.imdb.ImHistoryMsg;
import com.yzq.zxinglibrary.android.CaptureActivity;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.UbiInCallActivity;
import org.linphone.UbiIncomingCallActivity;
import org.linphone.UbiLinphoneManager;
import org.linphone.UbiMainService;
import org.linphone.core.StubPeer;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stubserver.AccountRoutes;

/** The main shell's background work: chat messages, server-pushed login reload, call screen on resume, QR scan. */
@RunWith(RobolectricTestRunner.class)
public class MainShellEventsTest extends AppTestBase {

    /** Logs in with calls allowed (Mine sets loadingFlag) and the SIP service running and registered. */
    private static FirstPage loginWithCalls() throws Exception {
        // The service is created before login so the SIP core already exists when the login and
        // SipLoginHelper reach it.
        Robolectric.buildService(UbiMainService.class).create();
        AppConstants.loadingFlag = true;
        FirstPage main = loginAs("13800000001", "123456");
        // startLogin is given a callback that does nothing; the settle(500) after it lets
        // registration finish before StubPeer.reset clears what the peer saw during setup.
        new com.talletor.util.SipLoginHelper().startLogin(code -> { });
        settle(500);
        StubPeer.reset();
        return main;
    }

    @After
    public void callsOff() {
        AppConstants.loadingFlag = false;
        // loadingFlag is cleared before this try, so it is reset either way; an
        // IllegalStateException from hangUp is swallowed so tests that never set up calls, such as
        // the QR test, still tear down.
        try {
            StubPeer.hangUp();
        } catch (IllegalStateException noCore) {
        }
    }

    @Test
    public void chatMessageIsKeptInHistoryAndAnnounced() throws Exception {
        loginWithCalls();
        // A one-element array lets the anonymous receiver increment a counter that belongs to the
        // enclosing method.
        int[] announced = {0};
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent i) {
                announced[0]++;
            }
        }, new IntentFilter("get_im_msg"));
        // The body has the form sender id, then #$, then text; the test expects 1000002 to become
        // the friend id, the text to become the stored content, and the logged-in user's 1000001
        // to become the stored own id.
        StubPeer.receiveMessage("sip:1000002@127.0.0.1", "1000002#$晚上一起吃饭");
        settle(300);
        ImHistoryMsg kept = null;
        // Every stored history row is scanned and the last one with matching content is kept,
        // since earlier tests may have stored other messages in the shared database.
        for (ImHistoryMsg m : UbiApplication.getDb().findAll(ImHistoryMsg.class)) {
            if ("晚上一起吃饭".equals(m.getContent())) kept = m;
        }
        assertNotNull(kept);
        assertEquals("1000002", kept.getFriendSipId());
        assertEquals("1000001", kept.getMySipId());
        assertTrue(announced[0] > 0);  // main pages of earlier tests still listen on the shared SIP core
    }

    @Test
    public void serverRefreshCommandReloadsTheHouses() throws Exception {
        loginWithCalls();
        // Adds a third house, id 201, to the stub account's two houses, so the reload should give
        // three names with index 2 naming house 201.
        JsonArray houses = AccountRoutes.account(backend, "1000001").getAsJsonArray("houses");
        JsonObject h = new JsonObject();
        h.addProperty("xqid", 1);
        h.addProperty("houseid", 201);
        h.addProperty("type", 2);
        houses.add(h);
        try {
            // A message from the server address carrying CMD 999 is expected to trigger the login
            // reload that rebuilds FirstPage.houseNames.
            StubPeer.receiveMessage("sip:server@stub", "{\"CMD\":999}");
            settle(1000);
            assertEquals(3, FirstPage.houseNames.length);
            assertTrue(Arrays.toString(FirstPage.houseNames), FirstPage.houseNames[2].contains("201"));
        } finally {
            // Removing index 2 puts back the two-house account that other tests, such as the house
            // picker, count on.
            houses.remove(2);
        }
    }

    /** An earlier class may have left a call and its screens open (Robolectric never destroys them): end and close them. */
    private static void noCallLeft() throws Exception {
        // Calls are ended first, with a short settle so the core's call-state handling runs before
        // the screens are destroyed.
        UbiLinphoneManager.getLc().terminateAllCalls();
        settle(100);
        // The incoming screen's static instance field is read by reflection; when it is set, that
        // activity is destroyed.
        java.lang.reflect.Field f = UbiIncomingCallActivity.class.getDeclaredField("instance");
        f.setAccessible(true);
        if (f.get(null) != null) InstrumentationRegistry.getInstrumentation().callActivityOnDestroy((android.app.Activity) f.get(null));
        if (UbiInCallActivity.isInstanciated()) InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(UbiInCallActivity.instance());
    }

    @Test
    public void ringingCallScreenIsReopenedWhenTheMainPageResumes() throws Exception {
        FirstPage main = loginWithCalls();
        noCallLeft();
        // A call rings in from 8001 and is left unanswered, so the main page has a ringing call to
        // find when it resumes.
        StubPeer.incomingCall("sip:8001@127.0.0.1", false);
        settle(300);
        // Both the application's and the main page's started-activity queues are cleared, so the
        // next intent read comes from the resume and not from the ring itself.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        shadowOf(main).clearNextStartedActivities();
        // Pausing and then resuming stands for the user coming back to the main page; onResume
        // must restart UbiIncomingCallActivity with calltype 3.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("call screen reopened", next);
        assertEquals(UbiIncomingCallActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("calltype", 0));
    }

    @Test
    public void qrIconOpensTheScanner() throws Exception {
        FirstPage main = loginAs("13800000001", "123456");
        // Camera permission is granted first so the click goes straight to the scanner rather than
        // to a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main.findViewById(R.id.iv_qr).performClick();
        // The scanner must be started for a result, with request code 5.
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(5, scan.requestCode);
    }
}
