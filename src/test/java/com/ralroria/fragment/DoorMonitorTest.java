/*
 * Tests the door hub's monitor tab, a DoorMonitorFragment whose grid lists one door station. The
 * first test starts UbiMainService, grants camera and audio, logs in and registers SIP, then taps
 * the station and inspects the current Linphone call. The second test grants no permissions, so
 * the tap leaves a fragment tagged "call custom service". It checks that this fragment is gone
 * after the activity is recreated. endCall runs after each test and ends any call while the
 * Linphone manager still exists.
 */
package com.ralroria.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ralroria.DoorActivity;
import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;
import com.taldania.FirstPage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.UbiLinphoneManager;
import org.linphone.UbiMainService;
import org.linphone.core.Call;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Door hub's monitor tab: the village's seeded door station, a tap starts a video call to the station. */
@RunWith(RobolectricTestRunner.class)
public class DoorMonitorTest extends AppTestBase {

    /**
     * The null check skips terminateCall whenever getLcIfManagerNotDestroyedOrNull returns null.
     */
    @After
    public void endCall() {
        if (UbiLinphoneManager.getLcIfManagerNotDestroyedOrNull() != null) UbiLinphoneManager.getInstance().terminateCall();
    }

    @Test
    public void tappingADoorStationStartsAVideoCallToIt() throws Exception {
        Robolectric.buildService(UbiMainService.class).create();
        // Camera and audio are granted first, so the tap places a call instead of showing the
        // permission note that the next test covers.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        FirstPage main = loginAs("13800000001", "123456");
        new com.talletor.util.SipLoginHelper().startLogin(code -> { });
        settle(500);
        main.findViewById(R.id.send_door).performClick();
        DoorActivity door = follow(main);
        door.findViewById(R.id.ly_door_monitor).performClick();
        settle(500);
        RecyclerView grid = null;
        // The grid is taken from the DoorMonitorFragment's view; if no such fragment is attached,
        // grid stays null and the assertion below throws.
        for (Fragment f : door.getSupportFragmentManager().getFragments()) {
            if (f instanceof DoorMonitorFragment) grid = f.getView().findViewById(R.id.gridView);
        }
        assertEquals(1, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_door).performClick();
        settle(300);
        Call call = UbiLinphoneManager.getLc().getCurrentCall();
        // The remote address must contain DS0002, and the call must have video enabled and the
        // custom header X-House-Id set to 101.
        assertTrue(call.getRemoteAddress().asStringUriOnly(), call.getRemoteAddress().asStringUriOnly().contains("DS0002"));
        assertTrue(call.getParams().videoEnabled());
        assertEquals("101", call.getParams().getCustomHeader("X-House-Id"));
    }

    @Test
    public void permissionNoteShownWhenTheScreenIsRecreatedIsClosedNotCrashing() throws Exception {
        Robolectric.buildService(UbiMainService.class).create();
        FirstPage main = loginAs("13800000001", "123456");
        main.findViewById(R.id.send_door).performClick();
        // The started intent comes from the application shadow, falling back to the main
        // activity's shadow. The DoorActivity is built from it by hand so the test holds a
        // controller it can recreate.
        android.content.Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<DoorActivity> c = Robolectric.buildActivity(DoorActivity.class, next != null ? next : shadowOf(main).getNextStartedActivity()).setup();
        c.get().findViewById(R.id.ly_door_monitor).performClick();
        settle(500);
        RecyclerView grid = null;
        for (Fragment f : c.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof DoorMonitorFragment) grid = f.getView().findViewById(R.id.gridView);
        }
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_door).performClick(); // no camera permission yet
        settle(300);
        // Without granted permissions the tap adds a fragment tagged "call custom service".
        assertNotNull(c.get().getSupportFragmentManager().findFragmentByTag("call custom service"));
        c.recreate(); // e.g. the screen turned
        settle(300);
        // After recreate, that fragment must not be found again, so the note is closed rather than
        // restored.
        assertNull(c.get().getSupportFragmentManager().findFragmentByTag("call custom service"));
    }
}
