/*
 * Drives the smart-home hub under Robolectric: it logs in, opens the service tab, taps the 智能设备
 * tile and checks what the hub shows, stores and sends. Before opening, each test edits the
 * backend's "smartHome" JSON to set the stored mode, the mode scenes or the HDL project ports.
 * seedProject points that project at one shared HdlGatewayStub, and sent() checks the frames it
 * recorded. The helpers clickText, clickable and hasText walk view trees, and later() moves the
 * main looper clock on for delayed starts. closeLink runs after every test and closes the static
 * UDP link.
 */
package com.talletor.fzjy.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldania.FirstPage;
import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.HdlGatewayStub;

/** The smart-home hub (ZNSB service tile): house title, whole-home mode read and set through the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class IntelligenceDevTest extends AppTestBase {

    /** Clicks the clickable view nearest to the text view showing the given text. */
    public static boolean clickText(View v, String text) {
        // contentEquals compares characters, so a styled CharSequence still matches. Once the text
        // is found, the method walks upward from the text view itself and clicks the first
        // listener found in the subtree of the nearest level that has one.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            // The climb ends when getParent() is no longer a View, such as the window root. That
            // sets c to null and fails the instanceof test.
            for (View c = v; c instanceof View; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
                // clickable searches all of c's subtree, so a sibling's listener under the same
                // parent wins over one on a further ancestor.
                View t = clickable(c);
                if (t != null) return t.performClick();
            }
        }
        // Children are searched depth-first, and the search stops at the first successful click.
        // The method returns false if the text is nowhere in the tree or no level above it has a
        // listener.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (clickText(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    /**
     * This is a depth-first search of v and its descendants for the first view with an on-click
     * listener. It returns null when the subtree has none.
     */
    private static View clickable(View v) {
        if (v.hasOnClickListeners()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View t = clickable(((ViewGroup) v).getChildAt(i));
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Closes the UDP link (port 6000, static) a hub or HDL screen of this test opened, so the next screen opens its own. */
    @org.junit.After
    public void closeLink() {
        // The link is static, so without this call a link opened in one test would still be open
        // when the next test opens its screen.
        com.vallavel.sdk.ReceiveAndSendManager.Close();
    }

    public static IntelligenceDevActivity openHub() throws Exception {
        // No project seeding here, so the HDL project keeps whatever ports the backend data
        // already holds.
        return openHub(false);
    }

    /** Logs in (the app fetches the HDL project of house 101) and taps the ZNSB service tile. */
    static IntelligenceDevActivity openHub(boolean withProject) throws Exception {
        // The seeding must come before the login, because the login is where the app fetches the
        // HDL project.
        if (withProject) seedProject();
        FirstPage main = loginAs("13800000001", "123456");
        ((android.widget.RadioGroup) main.findViewById(R.id.tabs_rg)).check(R.id.ll_service);
        // The pause lets the service tab inflate its tiles before the tree is searched for the
        // tile text.
        settle(800);
        // The whole decor view is searched, so the tile is found wherever the tab placed it.
        assertTrue("service tile 智能设备", clickText(main.getWindow().getDecorView(), "智能设备"));
        IntelligenceDevActivity hub = follow(main);
        // The pause gives the hub's backend requests time to answer before the caller reads its
        // views.
        settle(1500);
        return hub;
    }

    @Test
    public void hubShowsHouseAndStoredMode() throws Exception {
        // Stored mode 3 is set before the hub opens, and the hub must then color tv_jiuqin with
        // color_btns.
        backend.data.getAsJsonObject("smartHome").addProperty("mode", 3);
        IntelligenceDevActivity hub = openHub();
        assertNotNull(hub);
        String title = ((TextView) hub.findViewById(R.id.head_title)).getText().toString();
        assertTrue(title, title.contains("阳光花园"));
        int on = hub.getResources().getColor(R.color.color_btns);
        assertEquals(on, ((TextView) hub.findViewById(R.id.tv_jiuqin)).getCurrentTextColor());
        screenshot(hub, "smarthome-hub");
    }

    @Test
    public void hubHandsTheUsersCameraCloudTokenToTheSdk() throws Exception {
        // The camera cloud account with accountName 1000001 is looked up. Its accessToken must be
        // the one the SDK ends up holding.
        JsonObject account = backend.find("ysAccounts", "accountName", "1000001");
        IntelligenceDevActivity hub = openHub();
        assertTrue(hub.findViewById(R.id.safety_layout).isEnabled());
        assertEquals(account.get("accessToken").getAsString(), com.talletor.fzjy.app.UbiApplication.getOblatixSdk().getEZAccessToken().getAccessToken());
    }

    @Test
    public void tappingAModeStoresItAndHighlightsIt() throws Exception {
        // The test starts from mode 1 so that tapping mode_lijia makes a visible change: the
        // stored value must become 2.
        backend.data.getAsJsonObject("smartHome").addProperty("mode", 1);
        IntelligenceDevActivity hub = openHub();
        hub.findViewById(R.id.mode_lijia).performClick();
        settle(1000);
        assertEquals(2, backend.data.getAsJsonObject("smartHome").get("mode").getAsInt());
        int on = hub.getResources().getColor(R.color.color_btns);
        assertEquals(on, ((TextView) hub.findViewById(R.id.tv_lijia)).getCurrentTextColor());
    }

    /**
     * The gateway is created on first use and then reused by every later test in the run. Its real
     * port is read back through port().
     */
    private static HdlGatewayStub gateway;

    /** Points the stand-in's HDL project of house 101 (smartHome.hdl) at a gateway stand-in, LAN and relay both. */
    public static HdlGatewayStub seedProject() throws Exception {
        // The recorded frames, levels and air states are cleared so that frames from an earlier
        // test cannot satisfy sent() here.
        if (gateway == null) gateway = new HdlGatewayStub(0);
        gateway.received.clear();
        gateway.levels.clear();
        gateway.airs.clear();
        // This is the projectParam of the first entry in smartHome.hdl. devPort and serverPort are
        // both set to the gateway's port as strings, so LAN and relay traffic reach the same
        // gateway.
        JsonObject param = backend.data.getAsJsonObject("smartHome").getAsJsonArray("hdl").get(0).getAsJsonObject().getAsJsonObject("projectParam");
        param.addProperty("devPort", String.valueOf(gateway.port()));
        param.addProperty("serverPort", String.valueOf(gateway.port()));
        return gateway;
    }

    /** Lets the main looper's clock run on by ms (delayed posts), then lets answers arrive. */
    static void later(long ms) throws InterruptedException {
        // idleFor runs the delayed main-thread posts that fall due within ms. The settle after it
        // gives the gateway's and backend's answers time to arrive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        settle(800);
    }

    /**
     * Returns true if any recorded frame carries the command number. Order and repeats do not
     * matter.
     */
    static boolean sent(HdlGatewayStub g, int command) {
        for (HdlGatewayStub.Frame f : g.received) if (f.command == command) return true;
        return false;
    }

    @Test
    public void modeSendsTheModeScenesCommandsToTheGateway() throws Exception {
        // Scene 9 is stored under mode key "2", the mode that mode_lijia sets. Its single cmd row
        // should reach the gateway, and the gateway should record level 0 under "1/5/3".
        JsonObject scene = new Gson().fromJson("{id:9,name:'离家关灯',mainId:101,mainType:2,roomId:1,roomName:'客厅',cmd:[[1,5,4,3,0,0,0]]}", JsonObject.class);
        JsonArray away = new JsonArray();
        away.add(scene);
        JsonObject modes = new JsonObject();
        modes.add("2", away);
        backend.data.getAsJsonObject("smartHome").add("modeScenes", modes);
        IntelligenceDevActivity hub = openHub(true);
        // The gateway is read after openHub(true), because seedProject is what creates it.
        HdlGatewayStub g = gateway;
        later(1200); // onResume starts the UDP link after a second
        hub.findViewById(R.id.mode_lijia).performClick();
        settle(1500);
        assertTrue("light 0x31 sent", sent(g, 0x31));
        assertEquals(Integer.valueOf(0), g.levels.get("1/5/3"));
    }

    @Test
    public void controlTileOpensHdlControlWhichLogsInToTheGateway() throws Exception {
        IntelligenceDevActivity hub = openHub(true);
        HdlGatewayStub g = gateway;
        // Tapping the control tile opens HDLActivity, and later(2000) runs that screen's delayed
        // link start and login.
        hub.findViewById(R.id.control_layout).performClick();
        com.vallavel.ui.HDLActivity hdl = follow(hub);
        later(2000);
        assertNotNull(hdl);
        // no LAN gateway answered (no network in the test host), so the relay login runs: user/project, token, encrypted login
        assertTrue("0x300D", sent(g, 0x300D));
        assertTrue("0x301F", sent(g, 0x301F));
        assertTrue("0x300F", sent(g, 0x300F));
        screenshot(hdl, "smarthome-hdl");
    }

    @Test
    public void pickingAHouseWithoutHdlSetupKeepsTheLinkClosed() throws Exception {
        IntelligenceDevActivity hub = openHub(true);
        // Tapping the title opens the house picker popup, which is read from the latest popup
        // window.
        hub.findViewById(R.id.head_title).performClick();
        android.widget.ListView houses = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listview);
        houses.performItemClick(null, 1, 1); // house 102: no HDL setup
        later(1200); // the link's delayed start
        assertTrue(((TextView) hub.findViewById(R.id.head_title)).getText().toString().endsWith("102"));
        // The gateway was cleared while the hub opened, so a 0x300D frame would have to come from
        // the switch to house 102.
        assertTrue("no login for house 102", !sent(gateway, 0x300D));
    }

    /**
     * Depth-first search for a TextView whose text equals the given text character for character.
     */
    static boolean hasText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void moreTileListsTheHouseMeterReadings() throws Exception {
        IntelligenceDevActivity hub = openHub();
        hub.findViewById(R.id.more_layout).performClick();
        EleDeviceDetailActivity meters = follow(hub);
        settle(1500);
        View root = meters.getWindow().getDecorView();
        assertTrue("water meter of house 101", hasText(root, "125.5"));
        androidx.recyclerview.widget.RecyclerView list = meters.findViewById(R.id.ry_device_detail);
        // The backend serves three meter rows for house 101.
        assertEquals("water, electric and heat meter", 3, list.getAdapter().getItemCount());
        // RecyclerView creates child views only after measure and layout. The exact 1080×3200 box
        // lets the test read the three rows as children 0 to 2.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 3200); // as scrolled into view
        // The water row must hide its tv_down grade slot.
        assertTrue("water row: no grade placeholders", !list.getChildAt(0).findViewById(R.id.tv_down).isShown());
        View heat = list.getChildAt(2);
        // The heat row's three grade slots are joined with spaces and compared to the seeded
        // grades.
        assertEquals("heat meter grades, not the layout's words", "18.5 22.0 26.5",
                ((TextView) heat.findViewById(R.id.tv_down)).getText() + " " + ((TextView) heat.findViewById(R.id.tv_mid)).getText() + " " + ((TextView) heat.findViewById(R.id.tv_up)).getText());
    }

    @Test
    public void meterRowOpensItsReadingHistory() throws Exception {
        IntelligenceDevActivity hub = openHub();
        hub.findViewById(R.id.more_layout).performClick();
        EleDeviceDetailActivity meters = follow(hub);
        settle(1500);
        androidx.recyclerview.widget.RecyclerView list = meters.findViewById(R.id.ry_device_detail);
        assertEquals("water, electric and heat meter", 3, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1600); // as scrolled into view
        // Child 1 is the electric meter row. Its 历史 button opens EleDeviceHisActivity for that
        // meter.
        list.getChildAt(1).findViewById(R.id.tv_his).performClick(); // the seeded electric meter's 历史
        EleDeviceHisActivity his = follow(meters);
        androidx.recyclerview.widget.RecyclerView logs = his.findViewById(R.id.ry_device_detail);
        assertEquals("header + 2 days", 3, logs.getAdapter().getItemCount());
        logs.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        logs.layout(0, 0, 1080, 1600);
        assertTrue("day 2024-05-01 used 10.2 kWh", hasText(logs, "10.2度"));
        // one row high, scrolled down a row at a time and back up: the header is not a day's row
        int h = logs.getChildAt(0).getHeight();
        logs.setItemViewCacheSize(0); // as in a history longer than the view cache
        logs.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        logs.layout(0, 0, 1080, h);
        for (int i = 0; i < 3; i++) logs.scrollBy(0, h);
        for (int i = 0; i < 3; i++) logs.scrollBy(0, -h);
        View header = logs.getChildAt(0);
        // After scrolling back up, the top child must be adapter position 0 again.
        assertEquals(0, logs.getChildAdapterPosition(header));
        // A holder is built and bound at position 0 outside the list to serve as the reference.
        // The header on screen must show the same tv_time and tv_num, not a day's values left over
        // from recycling.
        androidx.recyclerview.widget.RecyclerView.ViewHolder fresh = logs.getAdapter().createViewHolder(logs, logs.getAdapter().getItemViewType(0));
        logs.getAdapter().bindViewHolder(fresh, 0);
        assertEquals(((TextView) fresh.itemView.findViewById(R.id.tv_time)).getText().toString(), ((TextView) header.findViewById(R.id.tv_time)).getText().toString());
        assertEquals(((TextView) fresh.itemView.findViewById(R.id.tv_num)).getText().toString(), ((TextView) header.findViewById(R.id.tv_num)).getText().toString());
    }

    @Test
    public void unsetFeatureOffersTheHelpDeskCall() throws Exception {
        IntelligenceDevActivity hub = openHub();
        org.robolectric.Robolectric.buildService(org.linphone.UbiMainService.class).create(); // the service the launcher starts (runs the SIP core)
        org.linphone.core.StubPeer.hangUp(); // a call an earlier test left open
        settle(300);
        // The air-quality tile shows the confirm dialog. Accepting it must place a SIP call to
        // helpdesk_line.
        hub.findViewById(R.id.airquality_layout).performClick();
        settle(300);
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.btn_accept).performClick();
        settle(500);
        org.linphone.core.Call call = org.linphone.UbiLinphoneManager.getLc().getCurrentCall();
        assertNotNull("SIP call placed", call);
        assertEquals("helpdesk_line", call.getRemoteAddress().getUsername());
    }
}
