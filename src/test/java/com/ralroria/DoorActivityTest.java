/*
 * Robolectric tests that log in, open DoorActivity from the main page's send_door button and drive
 * its tabs. They cover the first house's QR, remote door opening over SIP, elevator calls by
 * floor, card listing, unbinding and binding, and the opening history. openDoorHub is the common
 * entry. openNetTab also creates the SIP service, sets a StubPeer responder and optionally marks
 * the network as having internet before switching to the remote-door tab. Assertions read toasts
 * and the lists of the shared backend (doorOpenLogs, liftCalls, lifts, cards, accounts). The test
 * that adds a house and an elevator removes them again in a finally block.
 */
package com.ralroria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;
import com.taldania.FirstPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.UbiMainService;
import org.linphone.core.StubPeer;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

/** Door hub: QR, remote door, elevator, cards, binding a card, open history. */
@RunWith(RobolectricTestRunner.class)
public class DoorActivityTest extends AppTestBase {

    /**
     * Uses account 13800000001, which the elevator tests use as the admin and the card tests as
     * the holder of card 12345678.
     */
    private static DoorActivity openDoorHub() throws Exception {
        return openDoorHub("13800000001", "123456");
    }

    /**
     * Logs in, taps send_door and lets follow return the DoorActivity started from the main page;
     * settle(800) runs before returning, so callers read the hub only after that pause.
     */
    private static DoorActivity openDoorHub(String account, String pwd) throws Exception {
        FirstPage main = loginAs(account, pwd);
        main.findViewById(R.id.send_door).performClick();
        DoorActivity door = follow(main);
        settle(800);
        return door;
    }

    @Test
    public void doorButtonShowsTheServersQrOfTheFirstHouse() throws Exception {
        DoorActivity door = openDoorHub();
        // Spaces are removed before comparing, so the check does not depend on how the view spaces
        // the community name 阳光花园 and the house 1幢1单元101.
        assertEquals("阳光花园1幢1单元101", ((TextView) door.findViewById(R.id.tv_name)).getText().toString().replace(" ", ""));
        // Only the prefix qr:1:101: is compared; the rest of the decoded text is not checked.
        assertTrue(decodeQr(door.findViewById(R.id.iv_qrcode)).startsWith("qr:1:101:"));
    }

    /** The remote-door tab with the SIP service up, the door station answering CMD 100 with {@code reply}. */
    private static RecyclerView openNetTab(boolean online, String reply) throws Exception {
        // UbiMainService is created before login, so the SIP login and the door commands below run
        // with the service in place.
        Robolectric.buildService(UbiMainService.class).create();
        // Resetting StubPeer makes sent() hold only this test's messages, which lets
        // withoutNetworkTheDoorIsNotOpened expect exactly zero.
        StubPeer.reset();
        // Only messages containing "CMD":100 get the given reply; every other message, and CMD 100
        // when reply is null, gets null, so the station answers nothing.
        StubPeer.responder = (to, text) -> text.contains("\"CMD\":100") ? reply : null;
        // The internet capability is added to the active network only when online is true; with
        // false the app sees no connected network.
        if (online) {
            ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
            NetworkCapabilities nc = ShadowNetworkCapabilities.newInstance();
            shadowOf(nc).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), nc);
        }
        FirstPage main = loginAs("13800000001", "123456");
        // what Mine's "start the audio/video service" does: register the saved SIP account
        new com.talletor.util.SipLoginHelper().startLogin(code -> { });
        settle(500);
        main.findViewById(R.id.send_door).performClick();
        DoorActivity door = follow(main);
        settle(800);
        // ly_door_net switches the hub to the remote-door tab, and its gridView is what the tests
        // tap.
        door.findViewById(R.id.ly_door_net).performClick();
        settle(500);
        return door.findViewById(R.id.gridView);
    }

    @Test
    public void remoteDoorIsOpenedOverSipAndTheReplyToasts() throws Exception {
        RecyclerView grid = openNetTab(true, "{\"CMD\":101,\"resultNote\":\"Success\"}");
        // Position 0 is the first door. Each sent() entry is an array whose element 1 is the
        // message text, so the last message must carry doorid 1, and the Success reply yields
        // 开门成功！.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_door).performClick();
        settle(500);
        assertTrue(StubPeer.sent().get(StubPeer.sent().size() - 1)[1].contains("\"doorid\":1"));
        assertEquals("开门成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void doorStationIsOpenedThroughTheRemoteOpenCallAndLogged() throws Exception {
        // With a null reply no SIP answer comes back. Position 1 is a door station opened through
        // the remote open call, which toasts 开门成功 without the exclamation mark and appends a
        // doorOpenLogs entry named 1幢门口机.
        RecyclerView grid = openNetTab(true, null);
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_door).performClick();
        settle(800);
        assertEquals("开门成功", ShadowToast.getTextOfLatestToast());
        JsonArray logs = backend.list("doorOpenLogs");
        assertEquals("1幢门口机", logs.get(logs.size() - 1).getAsJsonObject().get("doorname").getAsString());
    }

    @Test
    public void refusedOpeningToastsFailure() throws Exception {
        // The same tap as the success case, but resultNote Fail turns it into the failure toast.
        RecyclerView grid = openNetTab(true, "{\"CMD\":101,\"resultNote\":\"Fail\"}");
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_door).performClick();
        settle(500);
        assertEquals("开门失败！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutNetworkTheDoorIsNotOpened() throws Exception {
        // With no internet capability the tap stops at the network check: the retry-later toast
        // shows and StubPeer records no message at all.
        RecyclerView grid = openNetTab(false, null);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_door).performClick();
        settle(300);
        assertEquals("无网络连接，请稍后再试！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, StubPeer.sent().size());
    }

    @Test
    public void adminCallsTheElevatorToAFloor() throws Exception {
        DoorActivity door = openDoorHub();
        // ly_door_left opens the elevator tab; for this account's first house the grid holds
        // exactly one elevator.
        door.findViewById(R.id.ly_door_left).performClick();
        settle(800);
        RecyclerView grid = door.findViewById(R.id.gridView);
        assertEquals(1, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_door).performClick();
        // Tapping an elevator as admin shows a floor picker, taken here as the application's
        // latest popup window.
        PopupWindow floor = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) floor.getContentView().findViewById(R.id.edit_msg)).setText("8");
        floor.getContentView().findViewById(R.id.send_msg).performClick();
        settle(800);
        assertEquals("呼梯成功！", ShadowToast.getTextOfLatestToast());
        // The newest liftCalls entry must carry floor 8 from the picker and sectionId 1 of the
        // listed elevator.
        JsonObject call = backend.list("liftCalls").get(backend.list("liftCalls").size() - 1).getAsJsonObject();
        assertEquals("8", call.get("floor").getAsString());
        assertEquals("1", call.get("sectionId").getAsString());
    }

    @Test
    public void aFloorWithADecimalPointCallsNoElevator() throws Exception {
        DoorActivity door = openDoorHub();
        door.findViewById(R.id.ly_door_left).performClick();
        settle(800);
        // The liftCalls size is recorded before the tap so the test can prove afterwards that
        // nothing was added.
        int calls = backend.list("liftCalls").size();
        RecyclerView grid = door.findViewById(R.id.gridView);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_door).performClick();
        PopupWindow floor = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) floor.getContentView().findViewById(R.id.edit_msg)).setText("8.");
        floor.getContentView().findViewById(R.id.send_msg).performClick();
        settle(300);
        assertEquals("呼梯失败！", ShadowToast.getTextOfLatestToast());
        assertEquals(calls, backend.list("liftCalls").size());
    }

    @Test
    public void pickingAnotherHouseListsThatHousesElevators() throws Exception {
        // Adds house 301 in community 2 to the account record with username 1000001, plus an
        // elevator of community 2, so the house picker offers a house whose elevators differ.
        JsonObject house = new JsonObject();
        house.addProperty("xqid", 2);
        house.addProperty("houseid", 301);
        JsonObject lift = new JsonObject();
        lift.addProperty("xqid", 2);
        lift.addProperty("sectionId", "2");
        lift.addProperty("sectionName", "3幢2单元电梯");
        JsonArray houses = backend.find("accounts", "username", "1000001").getAsJsonArray("houses");
        houses.add(house);
        backend.list("lifts").add(lift);
        // The finally block removes both additions, so later tests see the houses and lifts they
        // started with even when an assertion fails.
        try {
            DoorActivity door = openDoorHub();
            door.findViewById(R.id.ly_door_left).performClick();
            settle(800);
            RecyclerView grid = door.findViewById(R.id.gridView);
            assertEquals(1, grid.getAdapter().getItemCount()); // the first house's: 1幢1单元电梯
            ((android.view.ViewGroup) grid.getParent()).getChildAt(1).performClick(); // the house name
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            ((android.widget.ListView) popup.getContentView().findViewById(R.id.listview)).performItemClick(null, 2, 2);
            settle(800);
            // After switching, the grid shows only community 2's elevator 3幢2单元电梯 instead of the
            // first house's.
            assertEquals(1, grid.getAdapter().getItemCount());
            assertEquals("3幢2单元电梯", ((TextView) grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name)).getText().toString());
        } finally {
            houses.remove(house);
            backend.list("lifts").remove(lift);
        }
    }

    @Test
    public void onlyAnAdminGetsTheFloorPicker() throws Exception {
        // Account 13800000002 is not an admin. Its elevator tap must show no floor picker, so the
        // latest popup is either absent or not showing.
        DoorActivity door = openDoorHub("13800000002", "654321");
        door.findViewById(R.id.ly_door_left).performClick();
        settle(800);
        RecyclerView grid = door.findViewById(R.id.gridView);
        assertEquals(1, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_door).performClick();
        PopupWindow floor = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(floor == null || !floor.isShowing());
    }

    @Test
    public void boundCardIsListedAndCanBeUnbound() throws Exception {
        DoorActivity door = openDoorHub();
        // ly_door_car opens the card tab, whose ViewPager has one page for the card 12345678.
        door.findViewById(R.id.ly_door_car).performClick();
        settle(800);
        ViewPager pager = door.findViewById(R.id.viewpager);
        assertEquals(1, pager.getAdapter().getCount());
        TextView num = pager.findViewById(R.id.tv_car_num);
        assertTrue(num.getText().toString().contains("12345678"));
        // ly_up asks for confirmation. Accepting the latest dialog must leave no cards entry with
        // that number.
        pager.findViewById(R.id.ly_up).performClick();
        settle(200);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_accept).performClick();
        settle(800);
        assertEquals(0, count(backend.list("cards"), "12345678"));
    }

    @Test
    public void cardBoundFromTheCardTabIsStored() throws Exception {
        DoorActivity door = openDoorHub();
        door.findViewById(R.id.ly_door_car).performClick();
        settle(500);
        door.findViewById(R.id.tv_bind_car).performClick();
        DoorBindCarActivity bind = follow(door);
        // Confirming with an empty card number is refused with 请先填写卡号; the fields are filled only
        // after this.
        bind.findViewById(R.id.tv_sure).performClick();
        assertEquals("请先填写卡号", ShadowToast.getTextOfLatestToast());
        ((EditText) bind.findViewById(R.id.et_car_num)).setText("87654321");
        ((EditText) bind.findViewById(R.id.ed_bind_name)).setText("王小明");
        ((EditText) bind.findViewById(R.id.et_use_phone)).setText("13900000009");
        bind.findViewById(R.id.tv_sure).performClick();
        settle(800);
        assertEquals("绑卡成功！", ShadowToast.getTextOfLatestToast());
        // On success the bind screen finishes, and exactly one cards entry holds 87654321.
        assertTrue(bind.isFinishing());
        assertEquals(1, count(backend.list("cards"), "87654321"));
    }

    @Test
    public void historyButtonListsTheDoorOpenings() throws Exception {
        // Adds an opening log for 1000001 so the history list has at least one row; the check is
        // >= 1 because other entries may already exist.
        JsonObject log = new JsonObject();
        log.addProperty("jyhid", "1000001");
        log.addProperty("nickname", "张三");
        log.addProperty("opendate", "2024-05-02 08:00:00");
        log.addProperty("doorname", "东门");
        log.addProperty("type", "远程开门");
        backend.list("doorOpenLogs").add(log);
        DoorActivity door = openDoorHub();
        door.findViewById(R.id.iv_his).performClick();
        OpenDoorHisActivity his = follow(door);
        settle(800);
        assertNotNull(his);
        // The history screen's list is found by walking its view tree rather than by an id.
        RecyclerView list = findRecycler(his.getWindow().getDecorView());
        assertTrue(list.getAdapter().getItemCount() >= 1);
    }

    /**
     * Depth-first search: returns v when it is a RecyclerView, otherwise the first one found among
     * its children in order, or null when there is none.
     */
    private static RecyclerView findRecycler(android.view.View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                RecyclerView r = findRecycler(g.getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    /**
     * Counts the entries whose cardNum string equals cardNum. Each entry is read as an object that
     * has cardNum, so duplicates of one number each add one.
     */
    private static int count(JsonArray list, String cardNum) {
        int n = 0;
        for (JsonElement e : list) if (e.getAsJsonObject().get("cardNum").getAsString().equals(cardNum)) n++;
        return n;
    }
}
