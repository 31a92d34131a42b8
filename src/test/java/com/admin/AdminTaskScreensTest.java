/*
 * Robolectric tests that drive the admin shell's task and goods screens against the test backend's
 * JSON data and check what they show or store. Each test opens the admin role, clicks through tabs
 * or builds a screen directly, reaches the next screen through the intent the click started, and
 * compares view text with the seeded records it reads through record. Clicks are followed by
 * settle with a delay long enough for the screen's loads to land, so clicking and then reading at
 * once is not enough. The staff subtree is snapshotted before each test and put back after it,
 * because the goods tests add to it.
 */
package com.admin;

import static com.admin.AdminShellTest.accept;
import static com.admin.AdminShellTest.openRole;
import static com.admin.AdminShellTest.record;
import static com.admin.AdminShellTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talletor.fzjy.AppTestBase;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.res.ResourceIds;

/** The admin shell's detail screens: patrol/cleaning and O&M plan details, repair contracts, goods records. */
@RunWith(RobolectricTestRunner.class)
public class AdminTaskScreensTest extends AppTestBase {
    /**
     * Deep copy of backend.data's staff element, taken before each test so goods and store records
     * added during a test do not reach later tests.
     */
    private JsonElement savedStaff;

    @Before
    public void keepStaff() {
        // deepCopy is needed because a plain reference would change along with the live tree and
        // restore nothing.
        savedStaff = backend.data.get("staff").deepCopy();
    }

    @After
    public void restoreStaff() {
        // Replaces the whole staff element with the snapshot; only this key is put back here, so
        // other lists a test edits are its own concern.
        backend.data.add("staff", savedStaff);
    }

    private static String text(Activity a, int id) {
        // The cast also covers CheckBox and EditText, which extend TextView; an id missing from
        // the layout fails with a NullPointerException rather than a clear assertion.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String time(long millis) {
        // Uses the default time zone and locale, the same way the expected strings are built,
        // giving 19-character zero-padded 24-hour stamps.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    /** Opens a task tab of the admin shell; returns its list. */
    private static RecyclerView tab(AdminFirstActivity admin, int tab, int list) throws Exception {
        // The task section must load before its tabs can be clicked, hence the wait between the
        // two clicks.
        admin.findViewById(ResourceIds.ll_admin_task).performClick();
        settle(1000);
        admin.findViewById(tab).performClick();
        settle(1500);
        return admin.findViewById(list);
    }

    /** Picks row {position} of the VillagePopupWindow shown last. */
    public static void pick(int position) throws Exception {
        // Reads the application-wide latest popup, so callers must click the view that raises the
        // popup just before calling this.
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("popup", popup);
        ListView list = popup.getContentView().findViewById(ResourceIds.listview);
        // The position is passed as both position and id, and no row view is given, so the list's
        // item-click listener sees only those numbers.
        list.performItemClick(null, position, position);
        settle(300);
    }

    public static void assertOpensRepairMenu(Activity from) {
        // getNextStartedActivity takes the intent off the queue, so a later call sees only
        // activities started after it.
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull("repair menu opened", next);
        // The type extra is what tells the repair menu apart from other screens started from here.
        assertEquals("BXBY", next.getStringExtra("type"));
    }

    @Test
    public void cleaningTaskDetailShowsTheTask() throws Exception {
        // Task 92 is given an inspector name so the detail screen has something to show in tv_7.
        JsonObject task = record("patrolTasks", 92);
        task.addProperty("inspectorsNames", "保洁员小刘");
        AdminFirstActivity admin = openRole("管理端");
        RecyclerView list = tab(admin, ResourceIds.tv_clean, ResourceIds.rv_order_patrol_clean);
        row(list, "大堂保洁", ResourceIds.tv_detail).performClick();
        PatrolAndCleanDetailActivity detail = follow(admin);
        assertEquals("保洁详情", text(detail, ResourceIds.tv_title_name));
        assertEquals("阳光花园", text(detail, ResourceIds.tv_1));
        // trim lets padding around the address in the layout text pass.
        assertEquals("1幢大堂", text(detail, ResourceIds.tv_3).trim());
        JsonObject window = task.getAsJsonArray("patrolTimes").get(0).getAsJsonObject();
        // A cleaning window is shown as start and end joined by one space, unlike the plan
        // screen's " - " below.
        assertEquals(time(window.get("executionStartTime").getAsLong()) + " " + time(window.get("executionEndTime").getAsLong()),
                text(detail, ResourceIds.tv_4));
        assertEquals("保洁员小刘", text(detail, ResourceIds.tv_7));
        screenshot(detail, "admin-cleaning-detail");
    }

    /** Opens the O&M tab and the detail of plan 水泵房月检. */
    private static OperationDetailActivity planDetail() throws Exception {
        AdminFirstActivity admin = openRole("管理端");
        RecyclerView list = tab(admin, ResourceIds.tv_operation, ResourceIds.rv_order_operation);
        row(list, "水泵房月检", ResourceIds.tv_detail).performClick();
        OperationDetailActivity detail = follow(admin);
        settle(300);
        return detail;
    }

    @Test
    public void planOverviewShowsThePlan() throws Exception {
        OperationDetailActivity detail = planDetail();
        JsonObject plan = record("devicePlans", 61);
        assertEquals("阳光花园", text(detail, ResourceIds.tv_1));
        assertEquals("水泵房月检", text(detail, ResourceIds.tv_2));
        // tv_3 holds the device count, e.g. a plan with two entries in deviceOpeVOS must show "2".
        assertEquals(String.valueOf(plan.getAsJsonArray("deviceOpeVOS").size()), text(detail, ResourceIds.tv_3));
        JsonObject window = plan.getAsJsonArray("patrolTimeDTOS").get(0).getAsJsonObject();
        assertEquals(time(window.get("executionStartTime").getAsLong()) + " - " + time(window.get("executionEndTime").getAsLong()),
                text(detail, ResourceIds.tv_5));
        screenshot(detail, "admin-plan-detail");
    }

    @Test
    public void pickingADeviceShowsItsCheckResultAndRepairOpensTheMenu() throws Exception {
        OperationDetailActivity detail = planDetail();
        // The code tab shows the plan's first device by default, which is why 1号水泵 appears before
        // any pick.
        detail.findViewById(ResourceIds.ly_code).performClick();
        settle(300);
        assertEquals("1号水泵", text(detail, ResourceIds.tv_service_type));
        detail.findViewById(ResourceIds.tv_service_type).performClick();
        // The picker is a popup raised by clicking the device name, so the latest popup is the
        // device list.
        ListView rows = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(ResourceIds.listview);
        // Builds row 1 straight from the adapter to check the label is the device's name, not some
        // other field.
        assertEquals("the picker's rows show the devices' names", "2号水泵", ((TextView) rows.getAdapter().getView(1, null, rows).findViewById(ResourceIds.tv_name)).getText().toString());
        // Row 1 is the second device; the screen then shows its stored check result.
        pick(1);
        assertEquals("2号水泵", text(detail, ResourceIds.tv_service_type));
        // The checked box and the remark 漏水 come from the second device's saved result, so a pick
        // that kept the first device's state would fail here.
        assertTrue(((CheckBox) detail.findViewById(ResourceIds.cb_check)).isChecked());
        assertEquals("漏水", text(detail, ResourceIds.ed_remark));
        detail.findViewById(ResourceIds.btn_apply_repair).performClick();
        assertOpensRepairMenu(detail);
    }

    @Test
    public void deviceTabSurvivesRotation() throws Exception { // no-argument constructor
        AdminFirstActivity admin = openRole("管理端");
        row(tab(admin, ResourceIds.tv_operation, ResourceIds.rv_order_operation), "水泵房月检", ResourceIds.tv_detail).performClick();
        // The intent is taken from the application so the detail can be built in its own
        // controller, which the test needs to call recreate.
        Intent open = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<OperationDetailActivity> c = org.robolectric.Robolectric.buildActivity(OperationDetailActivity.class, open).setup();
        c.get().findViewById(ResourceIds.ly_code).performClick();
        settle(300);
        // recreate destroys the activity and builds a new one, with the FragmentManager restoring
        // the device fragment from saved state.
        c.recreate();
        settle(300);
        // Counting device fragments catches a restore that adds a second copy on top of the
        // restored one; exactly one must show 1号水泵.
        int shown = 0;
        for (androidx.fragment.app.Fragment f : c.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof com.admin.fragment.DeviceOpeDetailFragment) {
                assertEquals("1号水泵", ((TextView) f.getView().findViewById(ResourceIds.tv_service_type)).getText().toString());
                shown++;
            }
        }
        assertEquals(1, shown);
    }

    @Test
    public void abnormalTabListsOnlyAbnormalDevices() throws Exception {
        OperationDetailActivity detail = planDetail();
        // The abnormal tab lists devices whose check failed, so the first pump must be absent and
        // the second present.
        detail.findViewById(ResourceIds.ly_err).performClick();
        settle(300);
        RecyclerView list = detail.findViewById(ResourceIds.rv_task_item);
        // assertNull relies on row returning null when no row carries the text.
        assertNull(row(list, "1号水泵", -1));
        row(list, "2号水泵", -1).performClick();
        assertOpensRepairMenu(detail);
    }

    @Test
    public void contractCostsAreSavedAsTheRepairsContract() throws Exception {
        // Repair 2 is put into status 2 before the shell loads so its row is listed with the
        // make-contract action clicked below.
        record("repairs", 2).addProperty("status", 2);
        AdminFirstActivity admin = openRole("管理端");
        admin.findViewById(ResourceIds.ll_admin_task).performClick();
        settle(1500);
        row(admin.findViewById(ResourceIds.rv_order_repair), record("repairs", 2).get("address").getAsString(), ResourceIds.tv_make_contract).performClick();
        AdminTaskSecondActivity costs = follow(admin);
        settle(300);
        ((TextView) costs.findViewById(ResourceIds.tv_person)).setText("100");
        ((TextView) costs.findViewById(ResourceIds.tv_materials)).setText("20.5");
        // The total is recomputed as the fields change: 100 plus 20.5 gives 120.5.
        assertEquals("120.5", text(costs, ResourceIds.tv_total));
        ((TextView) costs.findViewById(ResourceIds.ed_phone)).setText("13900000000");
        costs.findViewById(ResourceIds.btn_select).performClick();
        ContractActivity contract = follow(costs);
        // The contract screen receives the total from the cost screen and shows it in tv_10 and
        // the phone in tv_14.
        assertEquals("120.5", text(contract, ResourceIds.tv_10));
        assertEquals("13900000000", text(contract, ResourceIds.tv_14));
        contract.findViewById(ResourceIds.btn_update).performClick();
        // accept is called on the contract screen after the update click and before the stored
        // record is read back.
        accept(contract);
        settle(1000);
        JsonObject repair = record("repairs", 2);
        assertTrue("contract stored", repair.has("contractUrl"));
        // The stored cost is "100", the labour figure, while the contract shows the 120.5 total.
        assertEquals("100", repair.get("cost").getAsString());
        assertTrue(contract.isFinishing());
        // Saving the contract must close both the contract and the cost screen behind it.
        assertTrue("cost screen closes too", costs.isFinishing());
    }

    @Test
    public void goodsPickedFromThePopupIsTheOneApplied() throws Exception {
        // A goods item with its own barcode is added to staff goods so the test can tell which
        // item the submit used; the @After restore removes it.
        JsonObject tube = com.google.gson.JsonParser.parseString("{\"id\":42,\"name\":\"灯管\",\"goodsBarCode\":\"6900000000028\",\"outPrice\":12,"
                + "\"nowNum\":10,\"typeId\":51,\"goodsType\":\"电料\",\"storeId\":31}").getAsJsonObject();
        backend.data.getAsJsonObject("staff").getAsJsonArray("goods").add(tube);
        AdminFirstActivity admin = openRole("管理端");
        admin.findViewById(ResourceIds.ll_admin_apply).performClick();
        settle(500);
        AdminShellTest.clickText(admin.findViewById(ResourceIds.ry_service_child_item), "仓库管理");
        GoodsApplyActivity apply = follow(admin);
        // The longer wait lets the goods and store lists load before the picker is opened.
        settle(2000);
        apply.findViewById(ResourceIds.tv_4).performClick();
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The item is chosen by name from the popup's list, not by position, so seed order does
        // not matter.
        AdminShellTest.clickRow(popup.getContentView().findViewById(ResourceIds.ry_model_list), "灯管");
        settle(1000);
        ((TextView) apply.findViewById(ResourceIds.tv_7)).setText("1");
        apply.findViewById(ResourceIds.btn_submit).performClick();
        settle(1500);
        JsonElement last = null;
        // Walks to the last store record, the one the submit just added; an empty list leaves last
        // null and the next line fails.
        for (JsonElement e : backend.data.getAsJsonObject("staff").getAsJsonArray("storeRecords")) last = e;
        // The record must carry the barcode of the item picked in the popup, 6900000000028.
        assertEquals("the picked goods' barcode is recorded", "6900000000028", last.getAsJsonObject().get("goodBarcode").getAsString());
    }

    @Test
    public void myGoodsTabListsMyRecords() throws Exception {
        AdminFirstActivity admin = openRole("管理端");
        admin.findViewById(ResourceIds.ll_admin_apply).performClick();
        settle(500);
        AdminShellTest.clickText(admin.findViewById(ResourceIds.ry_service_child_item), "仓库管理");
        GoodsApplyActivity apply = follow(admin);
        settle(2000);
        apply.findViewById(ResourceIds.ly_my_goods).performClick();
        settle(1500);
        RecyclerView list = apply.findViewById(ResourceIds.rv_task_item);
        // Only records of the logged-in user are listed: one of theirs is found and another user's
        // is not.
        assertNotNull(row(list, "更换楼道灯泡", -1));
        assertNull("another user's record", row(list, "保洁用品补充", -1));
    }

    @Test
    public void scanningADeviceOpensItsCheckpoint() throws Exception {
        AdminFirstActivity admin = openRole("管理端");
        RecyclerView list = tab(admin, ResourceIds.tv_operation, ResourceIds.rv_order_operation);
        // Camera permission is granted first so the QR click goes straight to the scanner instead
        // of asking for it.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        row(list, "水泵房月检", ResourceIds.ly_qr).performClick();
        Intent scan = Shadows.shadowOf(admin).getNextStartedActivityForResult().intent;
        // Feeds the scanner's result back with codedContent "1", as a completed scan would.
        Shadows.shadowOf(admin).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("codedContent", "1"));
        OperationDetailActivity detail = follow(admin);
        assertNotNull("the scanned device's plan opens", detail);
        settle(300);
        // The scanned code selects device 1, so its name shows without any pick.
        assertEquals("1号水泵", text(detail, ResourceIds.tv_service_type));
    }

    @Test
    public void complaintsTabListsTheCommunitysAdvice() throws Exception {
        // An advice item for community 1 is added to pmAdvices so the complaints tab has one known
        // row.
        JsonObject advice = com.google.gson.JsonParser.parseString("{\"id\":9002,\"adviceId\":9002,\"title\":\"垃圾未清运\",\"desc\":\"2幢门口垃圾未清运\","
                + "\"status\":0,\"systemJyh\":\"1000002\",\"xqId\":1}").getAsJsonObject();
        backend.list("pmAdvices").add(advice);
        // try/finally removes the advice even when an assertion fails, keeping pmAdvices as seeded
        // for later tests.
        try {
            AdminFirstActivity admin = openRole("管理端");
            admin.findViewById(ResourceIds.ll_admin_task).performClick();
            settle(1000);
            admin.findViewById(ResourceIds.tv_complaint).performClick();
            settle(1500);
            // The repair tab uses the same list id, so the lookup is scoped to fy_view to reach
            // the complaints list.
            RecyclerView list = admin.findViewById(ResourceIds.fy_view).findViewById(ResourceIds.rv_order_repair);
            assertNotNull("advice listed", row(list, "垃圾未清运", -1));
        } finally {
            backend.list("pmAdvices").remove(advice);
        }
    }

    @Test
    public void repairOrdersPastTheFirstPageAreReached() throws Exception { // the seed has 14 orders in 阳光花园
        AdminFirstActivity admin = openRole("管理端");
        RecyclerView list = tab(admin, ResourceIds.tv_repair, ResourceIds.rv_order_repair);
        // "1/2" means page 1 of 2 for the 14 seeded orders.
        assertEquals("1/2", text(admin, ResourceIds.tv_pager_tip));
        // Repair 15's address must be missing from page 1 and present after paging.
        String last = record("repairs", 15).get("address").getAsString();
        assertNull(row(list, last, -1));
        admin.findViewById(ResourceIds.tv_next_pager).performClick();
        settle(1500);
        assertEquals("2/2", text(admin, ResourceIds.tv_pager_tip));
        // The list is looked up again after paging rather than reusing the first reference.
        assertNotNull("an order of page 2", row(admin.findViewById(ResourceIds.rv_order_repair), last, -1));
    }

    @Test
    public void standaloneOperationListShowsTheTasks() throws Exception { // nothing starts it
        loginAs("13800000001", "123456");
        // A bare FragmentActivity hosts the page so the fragment runs without the admin shell;
        // commitNow attaches it at once.
        androidx.fragment.app.FragmentActivity host = org.robolectric.Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        com.admin.fragment.TaskOperationFragment page = new com.admin.fragment.TaskOperationFragment(0);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        settle(1500);
        assertNotNull(row(page.getView().findViewById(ResourceIds.rv_order_repair), "水泵房月检", -1));
    }

    @Test
    public void operationListFiltersOnATypeEvent() throws Exception { // the bus delivers off the main thread
        loginAs("13800000001", "123456");
        androidx.fragment.app.FragmentActivity host = org.robolectric.Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        com.admin.fragment.TaskOperationFragment page = new com.admin.fragment.TaskOperationFragment(0);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        settle(1500);
        // An event with 3 and type 2 filters the list to type 2, hiding the type-1 plan; posting
        // type 1 brings it back.
        app.event.RxBus.getInstance().post(new app.event.MessageEvent(3, 2, ""));
        settle(500);
        assertNull("a type-1 task", row(page.getView().findViewById(ResourceIds.rv_order_repair), "水泵房月检", -1));
        app.event.RxBus.getInstance().post(new app.event.MessageEvent(3, 1, ""));
        settle(500);
        assertNotNull(row(page.getView().findViewById(ResourceIds.rv_order_repair), "水泵房月检", -1));
    }

    @Test
    public void partialAmountKeepsTheTotal() throws Exception {
        // An order with only a nickname is enough for the type "2" cost screen to open.
        com.admin.bean.PmRepairVO order = new com.admin.bean.PmRepairVO();
        order.setNickname("业主");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AdminTaskSecondActivity.class).putExtra("type", "2").putExtra("data", order);
        AdminTaskSecondActivity costs = org.robolectric.Robolectric.buildActivity(AdminTaskSecondActivity.class, open).setup().get();
        settle(300);
        ((TextView) costs.findViewById(ResourceIds.tv_person)).setText("100");
        ((TextView) costs.findViewById(ResourceIds.tv_materials)).setText(".");
        ((TextView) costs.findViewById(ResourceIds.tv_materials)).setText(".5");
        assertEquals("100.5", text(costs, ResourceIds.tv_total));
        ((TextView) costs.findViewById(ResourceIds.tv_person)).setText("-");
        assertEquals("100.5", text(costs, ResourceIds.tv_total));
    }

    @Test
    public void orderScreensSurviveRotation() throws Exception { // no-argument constructors
        loginAs("13800000001", "123456");
        com.admin.bean.PmRepairVO order = new com.admin.bean.PmRepairVO();
        order.setNickname("业主");
        // data and types pair by index: types 2, 3 and 4 get the repair order and type 6 gets a
        // plan detail.
        java.io.Serializable[] data = {order, order, order, new com.admin.bean.DevicePlanDetailsVO()};
        String[] types = {"2", "3", "4", "6"};
        for (int i = 0; i < types.length; i++) {
            Intent open = new Intent(RuntimeEnvironment.getApplication(), AdminTaskSecondActivity.class).putExtra("type", types[i]).putExtra("data", data[i]);
            org.robolectric.android.controller.ActivityController<AdminTaskSecondActivity> c = org.robolectric.Robolectric.buildActivity(AdminTaskSecondActivity.class, open).setup();
            settle(300);
            c.recreate();
            settle(300);
            // After each recreate the fragment in ll_second must be restored with a view.
            assertNotNull("screen " + types[i], c.get().getSupportFragmentManager().findFragmentById(ResourceIds.ll_second).getView());
        }
    }

    @Test
    public void operationListKeepsItsTypeOnRotation() throws Exception { // no-argument constructor
        loginAs("13800000001", "123456");
        org.robolectric.android.controller.ActivityController<androidx.fragment.app.FragmentActivity> c = org.robolectric.Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup();
        // The page is built with type 2; after recreate it must still filter by that type and
        // leave out the type-1 plan.
        c.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new com.admin.fragment.TaskOperationFragment(2)).commitNow();
        settle(1500);
        c.recreate();
        settle(1500);
        androidx.fragment.app.Fragment page = c.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertNull("a type-1 task", row(page.getView().findViewById(ResourceIds.rv_order_repair), "水泵房月检", -1));
    }

    @Test
    public void patrolDispatchKeepsItsTaskOnRotation() throws Exception { // no-argument constructor
        // An empty inspectorsName array makes task 91 one that can be dispatched.
        record("patrolTasks", 91).add("inspectorsName", new com.google.gson.JsonArray()); // not dispatched yet
        loginAs("13800000001", "123456");
        // The task bean is built from the same stored record the fragment will later update.
        com.admin.bean.PatrolAndCleanBean task = new com.google.gson.Gson().fromJson(record("patrolTasks", 91), com.admin.bean.PatrolAndCleanBean.class);
        org.robolectric.android.controller.ActivityController<androidx.fragment.app.FragmentActivity> c = org.robolectric.Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup();
        c.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new com.admin.fragment.PatrolAndCleanSendOrderFragment(task, 4)).commitNow();
        settle(1500);
        c.recreate();
        settle(1500);
        android.view.View page = c.get().getSupportFragmentManager().findFragmentById(android.R.id.content).getView();
        // The picker offers only patrol staff, so the cleaner 保洁员小刘 is absent even after recreate.
        assertNull("only patrol staff are offered", row(page.findViewById(ResourceIds.rv_list), "保洁员小刘", -1));
        AdminShellTest.checkBox(row(page.findViewById(ResourceIds.rv_list), "维修工老陈", -1)).performClick();
        // Confirming the pick stores the checked staff member as the task's first inspector.
        page.findViewById(ResourceIds.tv_done).performClick();
        settle(1500);
        assertEquals("维修工老陈", record("patrolTasks", 91).getAsJsonArray("inspectorsName").get(0).getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void closedOperationListIsLetGo() throws Exception { // its bus subscription held it for good
        loginAs("13800000001", "123456");
        // The page is attached, closed and then checked to be collectable.
        assertLetGoOnceRemoved(new com.admin.fragment.TaskOperationFragment(0));
    }

    @Test
    public void closedTaskPageIsLetGo() throws Exception { // its bus subscription held it for good
        loginAs("13800000001", "123456");
        assertLetGoOnceRemoved(new com.admin.fragment.AdminTaskPage());
    }
}
