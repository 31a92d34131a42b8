package com.vallavel.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;
import com.talletor.fzjy.app.activity.IntelligenceDevActivity;
import com.talletor.fzjy.app.activity.IntelligenceDevTest;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.HdlGatewayStub;

/** HDL room control (hub's control tile): a room's scene strip, the air conditioner, the TV remote and the background music, sent to the gateway stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HDLActivityTest extends AppTestBase {
    private static HdlGatewayStub gateway;

    /** Logs in, opens the hub (house 101's project: room 客厅 with scene 影院, a TV, music and two air conditioners) and taps the control tile. */
    private static HDLActivity openHdl() throws Exception {
        gateway = IntelligenceDevTest.seedProject();
        IntelligenceDevActivity hub = IntelligenceDevTest.openHub();
        hub.findViewById(R.id.control_layout).performClick();
        screen = org.robolectric.Robolectric.buildActivity(HDLActivity.class, shadowOf(hub).getNextStartedActivity()).setup();
        HDLActivity hdl = screen.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000)); // LAN probe, then the relay login
        settle(800);
        return hdl;
    }

    private static org.robolectric.android.controller.ActivityController<HDLActivity> screen;

    @After
    public void closeScreen() {
        screen.pause().stop().destroy(); // closes its UDP link (port 6000) and its bus subscriptions
    }

    /** The row of the list, laid out at a full screen's size when the list has no room on the screen (as when scrolled to). */
    private static View row(Activity a, int list, int position) throws Exception {
        settle(100);
        RecyclerView r = a.findViewById(list);
        if (r.getLayoutManager().findViewByPosition(position) == null) {
            r.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            r.layout(0, 0, 1080, 1600);
        }
        return r.getLayoutManager().findViewByPosition(position);
    }

    private static HdlGatewayStub.Frame last(int command) {
        HdlGatewayStub.Frame f = null;
        for (HdlGatewayStub.Frame x : gateway.received) if (x.command == command) f = x;
        return f;
    }

    /** A house whose project holds no host for this screen: its controls stay hidden, and leaving and coming back connects to nothing. */
    @Test
    public void screenWithNoMatchingHostStaysEmptyAfterTheUserLeavesAndComesBack() throws Exception {
        gateway = IntelligenceDevTest.seedProject();
        IntelligenceDevActivity hub = IntelligenceDevTest.openHub();
        hub.findViewById(R.id.control_layout).performClick();
        screen = org.robolectric.Robolectric.buildActivity(HDLActivity.class, shadowOf(hub).getNextStartedActivity().putExtra("mainId", -1)).setup();
        assertEquals(View.GONE, screen.get().findViewById(R.id.main_layout).getVisibility());
        screen.pause().stop().restart().start().resume();
        settle(300);
        assertEquals(View.GONE, screen.get().findViewById(R.id.main_layout).getVisibility());
    }

    @Test
    public void roomSceneSendsItsCommandsToTheGateway() throws Exception {
        HDLActivity hdl = openHdl();
        View scene = row(hdl, R.id.model_recycler, 0);
        assertEquals("影院", ((TextView) scene.findViewById(R.id.item_name)).getText().toString());
        scene.findViewById(R.id.item_layout).performClick();
        settle(1000);
        assertEquals("light 1/5 channel 3 at 80%", Integer.valueOf(80), gateway.levels.get("1/5/3"));
    }

    @Test
    public void airConditionerShowsItsReadStatusAndSwitchesOnAsDoesTheRoomsSecondUnit() throws Exception {
        HDLActivity hdl = openHdl();
        hdl.findViewById(R.id.rl_air).performClick();
        settle(1000); // status read (0x1938) and its answer
        View air = row(hdl, R.id.main_recycler, 0);
        byte[] status = gateway.airs.get("1/20/1");
        assertEquals("室温：" + status[2] + "℃", ((TextView) air.findViewById(R.id.indoor_temp)).getText().toString());
        assertEquals("set point of mode 0", status[3] + "℃", ((TextView) air.findViewById(R.id.now_temp)).getText().toString());
        assertFalse("off: its controls disabled", air.findViewById(R.id.air_down).isEnabled());
        air.findViewById(R.id.air_switch).performClick();
        settle(1000);
        assertEquals(1, gateway.airs.get("1/20/1")[8]);
        assertTrue("on", row(hdl, R.id.main_recycler, 0).findViewById(R.id.air_down).isEnabled());
        row(hdl, R.id.main_recycler, 1).findViewById(R.id.air_switch).performClick(); // the room's second unit (AC 2)
        settle(1000);
        assertEquals(1, gateway.airs.get("1/20/2")[8]);
        row(hdl, R.id.main_recycler, 1).findViewById(R.id.air_up).performClick();
        settle(1000);
        assertEquals("its set point one up", 27, gateway.airs.get("1/20/2")[11]);
    }

    @Test
    public void tvRemoteKeyIsSentAsTheTvsCodeAfterTheMusicListShows() throws Exception {
        HDLActivity hdl = openHdl();
        hdl.findViewById(R.id.rl_music).performClick();
        row(hdl, R.id.main_recycler, 0).findViewById(R.id.music_list).performClick();
        settle(800); // the playlists shown from the bus the remote's keys come by too
        hdl.findViewById(R.id.rl_tv).performClick();
        settle(300);
        row(hdl, R.id.main_recycler, 0).findViewById(R.id.tv_detail).performClick();
        TVDetailActivity remote = follow(hdl);
        assertNotNull(remote);
        remote.findViewById(R.id.tv_addvol).performClick();
        settle(1000);
        HdlGatewayStub.Frame f = last(0xE01C);
        assertNotNull("IR code frame", f);
        assertEquals(9, f.device);
        assertArrayEquals(new byte[]{5, 1}, f.payload);
    }

    @Test
    public void musicPlayerIsAskedItsStatusThenPlayPausedAndItsListsAndAListsSongsShown() throws Exception {
        HDLActivity hdl = openHdl();
        hdl.findViewById(R.id.rl_music).performClick();
        View player = row(hdl, R.id.main_recycler, 0);
        settle(800);
        assertEquals("*Z2STATUS?", last(0x192E).text().trim());
        player.findViewById(R.id.music_play).performClick();
        settle(800);
        assertEquals("*S1PLAYPAUSE", last(0x192E).text().trim());
        assertEquals(12, last(0x192E).device);
        player.findViewById(R.id.music_list).performClick();
        settle(800);
        assertEquals("*Z021LIST0010010", last(0x1970).text().trim());
        android.widget.PopupWindow lists = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("the player's playlists shown", lists != null && lists.isShowing());
        android.widget.ListView names = lists.getContentView().findViewById(R.id.listview);
        assertEquals(gateway.playlists.size(), names.getAdapter().getCount());
        assertTrue(String.valueOf(names.getAdapter().getItem(0)).contains("流行"));
        names.performItemClick(null, 0, 0); // 流行 (list 001): its songs asked from song 001
        settle(2800); // the app shows the songs 2 s after the first arrives
        assertEquals("*Z021SONG0010010010", last(0x1970).text().trim());
        android.widget.PopupWindow songs = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        android.widget.ListView titles = songs.getContentView().findViewById(R.id.listview);
        assertEquals(gateway.songs.get("001").size(), titles.getAdapter().getCount());
        assertTrue(String.valueOf(titles.getAdapter().getItem(1)).contains(gateway.songs.get("001").get(1)));
    }

    /** The room picked on the last visit is gone from the project: the screen opens on its first room. */
    @Test
    public void screenOpensAfterTheRoomPickedLastTimeIsGone() throws Exception {
        com.google.gson.JsonArray zones = backend.data.getAsJsonObject("smartHome").getAsJsonArray("hdl").get(0).getAsJsonObject().getAsJsonArray("zones");
        com.google.gson.JsonObject second = zones.get(0).getAsJsonObject().deepCopy();
        second.addProperty("id", 2);
        second.addProperty("name", "卧室");
        zones.add(second);
        try {
            HDLActivity hdl = openHdl();
            ((android.widget.Spinner) hdl.findViewById(R.id.spinner_tow)).setSelection(1);
            settle(300);
            screen.pause().stop().destroy();
        } finally {
            zones.remove(second);
        }
        logOut(); // the next login fetches the project again
        HDLActivity again = openHdl();
        assertEquals(0, HDLActivity.currentZoneIndex);
        assertEquals(View.VISIBLE, again.findViewById(R.id.main_layout).getVisibility());
    }

    /** A room whose project lists no modules: picking it shows no devices. */
    @Test
    public void roomWithoutModulesShowsNoDevices() throws Exception {
        com.google.gson.JsonArray zones = backend.data.getAsJsonObject("smartHome").getAsJsonArray("hdl").get(0).getAsJsonObject().getAsJsonArray("zones");
        com.google.gson.JsonObject bare = new com.google.gson.JsonObject();
        bare.addProperty("id", 2);
        bare.addProperty("name", "卧室");
        zones.add(bare);
        try {
            HDLActivity hdl = openHdl();
            ((android.widget.Spinner) hdl.findViewById(R.id.spinner_tow)).setSelection(1);
            settle(300);
            assertEquals(1, HDLActivity.currentZoneIndex);
            assertEquals(0, ((RecyclerView) hdl.findViewById(R.id.main_recycler)).getAdapter().getItemCount());
        } finally {
            zones.remove(bare);
        }
    }

    /** A playlist's name frame that arrives before the player's list count: kept, and the lists still show once the count comes. */
    @Test
    public void playlistNameArrivingBeforeTheListCountIsKeptAndTheListsShowAfterwards() throws Exception {
        HDLActivity hdl = openHdl();
        byte[] head = "#Z021LIST001001000".getBytes(java.nio.charset.StandardCharsets.US_ASCII);
        byte[] name = "流行".getBytes(java.nio.charset.StandardCharsets.UTF_16BE);
        com.vallavel.sdk.CommandData early = new com.vallavel.sdk.CommandData();
        early.SourceSubnetID = 1;
        early.SourceDeviceID = 12; // the player
        early.AddBytes = java.util.Arrays.copyOf(head, head.length + name.length + 4);
        System.arraycopy(name, 0, early.AddBytes, head.length, name.length);
        hdl.messageHandler.obtainMessage(6513, early).sendToTarget();
        settle(200);
        hdl.findViewById(R.id.rl_music).performClick();
        row(hdl, R.id.main_recycler, 0).findViewById(R.id.music_list).performClick();
        settle(800);
        android.widget.PopupWindow lists = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("the player's playlists shown", lists != null && lists.isShowing());
        assertEquals(gateway.playlists.size(), ((android.widget.ListView) lists.getContentView().findViewById(R.id.listview)).getAdapter().getCount());
    }
}
