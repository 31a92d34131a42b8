/*
 * Files repair orders through the property-services home, the repair list and the apply form, then
 * checks what the fake backend stored and how the list and detail screens show it. openApplyForm
 * logs in and taps down to the form. fill enters a description, a detail, a date and 09:00 and
 * then submits. withSip starts the SIP service on a network with internet, so the chat tests can
 * send and receive through StubPeer after a SIP login. Several tests undo their changes to the
 * backend lists at the end or in finally blocks, so later tests see the seeded data.
 */
package com.talletor.fzjy.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import androidx.fragment.app.DialogFragment;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Property-services home, repair list, filing a repair and its detail. */
@RunWith(RobolectricTestRunner.class)
public class RepairTest extends AppTestBase {

    /**
     * Logs in, taps the first entry of the property-services grid to reach the repair list, and
     * taps the header's right text to open the form. The pauses let each screen load before the
     * next tap, the last one giving the form time to load the repair types it offers.
     */
    private PsRepairApplyActivity openApplyForm() throws Exception {
        loginAs("13800000001", "123456");
        TenementServeActivity home = Robolectric.buildActivity(TenementServeActivity.class).setup().get();
        settle(500);
        GridView grid = home.findViewById(R.id.gridView);
        grid.performItemClick(null, 0, 0);
        RepairActivity list = follow(home);
        settle(500);
        list.findViewById(R.id.head_rightext).performClick();
        PsRepairApplyActivity apply = follow(list);
        settle(800);
        return apply;
    }

    /**
     * Only the title and the day vary: a future or past day decides whether the form accepts the
     * appointment. The detail text and the 09:00 time are fixed. Callers wait and then check the
     * toast or the backend.
     */
    private static void fill(PsRepairApplyActivity a, String title, String day) {
        ((EditText) a.findViewById(R.id.et_describe)).setText(title);
        ((EditText) a.findViewById(R.id.et_detail)).setText("厨房水管滴水");
        ((TextView) a.findViewById(R.id.tv_startdate)).setText(day);
        ((TextView) a.findViewById(R.id.tv_starttime)).setText("09:00");
        a.findViewById(R.id.btn_submit).performClick();
    }

    /** The SIP service and a reachable network, as the app runs them; the login then registers (as Mine does). */
    private static void withSip() {
        org.robolectric.Robolectric.buildService(org.linphone.UbiMainService.class).create();
        // Gives the active network the internet capability, so the SIP login finds a reachable
        // network.
        android.net.ConnectivityManager cm = org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities nc = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        org.robolectric.Shadows.shadowOf(nc).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        org.robolectric.Shadows.shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), nc);
    }

    @Test
    public void filedRepairIsStoredListedAndOpensItsDetail() throws Exception {
        withSip();
        PsRepairApplyActivity apply = openApplyForm();
        // Starts the SIP login with a callback that does nothing; the pause lets it complete
        // before the listener is hooked up.
        new com.talletor.util.SipLoginHelper().startLogin(code -> { });
        settle(500);
        com.taldania.FirstPage.getInstance().registerLinphoneListener(); // as Mine does once logged in: incoming texts are kept
        // Tomorrow in yyyy-MM-dd, one day of milliseconds ahead of now, so the appointment passes
        // the form's check against past dates.
        String tomorrow = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(System.currentTimeMillis() + 86400000L));
        fill(apply, "水管漏水", tomorrow);
        settle(1000);
        assertTrue("form closes after filing", apply.isFinishing());
        // A new order is appended to pmRepairs, so its last element is what the form sent.
        JsonObject stored = backend.list("pmRepairs").get(backend.list("pmRepairs").size() - 1).getAsJsonObject();
        assertEquals("水管漏水", stored.get("title").getAsString());
        assertEquals("1000001", stored.get("systemJyh").getAsString());
        assertEquals("101", stored.get("houseId").getAsString());
        assertEquals("1", stored.get("typeId").getAsString()); // the community's first repair type

        JsonObject maintenance = stored.deepCopy(); // a maintenance order of mine beside it: its bill carries typeService
        maintenance.addProperty("id", 950);
        maintenance.addProperty("typeService", 1);
        backend.list("pmRepairs").add(maintenance);

        RepairActivity list = Robolectric.buildActivity(RepairActivity.class).setup().get();
        settle(800);
        ListView lv = ((com.talletor.fzjy.app.Property.fragment.MyPullToRefreshLV) list.findViewById(R.id.repair_lv)).getRefreshableView();
        // Splitting on the owner's field gives one more piece than the owner has orders, and the
        // maintenance copy is one of those orders. Subtracting 2 therefore counts the owner's
        // repairs without it. For example, three owner orders including the copy give 4 pieces and
        // 2 expected rows, and the header views are not counted.
        assertEquals(backend.list("pmRepairs").toString().split("\"systemJyh\":\"1000001\"").length - 2, lv.getAdapter().getCount() - lv.getHeaderViewsCount()); // all but the maintenance order
        // The copy is removed right after the count so it does not stay in the shared list; the
        // adapter keeps what it already loaded.
        backend.list("pmRepairs").remove(maintenance);
        // the last row is the order just filed, its appointment shown as a date
        View filed = lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv);
        assertEquals("预约时间：" + tomorrow + " 09:00", ((TextView) filed.findViewById(R.id.repairlv_time)).getText().toString());
        // The last adapter position is the order just filed, so the click opens its detail.
        lv.performItemClick(null, lv.getAdapter().getCount() - 1, 0);
        PsRepairDetailActivity detail = follow(list);
        settle(500);
        assertNotNull("detail opens", detail);
        // The detail tab's views live in the fragment in fl_fragment. This view is kept and used
        // again for the cancel button after the chat tab has been shown.
        View shown = detail.getSupportFragmentManager().findFragmentById(R.id.fl_fragment).getView();
        assertEquals("厨房水管滴水", ((TextView) shown.findViewById(R.id.tv_detail)).getText().toString());
        assertEquals("待派单", ((TextView) shown.findViewById(R.id.tv_status)).getText().toString()); // a new order (正在申请) in the detail's words

        // the chat tab sends to the property's SIP number (of its community's access SIP id) and shows its replies
        org.linphone.core.StubPeer.reset();
        // Resetting StubPeer first clears earlier traffic, so the last sent entry is this chat's
        // message.
        detail.findViewById(R.id.tv_chat).performClick();
        settle(300);
        ((TextView) detail.findViewById(R.id.edit_msg)).setText("师傅几点到？");
        detail.findViewById(R.id.send_msg).performClick();
        settle(300);
        // Each sent entry pairs the peer address (sent[0]) with the message body (sent[1]). The
        // body ends with the #$ separator and the typed text.
        String[] sent = org.linphone.core.StubPeer.sent().get(org.linphone.core.StubPeer.sent().size() - 1);
        assertTrue(sent[0], sent[0].contains("8001"));
        assertTrue(sent[1], sent[1].endsWith("#$师傅几点到？"));
        // The reply arrives in the same number#$text form from 8001, and the chat must show only
        // the text after the separator.
        org.linphone.core.StubPeer.receiveMessage("sip:8001@127.0.0.1", "8001#$下午两点到");
        settle(300);
        app.adapter2.ChatMsgAdapter chat = (app.adapter2.ChatMsgAdapter) ((androidx.recyclerview.widget.RecyclerView) detail.findViewById(R.id.list)).getAdapter();
        assertEquals("下午两点到", chat.getMessage(chat.getItemCount() - 1).getContent());
        // Switching back to the detail tab brings the saved fragment view, with its cancel button,
        // on screen again.
        detail.findViewById(R.id.tv_detail).performClick();
        settle(300);

        shown.findViewById(R.id.tv_cancel).performClick();
        settle(200);
        // The confirm dialog is found by its fragment tag, and accepting it sends the cancellation
        // that sets the status checked below.
        DialogFragment confirm = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("call custom service");
        confirm.getDialog().findViewById(R.id.btn_accept).performClick();
        settle(800);
        assertEquals("取消成功！！！", ShadowToast.getTextOfLatestToast());
        assertEquals(3, stored.get("status").getAsInt()); // a property repair's 已取消 (RepairAdapter2)
    }

    @Test
    public void repairRefusedByTheServerKeepsTheFormOpen() throws Exception {
        PsRepairApplyActivity apply = openApplyForm();
        // the property withdraws the repair type the form has loaded (水电维修, its first): the server no longer knows it
        JsonObject type = backend.find("pmRepairTypes", "id", "1");
        type.addProperty("id", 99);
        int before = backend.list("pmRepairs").size();
        try {
            fill(apply, "灯不亮", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(System.currentTimeMillis() + 86400000L)));
            settle(1000);
        } finally {
            type.addProperty("id", 1);
        }
        // A refused filing adds nothing to pmRepairs, shows the failure toast, and leaves the form
        // open with submit enabled so the user can try again.
        assertEquals(before, backend.list("pmRepairs").size());
        assertEquals("提交失败！", ShadowToast.getTextOfLatestToast());
        assertTrue("the form stays open", !apply.isFinishing());
        assertTrue("提交 can be tapped again", apply.findViewById(R.id.btn_submit).isEnabled());
    }

    /** The detail of a new repair order (待派单) with the given property phone, on its chat tab. */
    private static PsRepairDetailActivity chatOf(long id, String propertyPhone) throws Exception {
        // An unpaid, zero-cost order of status 1 and service type 1, created now, passed to the
        // detail screen as its "entity" extra. Only the id and the property phone change between
        // callers.
        com.norrabex.bean.RepairHisListBean order = new com.norrabex.bean.RepairHisListBean();
        order.setId(id);
        order.setStatus(1);
        order.setPayStatus(0);
        order.setTypeService(1);
        order.setGmtCreate(System.currentTimeMillis());
        order.setCost(java.math.BigDecimal.ZERO);
        order.setDesc("门锁坏了");
        order.setName("阳光花园物业");
        order.setPropertyPhone(propertyPhone);
        android.content.Intent open = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), PsRepairDetailActivity.class);
        open.putExtra("entity", order);
        PsRepairDetailActivity detail = Robolectric.buildActivity(PsRepairDetailActivity.class, open).setup().get();
        settle(300);
        detail.findViewById(R.id.tv_chat).performClick();
        settle(300);
        return detail;
    }

    @Test
    public void chatKeepsItsPeerWhenAnotherOrdersChatOpens() throws Exception {
        withSip();
        loginAs("13800000001", "123456");
        new com.talletor.util.SipLoginHelper().startLogin(code -> { });
        settle(500);
        com.taldania.FirstPage.getInstance().registerLinphoneListener();
        // The first chat talks to 8001. The second order, opened afterwards and with no property
        // phone, must not change the peer the first chat listens for.
        PsRepairDetailActivity first = chatOf(971L, "8001");
        chatOf(972L, null); // an order whose property has no phone
        app.adapter2.ChatMsgAdapter chat = (app.adapter2.ChatMsgAdapter) ((androidx.recyclerview.widget.RecyclerView) first.findViewById(R.id.list)).getAdapter();
        // The row count before the reply; a message from 8001 must add exactly one row to the
        // first chat.
        int shown = chat.getItemCount();
        org.linphone.core.StubPeer.receiveMessage("sip:8001@127.0.0.1", "8001#$明早九点到");
        settle(300);
        assertEquals("the first chat shows its property's reply", shown + 1, chat.getItemCount());
        assertEquals("明早九点到", chat.getMessage(chat.getItemCount() - 1).getContent());
    }

    @Test
    public void attachedPhotoIsFiledWithTheRepair() throws Exception {
        PsRepairApplyActivity apply = openApplyForm();
        // Writes a real 100×100 PNG into the app's files folder, so the picker result points to a
        // file that can be read.
        java.io.File photo = new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getFilesDir(), "leak.png");
        try (java.io.FileOutputStream o = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(100, 100, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, o);
        }
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        // Sets the picker's next result to that PNG, so the picker activity built below returns it
        // without user input.
        github.leavesczy.matisse.internal.MatisseActivity.setNextResult(java.util.Collections.singletonList(
                new github.leavesczy.matisse.MediaResource(android.net.Uri.fromFile(photo), photo.getPath(), "leak.png", "image/png")));
        androidx.recyclerview.widget.RecyclerView grid = apply.findViewById(R.id.grid_view);
        // The first cell's image is what opens the picker; the cell is created and bound by hand
        // to get a view to click.
        androidx.recyclerview.widget.RecyclerView.ViewHolder cell = grid.getAdapter().createViewHolder(grid, 0);
        grid.getAdapter().bindViewHolder(cell, 0);
        cell.itemView.findViewById(R.id.item_image).performClick();
        // The form starts the picker for a result. The test builds the picker from that same
        // intent and delivers its result code and data back to the form.
        android.content.Intent pick = org.robolectric.Shadows.shadowOf(apply).getNextStartedActivityForResult().intent;
        android.app.Activity picker = Robolectric.buildActivity(github.leavesczy.matisse.internal.MatisseActivity.class, pick).setup().get();
        org.robolectric.Shadows.shadowOf(apply).receiveResult(pick, org.robolectric.Shadows.shadowOf(picker).getResultCode(), org.robolectric.Shadows.shadowOf(picker).getResultIntent());
        // The longer pause gives the form time to take in the chosen picture before it submits.
        settle(1500);
        fill(apply, "墙面渗水", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(System.currentTimeMillis() + 86400000L)));
        settle(1000);
        JsonObject stored = backend.list("pmRepairs").get(backend.list("pmRepairs").size() - 1).getAsJsonObject();
        assertEquals("墙面渗水", stored.get("title").getAsString());
        // The stored picture must end in the file's name; on failure the message shows the stored
        // value.
        assertTrue(String.valueOf(stored.get("picture")), stored.has("picture") && stored.get("picture").getAsString().endsWith("leak.png"));
        backend.list("pmRepairs").remove(stored);
    }

    @Test
    public void pastAppointmentIsRefused() throws Exception {
        PsRepairApplyActivity apply = openApplyForm();
        int before = backend.list("pmRepairs").size();
        // A fixed past date must be refused before anything is sent, so the order count stays as
        // it was.
        fill(apply, "门锁坏了", "2020-01-01");
        settle(500);
        assertEquals("预约时间已过期！！！", ShadowToast.getTextOfLatestToast());
        assertEquals(before, backend.list("pmRepairs").size());
    }

    @Test
    public void refreshWithNoOrdersLeftClearsTheList() throws Exception {
        loginAs("13800000001", "123456");
        // The one order added here guarantees a non-empty list even if the seeded data holds none
        // of the owner's orders.
        JsonObject order = JsonParser.parseString("{\"id\":961,\"orderId\":\"R961\",\"systemJyh\":\"1000001\",\"title\":\"门锁损坏\",\"status\":0,\"appointmentTime\":1795156680000}").getAsJsonObject();
        // A copy of every existing row, so the finally block can put back whatever the test
        // removes.
        java.util.List<com.google.gson.JsonElement> all = new java.util.ArrayList<>();
        backend.list("pmRepairs").forEach(all::add);
        backend.list("pmRepairs").add(order);
        try {
            RepairActivity list = Robolectric.buildActivity(RepairActivity.class).setup().get();
            settle(800);
            ListView lv = ((com.talletor.fzjy.app.Property.fragment.MyPullToRefreshLV) list.findViewById(R.id.repair_lv)).getRefreshableView();
            assertTrue(lv.getAdapter().getCount() - lv.getHeaderViewsCount() > 0);
            for (com.google.gson.JsonElement e : all) backend.list("pmRepairs").remove(e); // the owner's orders are all gone
            backend.list("pmRepairs").remove(order);
            // The update_mine_page broadcast makes the list reload. With no orders left, the
            // adapter must drop its old rows instead of keeping them, leaving only the header
            // views.
            list.sendBroadcast(new android.content.Intent("update_mine_page"));
            settle(800);
            assertEquals(0, lv.getAdapter().getCount() - lv.getHeaderViewsCount());
        } finally {
            backend.list("pmRepairs").remove(order);
            for (com.google.gson.JsonElement e : all) if (!backend.list("pmRepairs").contains(e)) backend.list("pmRepairs").add(e);
        }
    }
}
