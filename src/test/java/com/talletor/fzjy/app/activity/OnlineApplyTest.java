/*
 * Tests online applications. Grid item 2 of TenementServeActivity opens PsOnlineApplyActivity,
 * which has a facility tab and an affair tab. PsOnlineFaclityApplyActivity is also opened on its
 * own with a facility built in the test. Each test reads what was stored in the backend's
 * "pmOnlineRecords" list and what was opened next: payment for a facility, the application history
 * for an affair. It also reads the record and home lists, whose cancel sets status 8. records
 * holds the list's length before the test, and cleanUp trims the list back to it.
 */
package com.talletor.fzjy.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.taltezo.activity.OnlineApplyHisActivity;
import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;
import com.talletor.fzjy.app.entity.PropertyFacilityBean;
import com.talletor.fzjy.app.Property.fragment.MyPullToRefreshLV;
import com.talletor.fzjy.app.fragment.OnlineAffairFragment;
import com.talletor.fzjy.app.fragment.OnlineFacilityFragment;
import com.talletor.pay.PayActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Online applications from the property home: a facility goes to payment, an affair
 * opens its history (OnlineApplyHisActivity type 0); my application records, cancelled.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineApplyTest extends AppTestBase {
    /**
     * Set by open(), or directly by a test. cleanUp removes entries from the end down to this
     * count, so the tests rely on the app only appending records.
     */
    private int records;

    @After
    public void cleanUp() {
        JsonArray l = backend.list("pmOnlineRecords");
        while (l.size() > records) l.remove(l.size() - 1);
    }

    /**
     * The length is recorded before login so that any record added later in the test is trimmed in
     * cleanUp.
     */
    private PsOnlineApplyActivity open() throws Exception {
        records = backend.list("pmOnlineRecords").size();
        loginAs("13800000001", "123456");
        TenementServeActivity home = Robolectric.buildActivity(TenementServeActivity.class).setup().get();
        settle(500);
        ((GridView) home.findViewById(R.id.gridView)).performItemClick(null, 2, 2);
        PsOnlineApplyActivity apply = follow(home);
        settle(800);
        return apply;
    }

    /**
     * Returns the view of the first fragment of the class in the activity's manager. It throws
     * AssertionError if there is none.
     */
    private static View tab(PsOnlineApplyActivity a, Class<? extends Fragment> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return f.getView();
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** Picks an end time a year after the one the form shows, in the form's time picker. */
    /** Files an affair of the type at the given row with the typed reason; returns the stored record. */
    private JsonObject fileAffair(PsOnlineApplyActivity apply, int typeRow, String reason) throws Exception {
        // The affair tab is opened, then a settle lets its fragment create its view.
        apply.findViewById(R.id.text_affair).performClick();
        settle(800);
        View form = tab(apply, OnlineAffairFragment.class);
        RecyclerView types = form.findViewById(R.id.recycler_view);
        assertEquals("阳光花园's two affair types, not 翠湖小区's", 2, types.getAdapter().getItemCount());
        // A holder of view type 0 is built and bound to typeRow outside the list, so any type row
        // can be ticked without scrolling.
        RecyclerView.ViewHolder h = types.getAdapter().createViewHolder(types, 0);
        types.getAdapter().bindViewHolder(h, typeRow);
        h.itemView.findViewById(R.id.item_check).performClick();
        endInAYear(form);
        ((TextView) form.findViewById(R.id.et_reason)).setText(reason);
        form.findViewById(R.id.btn_submit).performClick();
        settle(1000);
        // Returns the backend's last record, which is the new one if the submit stored it.
        return lastRecord();
    }

    /**
     * Relies on the dialog's layout order. The content's first child is the picker, the first
     * child of the picker's second child is the year NumberPicker, and the picker's first child is
     * clicked to confirm.
     */
    private static void endInAYear(View form) throws Exception {
        form.findViewById(R.id.choose_end_time).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ViewGroup root = (ViewGroup) d.findViewById(android.R.id.content);
        ViewGroup picker = (ViewGroup) root.getChildAt(0);
        NumberPicker year = (NumberPicker) ((ViewGroup) picker.getChildAt(1)).getChildAt(0);
        year.setValue(year.getValue() + 1);
        picker.getChildAt(0).performClick();
        settle(100);
    }

    /**
     * Gets the last element of the live list. An empty list makes get(-1) throw.
     */
    private JsonObject lastRecord() {
        JsonArray l = backend.list("pmOnlineRecords");
        return l.get(l.size() - 1).getAsJsonObject();
    }

    @Test
    public void facilityApplicationIsStoredAndGoesToPayment() throws Exception {
        PsOnlineApplyActivity apply = open();
        View form = tab(apply, OnlineFacilityFragment.class);
        assertEquals("会议室", ((TextView) form.findViewById(R.id.dev_name)).getText().toString());
        form.findViewById(R.id.choose_dev).performClick();
        ListView devices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listview);
        // The popup lists one facility, the one in the user's community.
        assertEquals("the facilities of my community only", 1, devices.getCount());
        endInAYear(form);
        // The cost is read after the end time changes. The stored total and the payment amount
        // must both equal it without the ￥ sign, so a shown "￥X" must appear as "X".
        String cost = ((TextView) form.findViewById(R.id.tv_cost)).getText().toString();
        ((TextView) form.findViewById(R.id.et_reason)).setText("业主大会");
        form.findViewById(R.id.btn_submit).performClick();
        settle(1000);

        JsonObject stored = lastRecord();
        assertEquals("业主大会", stored.get("reason").getAsString());
        assertEquals("1", stored.get("applyId").getAsString());
        assertEquals(cost.replace("￥", ""), stored.get("total").getAsString());
        // The payment screen is started for a result. Its orderId extra is the id the backend gave
        // the record.
        Intent pay = shadowOf(apply).getNextStartedActivityForResult().intent;
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(stored.get("id").getAsString(), pay.getStringExtra("orderId"));
        assertEquals(cost.replace("￥", ""), pay.getStringExtra("totalAmount"));
    }

    /** PsOnlineFaclityApplyActivity for the meeting room, its end a year on and its reason filled in, as the given user. */
    private static PsOnlineFaclityApplyActivity facilityForm(String account, String pwd) throws Exception {
        loginAs(account, pwd);
        // The facility is built in the test and passed as the "entity" extra, so the facility list
        // is never loaded.
        PropertyFacilityBean room = new PropertyFacilityBean();
        room.setId(1);
        room.setTitle("会议室");
        room.setPrice(50);
        room.setTime("08:00-22:00");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PsOnlineFaclityApplyActivity.class).putExtra("entity", room);
        PsOnlineFaclityApplyActivity form = Robolectric.buildActivity(PsOnlineFaclityApplyActivity.class, open).setup().get();
        form.findViewById(R.id.end_time_choose).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // This form's own time dialog exposes the year picker and the OK button by id.
        NumberPicker year = picker.findViewById(R.id.np_year_customize);
        year.setValue(year.getValue() + 1);
        picker.findViewById(R.id.tv_ok_customize).performClick();
        ((TextView) form.findViewById(R.id.et_reason)).setText("业主大会");
        return form;
    }

    @Test
    public void facilityFormIsUsableAgainAfterItsPaymentIsCancelled() throws Exception {
        PsOnlineFaclityApplyActivity form = facilityForm("13800000001", "123456");
        form.findViewById(R.id.btn_submit).performClick();
        settle(200);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // The loading dialog is already shown when payment is started.
        Intent pay = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // the user backs out of payment: the form is shown again, not covered by the loading
        shadowOf(form).receiveResult(pay, android.app.Activity.RESULT_CANCELED, null);
        settle(200);
        assertFalse(loading.isShowing());
        assertFalse(form.isFinishing());
    }

    @Test
    public void facilityFormOfAUserWithNoHouseSendsNothing() throws Exception {
        PsOnlineFaclityApplyActivity form = facilityForm("13800000003", "111111");
        form.findViewById(R.id.btn_submit).performClick();
        settle(200);
        // Drains every activity the form started. None of them may be the payment screen.
        for (Intent next; (next = shadowOf(form).getNextStartedActivity()) != null; ) {
            assertFalse("no payment is opened", PayActivity.class.getName().equals(next.getComponent().getClassName()));
        }
    }

    @Test
    public void facilitySubmitWithNoFacilityLoadedSendsNothing() throws Exception {
        // pmFacilities is emptied in place so the tab loads no facility. The finally block puts
        // the entries back even if an assertion fails.
        JsonArray facilities = backend.list("pmFacilities");
        JsonArray kept = facilities.deepCopy();
        while (facilities.size() > 0) facilities.remove(0);
        try {
            PsOnlineApplyActivity apply = open();
            View form = tab(apply, OnlineFacilityFragment.class);
            ((TextView) form.findViewById(R.id.et_reason)).setText("业主大会");
            form.findViewById(R.id.btn_submit).performClick();
            settle(500);
            // The record count must not change.
            assertEquals(records, backend.list("pmOnlineRecords").size());
        } finally {
            facilities.addAll(kept);
        }
    }

    @Test
    public void affairFormOfAUserWithNoHouseOpensAndSendsNothing() throws Exception {
        // The count is set by hand because this test does not go through open().
        records = backend.list("pmOnlineRecords").size();
        loginAs("13800000003", "111111");
        TenementServeActivity home = Robolectric.buildActivity(TenementServeActivity.class).setup().get();
        settle(500);
        ((GridView) home.findViewById(R.id.gridView)).performItemClick(null, 2, 2);
        PsOnlineApplyActivity apply = follow(home);
        settle(800);
        apply.findViewById(R.id.text_affair).performClick();
        settle(800);
        View form = tab(apply, OnlineAffairFragment.class);
        endInAYear(form);
        ((TextView) form.findViewById(R.id.et_reason)).setText("搬运家具");
        form.findViewById(R.id.btn_submit).performClick();
        settle(500);
        assertEquals(records, backend.list("pmOnlineRecords").size());
        // After the failed submit, the button must still be enabled.
        assertTrue(form.findViewById(R.id.btn_submit).isEnabled());
    }

    @Test
    public void affairApplicationIsStoredListedAndCancelled() throws Exception {
        PsOnlineApplyActivity apply = open();
        JsonObject stored = fileAffair(apply, 0, "客厅深度保洁");
        // Row 0 is the type with id "1".
        assertEquals("申请成功！！！", ShadowToast.getTextOfLatestToast());
        assertEquals("客厅深度保洁", stored.get("reason").getAsString());
        assertEquals("1", stored.get("typeId").getAsString());

        // Filing the affair opens OnlineApplyHisActivity.
        OnlineApplyHisActivity his = follow(apply);
        assertNotNull("the application history opens", his);
        settle(800);
        RecyclerView rv = his.findViewById(R.id.rv_online_apply_his);
        int n = rv.getAdapter().getItemCount();
        // The expected row count is how many records contain "systemJyh":"1000001" in their JSON
        // text. split returns one piece more than the number of matches, so two matches give three
        // pieces and an expected count of 2.
        assertEquals(backend.list("pmOnlineRecords").toString().split("\"systemJyh\":\"1000001\"").length - 1, n);
        RecyclerView.ViewHolder row = rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(n - 1));
        rv.getAdapter().bindViewHolder(row, n - 1);
        assertEquals("家政保洁", ((TextView) row.itemView.findViewById(R.id.tv_title)).getText().toString());
        // startTime is epoch milliseconds, formatted here to minutes in the default time zone.
        // Both lists must show it after 申请时间：.
        String from = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(stored.get("startTime").getAsLong()));
        String applied = ((TextView) row.itemView.findViewById(R.id.tv_time)).getText().toString();
        assertTrue(applied, applied.startsWith("申请时间：" + from + "至"));

        // my records from the online-apply header: cancel the one just filed
        apply.findViewById(R.id.head_rightext).performClick();
        PsOnlineApplyRecordActivity list = follow(apply);
        settle(800);
        ListView lv = ((MyPullToRefreshLV) list.findViewById(R.id.refresh_list)).getRefreshableView();
        // The last row is built through getView. Its first child's second child is the time text,
        // and its third child is the cancel button.
        ViewGroup last = (ViewGroup) lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv);
        String when = ((TextView) ((ViewGroup) last.getChildAt(0)).getChildAt(1)).getText().toString();
        assertTrue(when, when.startsWith("申请时间：" + from + "至"));
        last.getChildAt(2).performClick();
        settle(200);
        // The cancel confirm is a DialogFragment tagged "call custom service".
        DialogFragment confirm = (DialogFragment) list.getSupportFragmentManager().findFragmentByTag("call custom service");
        confirm.getDialog().findViewById(R.id.btn_accept).performClick();
        settle(800);
        // status is read from the same object lastRecord returned, so any change the backend makes
        // to that record in the list shows here.
        assertEquals(8, stored.get("status").getAsInt());
    }

    @Test
    public void affairApplicationCarriesItsUploadedPicture() throws Exception {
        PsOnlineApplyActivity apply = open();
        apply.findViewById(R.id.text_affair).performClick();
        settle(800);
        // A photo is picked into the picture grid before filing.
        com.admin.AdminShellTest.pickPhoto(apply, tab(apply, OnlineAffairFragment.class).findViewById(R.id.grid_view));
        JsonObject stored = fileAffair(apply, 0, "阳台窗户维修");
        // The record must carry a picture path containing "/files/".
        assertTrue("the uploaded photo is sent", stored.has("picture") && stored.get("picture").getAsString().contains("/files/"));
    }

    @Test
    public void affairApplicationLeavesOutADeletedPicture() throws Exception {
        PsOnlineApplyActivity apply = open();
        apply.findViewById(R.id.text_affair).performClick();
        settle(800);
        RecyclerView grid = tab(apply, OnlineAffairFragment.class).findViewById(R.id.grid_view);
        com.admin.AdminShellTest.pickPhoto(apply, grid);
        // The first picture cell is bound by hand. A long click then offers deletion, and the
        // dialog's accept confirms it.
        RecyclerView.ViewHolder cell = grid.getAdapter().createViewHolder(grid, 0);
        grid.getAdapter().bindViewHolder(cell, 0);
        cell.itemView.findViewById(R.id.item_image).performLongClick();
        com.admin.AdminShellTest.accept(apply);
        assertFalse("the deleted photo is not sent", fileAffair(apply, 0, "阳台窗户维修").has("picture"));
    }

    @Test
    public void applicationIsCancelledFromTheHomeList() throws Exception {
        // Row 1's type is filed. This test only reads the new record's createTime and status.
        JsonObject stored = fileAffair(open(), 1, "搬运家具");

        // the property home lists the application (objType 3); its button cancels it
        TenementServeActivity home = Robolectric.buildActivity(TenementServeActivity.class).setup().get();
        settle(800);
        RecyclerView rv = home.findViewById(R.id.wyfw_lv);
        int row = -1;
        // The loop keeps overwriting row, so it ends on the last position of view type 3.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) if (rv.getAdapter().getItemViewType(i) == 3) row = i;
        assertTrue("the application is on the home list", row >= 0);
        RecyclerView.ViewHolder h = rv.getAdapter().createViewHolder(rv, 3);
        rv.getAdapter().bindViewHolder(h, row);
        // createTime is formatted to minutes and must match the row's item_time.
        String filed = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(stored.get("createTime").getAsLong()));
        assertEquals(filed, ((TextView) h.itemView.findViewById(R.id.item_time)).getText().toString());
        h.itemView.findViewById(R.id.item_apply).performClick();
        settle(200);
        ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("call custom service")).getDialog().findViewById(R.id.btn_accept).performClick();
        settle(800);
        assertEquals(8, stored.get("status").getAsInt());
        // The same holder is bound again at the same position after the reload, and it must now
        // show 取消申请.
        rv.getAdapter().bindViewHolder(h, row); // the list reloaded after the cancel
        assertEquals("取消申请", ((TextView) h.itemView.findViewById(R.id.item_status)).getText().toString());
    }
}
