/*
 * Tests the per-mode settings screen reached through the hub's right menu. Before each test, seed
 * deep-copies smartHome, then adds one camera and a "modeScenes" map whose mode "1" holds a copy
 * of the first HDL scene. After each test, restore puts the copy back. openModeSet reuses
 * IntelligenceDevTest.openHub and picks 场景设置 from the menu. row() waits for a RecyclerView
 * position to be laid out, and each test then taps through and reads the backend's JSON to see
 * what was stored.
 */
package com.talletor.fzjy.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;
import com.vallavel.ui.HDLModelSetActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Per-mode scene settings (hub's right menu, 场景设置): camera defence of each mode and the mode's HDL scenes. */
@RunWith(RobolectricTestRunner.class)
public class ModeSetTest extends AppTestBase {
    /**
     * This snapshot of smartHome is taken before seeding and put back after each test, so the
     * cameras and modeScenes added here do not reach other tests.
     */
    private JsonObject saved;

    @Before
    public void seed() {
        // deepCopy is needed because the lines below, and the app, change the live smartHome
        // object in place.
        saved = backend.data.getAsJsonObject("smartHome").deepCopy();
        JsonObject home = backend.data.getAsJsonObject("smartHome");
        // One camera, C100, with its defence fields. cameraDefenceOfAModeIsStored later expects
        // its defence1 to become 0.
        home.add("cameras", new Gson().fromJson("[{deviceSerial:'C100',deviceName:'门口摄像机',deviceType:'CS-C6',defenceType:1,isDefence:8,defence2:16}]", JsonArray.class));
        JsonObject modes = new JsonObject();
        JsonArray atHome = new JsonArray();
        // A copy of the first HDL scene is used, so editing the mode's list never touches the
        // entry in hdlScenes.
        atHome.add(home.getAsJsonArray("hdlScenes").get(0).deepCopy()); // 回家模式
        modes.add("1", atHome);
        home.add("modeScenes", modes);
    }

    @After
    public void restore() {
        // The whole smartHome object is replaced, which drops the seeded entries and anything the
        // app wrote during the test.
        backend.data.add("smartHome", saved);
    }

    /** Opens the hub and picks 场景设置 in its right menu. */
    static ModeSetActivity openModeSet() throws Exception {
        IntelligenceDevActivity hub = IntelligenceDevTest.openHub();
        hub.findViewById(R.id.head_righimg).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The menu's second entry is checked to be 场景设置 before it is clicked.
        assertEquals("场景设置", ((TextView) menu.getContentView().findViewById(R.id.text_tow)).getText().toString());
        menu.getContentView().findViewById(R.id.text_tow).performClick();
        ModeSetActivity set = follow(hub);
        settle(1000);
        return set;
    }

    /**
     * Polls up to 30 times, settling 100 ms each time, until the layout manager has a view at the
     * position. It returns null if the row never appears.
     */
    static View row(android.app.Activity a, int list, int position) throws Exception {
        RecyclerView r = a.findViewById(list);
        for (int i = 0; i < 30 && r.getLayoutManager().findViewByPosition(position) == null; i++) settle(100);
        return r.getLayoutManager().findViewByPosition(position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void eachModeShowsItsCameraDefenceAndScenes() throws Exception {
        ModeSetActivity set = openModeSet();
        assertNotNull(set);
        assertEquals("在家模式", text(row(set, R.id.recycler_view, 0), R.id.item_status));
        assertEquals("回家模式", text(row(set, R.id.hdl_recycler, 0), R.id.item_name));
        // Mode "1" holds one seeded scene, followed by the add and delete slots at positions 1 and
        // 2.
        assertEquals("scene + add and delete slots", 3, ((RecyclerView) set.findViewById(R.id.hdl_recycler)).getAdapter().getItemCount());
        set.findViewById(R.id.rl_offhome).performClick();
        settle(1000);
        assertEquals("离家模式", text(row(set, R.id.recycler_view, 0), R.id.item_status));
        // The away mode has no scenes in the seed, so only its two slots are listed.
        assertEquals("only the slots", 2, ((RecyclerView) set.findViewById(R.id.hdl_recycler)).getAdapter().getItemCount());
        screenshot(set, "smarthome-modeset");
    }

    @Test
    public void cameraDefenceOfAModeIsStored() throws Exception {
        ModeSetActivity set = openModeSet();
        // The first camera row opens ModeStatusSetActivity, whose title is the camera's name.
        row(set, R.id.recycler_view, 0).findViewById(R.id.item_layout).performClick();
        ModeStatusSetActivity status = follow(set);
        assertEquals("门口摄像机", ((TextView) status.findViewById(R.id.head_title)).getText().toString());
        status.findViewById(R.id.img_sleep).performClick();
        settle(1000);
        JsonObject cam = backend.data.getAsJsonObject("smartHome").getAsJsonArray("cameras").get(0).getAsJsonObject();
        // After img_sleep, the backend must hold defence1 = 0 for the camera.
        assertEquals(0, cam.get("defence1").getAsInt());
    }

    /**
     * The array is read from the backend each call, so it shows what the app has written since.
     */
    private static JsonArray modeScenes(String mode) {
        return backend.data.getAsJsonObject("smartHome").getAsJsonObject("modeScenes").getAsJsonArray(mode);
    }

    /** In the scene editor: 编辑, tick the first row, then the bottom action (添加/删除). */
    private static void tickFirstAndConfirm(HDLModelSetActivity edit) throws Exception {
        edit.findViewById(R.id.head_rightext).performClick();
        row(edit, R.id.recycler_view, 0).findViewById(R.id.item_layout).performClick();
        edit.findViewById(R.id.text_dalete).performClick();
        settle(1000);
    }

    @Test
    public void addSlotAddsACandidateSceneToTheMode() throws Exception {
        ModeSetActivity set = openModeSet();
        // Position 1 is the add slot, since the seeded scene takes position 0.
        row(set, R.id.hdl_recycler, 1).findViewById(R.id.item_model).performClick();
        HDLModelSetActivity edit = follow(set);
        settle(1000);
        // Only the scene not already in mode "1" is offered.
        assertEquals("candidates: the scene not yet in the mode", 1, ((RecyclerView) edit.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        tickFirstAndConfirm(edit);
        // After confirming, mode "1" holds two scenes, the new one last, and the editor finishes.
        assertEquals(2, modeScenes("1").size());
        assertEquals("观影模式", modeScenes("1").get(1).getAsJsonObject().get("name").getAsString());
        assertEquals(true, edit.isFinishing());
    }

    @Test
    public void deleteSlotRemovesTheTickedSceneFromTheMode() throws Exception {
        ModeSetActivity set = openModeSet();
        // Position 2 is the delete slot. It lists the mode's one scene, and removing it leaves the
        // mode empty.
        row(set, R.id.hdl_recycler, 2).findViewById(R.id.item_model).performClick();
        HDLModelSetActivity edit = follow(set);
        assertEquals(1, ((RecyclerView) edit.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        tickFirstAndConfirm(edit);
        assertEquals(0, modeScenes("1").size());
    }
}
