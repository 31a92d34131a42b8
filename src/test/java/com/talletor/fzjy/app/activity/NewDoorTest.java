/*
 * Checks the village door grid. The SIP service is started, the user logs in, and a SIP login
 * begins. In the first test, StubPeer.responder answers any message that contains "CMD":100 with a
 * CMD 101 success, and tapping the first door must send that command and show the success toast. A
 * user with no house must get an empty grid. After each test, close resets StubPeer and destroys
 * the activity.
 */
package com.talletor.fzjy.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.widget.GridView;

import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.UbiMainService;
import org.linphone.core.StubPeer;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

/** The village door grid: a tap sends CMD 100 over SIP chat; the door controller's CMD 101 reply is toasted. */
@RunWith(RobolectricTestRunner.class)
public class NewDoorTest extends AppTestBase {
    /**
     * Held in a field so that the After method can destroy it.
     */
    private ActivityController<NewDoorActivity> door;

    @After
    public void close() {
        StubPeer.reset();
        if (door != null) door.destroy();
    }

    @Test
    public void tappedDoorIsOpenedOverSip() throws Exception {
        Robolectric.buildService(UbiMainService.class).create();
        // The active network is given the internet capability before the SIP login starts.
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities nc = ShadowNetworkCapabilities.newInstance();
        shadowOf(nc).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), nc);
        loginAs("13800000001", "123456");
        new com.talletor.util.SipLoginHelper().startLogin(code -> { });
        settle(500);
        // The reset comes after the SIP login, so sent().get(0) below is read as the door message.
        StubPeer.reset();
        // The responder answers only the door command. For any other text it returns null.
        StubPeer.responder = (to, text) -> text.contains("\"CMD\":100") ? "{\"CMD\":101,\"resultNote\":\"Success\"}" : null;
        door = Robolectric.buildActivity(NewDoorActivity.class).setup();
        settle(300);
        GridView grid = door.get().findViewById(R.id.gridView);
        // The first cell's view is taken straight from the adapter and tapped, with no grid layout
        // needed.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.iv_door).performClick();
        settle(500);
        // Index 1 of a sent entry is the message text, which must name CMD 100 and door 1.
        String sent = StubPeer.sent().get(0)[1];
        assertTrue(sent, sent.contains("\"CMD\":100") && sent.contains("\"doorid\":1"));
        assertTrue(ShadowToast.showedToast("开门成功！"));
    }

    @Test
    public void userWithoutHouseOpensAnEmptyDoorGrid() throws Exception {
        Robolectric.buildService(UbiMainService.class).create();
        // This account has no house, so the grid must have no cells.
        loginAs("13800000003", "111111");
        new com.talletor.util.SipLoginHelper().startLogin(code -> { });
        settle(500);
        door = Robolectric.buildActivity(NewDoorActivity.class).setup();
        settle(300);
        assertEquals(0, ((GridView) door.get().findViewById(R.id.gridView)).getAdapter().getCount());
    }
}
