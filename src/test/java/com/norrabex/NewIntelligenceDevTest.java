/*
 * Tests the smart home screen opened from the service tab. It expects the floor title and the
 * room's device count, one database row per cached device state, a scene run recorded by the
 * backend, and the room screen swapping device panel fragments. seed adds the gateway states in
 * STATES to the backend's smartHome data before each test. restore puts back a copy taken
 * beforehand and deletes the states the app stored in its xUtils database, so every test starts
 * from the same data. openSmartHome, openRoom and row are static so other test classes can reach
 * the same screens.
 */
package com.norrabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.taldania.FirstPage;
import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.ht.app.SmartSystem.smartbeans.commandsbean.dc.DCStatuPropertiesBean;
import com.talletor.ht.app.activity.intelligence.DCRoomActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The DC smart home (智能家居 tile): floor, rooms, cached device states, scenes, and a room's device panels. */
@RunWith(RobolectricTestRunner.class)
public class NewIntelligenceDevTest extends AppTestBase {
    /**
     * A deep copy is needed because seed changes the live smartHome object in place by adding
     * dcStatus to it.
     */
    private JsonObject saved;

    /** The gateway's device states in the stand-in: each device of the room below. */
    public static final String STATES = "{L1:{switchx:'off',brightness:'40'},S1:{switchx:'off'},C1:{},"
            + "A1:{switchx:'off',mode:'cool',fan:'low',settemp:'26'},F1:{switchx:'on',settemp:'24'},"
            + "M1:{switchx:'on',temperature:'22',pm25:'35',humidity:'50',voc:'0.1'}}";

    @Before
    public void seed() {
        saved = backend.data.getAsJsonObject("smartHome").deepCopy();
        // STATES uses unquoted keys and single quotes, which Gson's fromJson accepts because it
        // reads leniently. The result holds one object per device id, six in all.
        backend.data.getAsJsonObject("smartHome").add("dcStatus", new Gson().fromJson(STATES, JsonObject.class));
    }

    @After
    public void restore() throws Exception {
        // The unmodified copy replaces the smartHome object under the same key, dropping dcStatus
        // and any scene runs recorded during the test.
        backend.data.add("smartHome", saved);
        forgetStates();
    }

    /** Drops the device states the app cached in its database. */
    public static void forgetStates() throws Exception {
        // When the app's database is not open there are no stored states to delete, so the method
        // returns early.
        if (UbiApplication.getDb() == null) return;
        // Deletes the stored states one at a time from the list returned by findAll.
        for (Object o : UbiApplication.getDb().findAll(DCStatuPropertiesBean.class)) UbiApplication.getDb().delete(o);
    }

    /** Logs in (the app fetches the DC project of house 101: floor 1楼, room 客厅 with six devices, one scene) and taps the 智能家居 tile. */
    public static NewIntelligenceDevActivity openSmartHome() throws Exception {
        FirstPage main = loginAs("13800000001", "123456");
        ((android.widget.RadioGroup) main.findViewById(R.id.tabs_rg)).check(R.id.ll_service);
        settle(800);
        // The tile is found by its visible text, using a helper from another test class. A false
        // result fails here with the tile's name in the message.
        assertTrue("tile 智能家居", com.talletor.fzjy.app.activity.IntelligenceDevTest.clickText(main.getWindow().getDecorView(), "智能家居"));
        NewIntelligenceDevActivity home = follow(main);
        settle(1000);
        return home;
    }

    /**
     * findViewByPosition only returns rows the layout manager has laid out, so the looper is
     * settled first. A row off screen still comes back null.
     */
    static View row(Activity a, int list, int position) throws Exception {
        settle(100);
        return ((RecyclerView) a.findViewById(list)).getLayoutManager().findViewByPosition(position);
    }

    /** The smart home's devices tab, then the room 客厅: the room's device screen. */
    public static DCRoomActivity openRoom() throws Exception {
        NewIntelligenceDevActivity home = openSmartHome();
        home.findViewById(R.id.tv_dev).performClick();
        // A click on the first room row's root view opens that room's screen.
        row(home, R.id.ry_house, 0).findViewById(R.id.rv_root).performClick();
        DCRoomActivity room = follow(home);
        settle(800);
        return room;
    }

    @Test
    public void floorShowsItsRoomsAndCachesEveryDeviceState() throws Exception {
        NewIntelligenceDevActivity home = openSmartHome();
        assertEquals("1楼", ((TextView) home.findViewById(R.id.head_title)).getText().toString());
        View room = row(home, R.id.ry_house, 0);
        assertEquals("客厅", ((TextView) room.findViewById(R.id.house_name)).getText().toString());
        assertEquals("6个设备", ((TextView) room.findViewById(R.id.dev_count)).getText().toString());
        // Six rows, one per device in STATES, show that every state was cached. A1's settemp of 26
        // must match its STATES entry.
        assertEquals(6, UbiApplication.getDb().findAll(DCStatuPropertiesBean.class).size());
        DCStatuPropertiesBean air = UbiApplication.getDb().selector(DCStatuPropertiesBean.class)
                .where(org.xutils.db.sqlite.WhereBuilder.b("thirdId", "=", "A1")).findFirst();
        assertEquals("26", air.getSettemp());
        screenshot(home, "smarthome-dc");
    }

    @Test
    public void wholeHomeSceneIsSentToTheGateway() throws Exception {
        NewIntelligenceDevActivity home = openSmartHome();
        View scene = row(home, R.id.rv_scene_list, 0);
        assertEquals("回家", ((TextView) scene.findViewById(R.id.item_name)).getText().toString());
        scene.findViewById(R.id.item_layout).performClick();
        settle(800);
        // restore replaces smartHome after each test, so runs from earlier tests are gone and
        // index 0 is this click's run. It must name scene SC1 and gateway GW01.
        JsonObject run = backend.data.getAsJsonObject("smartHome").getAsJsonArray("scenesRun").get(0).getAsJsonObject();
        assertEquals("SC1", run.get("thirdId").getAsString());
        assertEquals("GW01", run.get("uuid").getAsString());
    }

    @Test
    public void roomListsItsDevicesAndEachOpensItsPanel() throws Exception {
        DCRoomActivity room = openRoom();
        assertNotNull(room);
        assertEquals(6, ((RecyclerView) room.findViewById(R.id.rv_check_list)).getAdapter().getItemCount());
        // When the room opens, the fy_view container must hold the light panel.
        assertTrue(room.getSupportFragmentManager().findFragmentById(R.id.fy_view) instanceof app.devicecontrol.DevLightFragment);
        ((RecyclerView) room.findViewById(R.id.rv_check_list)).scrollToPosition(2);
        // The scroll just above makes position 2 laid out so row can return it. The click on it
        // must swap fy_view to the curtain panel.
        row(room, R.id.rv_check_list, 2).findViewById(R.id.item_root).performClick();
        settle(300);
        assertTrue(room.getSupportFragmentManager().findFragmentById(R.id.fy_view) instanceof app.devicecontrol.CurtainFragment);
        screenshot(room, "smarthome-dc-room");
    }
}
