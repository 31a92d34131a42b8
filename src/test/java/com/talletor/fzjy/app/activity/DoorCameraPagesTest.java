/*
 * Drives the door camera screens reached from the smart-device hub against the backend's
 * "doorCameras" and "doorCameraMessages" lists. openList opens the camera list and waits for it,
 * cameraRow builds its first row, and each test clicks a control on that row and follows the
 * activity it starts. Tests rename, disarm or delete backend data. restore therefore runs after
 * every test: it ends any open call, resets CAM0001's name and flags, and puts the snap1.jpg
 * message back if it is gone, so every test starts from one camera and one snapshot.
 */
package com.talletor.fzjy.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.UbiLinphoneManager;
import org.linphone.UbiMainService;
import org.linphone.core.Call;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A door camera's row in the camera list: play, settings, alarm snapshots and their detail. */
@RunWith(RobolectricTestRunner.class)
public class DoorCameraPagesTest extends AppTestBase {

    @After
    public void restore() {
        // Goes through getLcIfManagerNotDestroyedOrNull so tests that never started the SIP
        // manager don't touch it; a call is ended only when the manager exists.
        if (UbiLinphoneManager.getLcIfManagerNotDestroyedOrNull() != null) UbiLinphoneManager.getInstance().terminateCall();
        JsonObject cam = backend.find("doorCameras", "tid", "CAM0001");
        cam.addProperty("camera_name", "家门口");
        cam.addProperty("enable", "1");
        cam.addProperty("time_enable", "0");
        // Re-adds the snapshot only when it is missing, so the list never holds two copies of it.
        if (backend.find("doorCameraMessages", "picname", "snap1.jpg") == null) {
            JsonObject m = new JsonObject();
            m.addProperty("tid", "CAM0001");
            m.addProperty("picname", "snap1.jpg");
            m.addProperty("pictime", "2024-05-01 12:00:00");
            m.addProperty("url", "https://www.service.example/files/snap1.jpg");
            backend.list("doorCameraMessages").add(m);
        }
    }

    private static View cameraRow(DoorCameraListActivity list) {
        ListView lv = list.findViewById(R.id.lv_doorcameramsg);
        // getView(0, null, lv) inflates a fresh row for the first camera instead of reading a
        // laid-out child, so the row exists without any layout pass.
        return lv.getAdapter().getView(0, null, lv);
    }

    private static DoorCameraListActivity openList() throws Exception {
        IntelligenceDevActivity hub = IntelligenceDevTest.openHub();
        hub.findViewById(R.id.door_layout).performClick();
        DoorCameraListActivity list = follow(hub);
        settle(1000);
        return list;
    }

    @Test
    public void playVideoCallsTheCamerasCallCode() throws Exception {
        // The phone service, and below it the camera and microphone permissions, have to be in
        // place before the play icon can start a video call.
        Robolectric.buildService(UbiMainService.class).create();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        DoorCameraListActivity list = openList();
        // SIP login starts after the list is open, and settle(500) gives it time before the play
        // icon is tapped.
        new com.talletor.util.SipLoginHelper().startLogin(code -> { });
        settle(500);
        cameraRow(list).findViewById(R.id.item_icon_area).performClick();
        settle(300);
        Call call = UbiLinphoneManager.getLc().getCurrentCall();
        // The call goes to the camera's call code 9001, with video enabled.
        assertTrue(call.getRemoteAddress().asStringUriOnly().contains("9001"));
        assertTrue(call.getParams().videoEnabled());
    }

    @Test
    public void settingsRenameAndDisarmTheCamera() throws Exception {
        DoorCameraListActivity list = openList();
        cameraRow(list).findViewById(R.id.tab_setdevice_btn).performClick();
        DoorCameraSettingActivity set = follow(list);
        ((EditText) set.findViewById(R.id.remark_name)).setText("客厅门");
        // head_righ saves the typed name; the toast and the backend record both confirm the save.
        set.findViewById(R.id.head_righ).performClick();
        settle(800);
        assertTrue(ShadowToast.showedToast("修改成功！"));
        JsonObject cam = backend.find("doorCameras", "tid", "CAM0001");
        assertEquals("客厅门", cam.get("camera_name").getAsString());
        set.findViewById(R.id.defence_toggle_button).performClick();
        settle(800);
        // Disarming stores enable as "0". The next check makes sure the toggle's request did not
        // put the old name back.
        assertEquals("0", cam.get("enable").getAsString());
        assertEquals("the toggle keeps the new name", "客厅门", cam.get("camera_name").getAsString());
    }

    @Test
    public void editModeWithoutSnapshotsCanBeLeft() throws Exception {
        // Empties the snapshot list for this test only; restore adds snap1.jpg back afterwards.
        backend.list("doorCameraMessages").asList().clear();
        DoorCameraListActivity list = openList();
        cameraRow(list).findViewById(R.id.tab_alarmlist_btn).performClick();
        DoorCameraMsgActivity msgs = follow(list);
        settle(1000);
        msgs.findViewById(R.id.head_righ).performClick();
        // The second tap leaves the edit mode the first tap entered; with no snapshots, the delete
        // bar has to end up hidden.
        msgs.findViewById(R.id.head_righ).performClick();
        assertEquals(View.GONE, msgs.findViewById(R.id.delete_layout).getVisibility());
    }

    @Test
    public void alarmSnapshotOpensItsDetailAndCanBeDeleted() throws Exception {
        DoorCameraListActivity list = openList();
        cameraRow(list).findViewById(R.id.tab_alarmlist_btn).performClick();
        DoorCameraMsgActivity msgs = follow(list);
        settle(1000);
        ListView lv = msgs.findViewById(R.id.list_view);
        assertEquals(1, lv.getAdapter().getCount());
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        DoorCameraDetailActivity detail = follow(msgs);
        assertEquals("消息详情", ((TextView) detail.findViewById(R.id.head_title)).getText().toString());

        // In edit mode a row tap selects the snapshot instead of opening it, and text_dalete then
        // deletes the selection.
        msgs.findViewById(R.id.head_righ).performClick();
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        msgs.findViewById(R.id.text_dalete).performClick();
        settle(1000);
        assertTrue(ShadowToast.showedToast("删除成功！"));
        assertEquals(0, backend.list("doorCameraMessages").size());
        tapAt(msgs, msgs.findViewById(R.id.swipe_container)); // the pull-to-refresh area holds the list: a touch there no longer crashes
    }
}
