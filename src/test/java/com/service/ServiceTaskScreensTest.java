/*
 * Drives the service-role shell and its task detail screens under Robolectric against the test
 * backend's JSON data, checking what each screen shows and what it writes back. Most tests open
 * the role with openRole, switch tabs with the tab helper, click a list row found by its text, and
 * follow the activity that row starts; others log in and build a screen directly from an Intent.
 * Tests edit backend records in place before a screen opens, so the screen reads the edited data.
 * keepStaff and restoreStaff snapshot and put back the staff entry and drop any complaint a test
 * added. Several tests recreate activities or fragments to check that their state survives a
 * configuration change.
 */
package com.service;

import static com.admin.AdminShellTest.accept;
import static com.admin.AdminShellTest.openRole;
import static com.admin.AdminShellTest.record;
import static com.admin.AdminShellTest.row;
import static com.admin.AdminTaskScreensTest.assertOpensRepairMenu;
import static com.admin.AdminTaskScreensTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.app.activity.PsManagerAdviceDetailActivity;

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

/** The service shell's detail screens: complaints, patrol and O&M task details, repair contracts, goods records. */
@RunWith(RobolectricTestRunner.class)
public class ServiceTaskScreensTest extends AppTestBase {
    /**
     * Deep copy of the backend's staff entry taken before each test and put back afterwards, so
     * staff edits made by a test or a screen do not reach the next test.
     */
    private JsonElement savedStaff;
    /**
     * Set only by the complaint test; restoreStaff removes it from pmAdvices when it is not null
     * and does nothing in every other test.
     */
    private JsonObject advice;

    @Before
    public void keepStaff() {
        // deepCopy is needed because a plain reference would change along with the live data and
        // so restore nothing.
        savedStaff = backend.data.get("staff").deepCopy();
    }

    @After
    public void restoreStaff() {
        // add replaces the staff property with the saved copy.
        backend.data.add("staff", savedStaff);
        if (advice != null) backend.list("pmAdvices").remove(advice);
    }

    /**
     * Searches the window's decor view, so views inside any fragment of the activity are found;
     * the cast throws ClassCastException if the id names a view that is not a TextView.
     */
    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(android.view.View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Opens a task tab of the shell; returns the view with the given id. */
    private static <T extends android.view.View> T tab(ServiceFirstActivity service, int tab, int view) throws Exception {
        // Opens the task section first so the tab views exist. The settle pauses give the shell
        // time to load the section and then the tab's list before the view is looked up. The view
        // comes back as whatever T the caller assigns it to, unchecked.
        service.findViewById(ResourceIds.ll_service_task).performClick();
        settle(1000);
        service.findViewById(tab).performClick();
        settle(1500);
        return service.findViewById(view);
    }

    @Test
    public void complaintsTabListsAdviceAndAReplyIsStored() throws Exception {
        // A status of 0 is shown as 未回复, as checked below. The object is kept in the advice field
        // so that restoreStaff can remove it.
        advice = JsonParser.parseString("{\"id\":9001,\"adviceId\":9001,\"title\":\"电梯噪音大\",\"desc\":\"3幢电梯运行噪音大\","
                + "\"status\":0,\"propertyName\":\"物业服务中心\",\"systemJyh\":\"1000002\",\"xqId\":1}").getAsJsonObject();
        // Adding it to the live pmAdvices list lets the backend serve it when the complaint tab
        // loads.
        backend.list("pmAdvices").add(advice);
        ServiceFirstActivity service = openRole("服务端");
        RecyclerView list = tab(service, ResourceIds.tv_complaint, ResourceIds.rv_order_repair);
        // With a view id of -1, row is used here only to check that a row holding the text exists.
        assertNotNull("advice listed", row(list, "电梯噪音大", -1));
        assertEquals("未回复", ((TextView) row(list, "电梯噪音大", ResourceIds.item_status)).getText().toString());
        // Clicking the row body must start the advice detail screen; the intent is read from the
        // shell's shadow.
        row(list, "电梯噪音大", ResourceIds.ly_item).performClick();
        Intent detail = Shadows.shadowOf(service).getNextStartedActivity();
        assertEquals(PsManagerAdviceDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The reply button opens a PopupWindow, which Robolectric records on the application
        // shadow. Typing into edit_msg and clicking send_msg submits the reply.
        row(list, "电梯噪音大", ResourceIds.tv_do_reply).performClick();
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((TextView) popup.getContentView().findViewById(ResourceIds.edit_msg)).setText("已安排检修");
        popup.getContentView().findViewById(ResourceIds.send_msg).performClick();
        settle(1500);
        // The reply is read from the same JsonObject that was added above, so it proves the
        // backend stored it on that record. The row's status also switches to 已回复.
        assertEquals("已安排检修", advice.get("reply").getAsString());
        assertEquals("已回复", ((TextView) row(list, "电梯噪音大", ResourceIds.item_status)).getText().toString());
        screenshot(service, "service-complaints");
    }

    /** Opens the patrol tab and the detail of task 夜间巡逻. */
    private static ServicePatrolAndCleanDetailActivity patrolDetail() throws Exception {
        // The detail button of task 夜间巡逻 starts ServicePatrolAndCleanDetailActivity, which follow
        // returns; the short settle lets its data load.
        ServiceFirstActivity service = openRole("服务端");
        RecyclerView list = tab(service, ResourceIds.tv_patrol, ResourceIds.rv_order_patrol_clean);
        row(list, "夜间巡逻", ResourceIds.tv_detail).performClick();
        ServicePatrolAndCleanDetailActivity detail = follow(service);
        settle(300);
        return detail;
    }

    @Test
    public void patrolTaskInfoShowsTheTask() throws Exception {
        // Record 91 is read before the screen opens so the expected time range can be built from
        // its first patrol window.
        JsonObject task = record("patrolTasks", 91);
        ServicePatrolAndCleanDetailActivity activity = patrolDetail();
        assertEquals("巡查详情", text(activity, ResourceIds.tv_title_name));
        android.view.View detail = activity.findViewById(ResourceIds.ll_operation);
        assertEquals("阳光花园", text(detail, ResourceIds.tv_1));
        assertEquals("夜间巡逻", text(detail, ResourceIds.tv_2));
        assertEquals("东门", text(detail, ResourceIds.tv_3).trim());
        // tv_4 must show the first window's start and end epoch millis in this pattern, joined by
        // one space. Both sides format in the default time zone, so the check holds in any zone.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        JsonObject window = task.getAsJsonArray("patrolTimes").get(0).getAsJsonObject();
        assertEquals(f.format(new Date(window.get("executionStartTime").getAsLong())) + " " + f.format(new Date(window.get("executionEndTime").getAsLong())),
                text(detail, ResourceIds.tv_4));
        assertEquals("维修工老陈", text(detail, ResourceIds.tv_7)); // its worker (data.json)
        screenshot(activity, "service-patrol-detail");
    }

    @Test
    public void patrolDotsShowEachDotsResultAndKeepTheRemark() throws Exception {
        // Adds a second dot, 西门, marked abnormal with a description, and gives the first dot (东门)
        // one picture URL on the backend. Switching between the dots should then change the check
        // box, the remark and the pictures.
        record("patrolTasks", 91).getAsJsonArray("dotName")
                .add(JsonParser.parseString("{\"name\":\"西门\",\"abnormal\":1,\"desc\":\"门禁损坏\",\"patrolContentDTOS\":[]}"));
        record("patrolTasks", 91).getAsJsonArray("dotName").get(0).getAsJsonObject().addProperty("picture", backend.url() + "/files/east.png");
        ServicePatrolAndCleanDetailActivity detail = patrolDetail();
        // ly_code opens the dot page. The first grid cell is created and bound by hand so the
        // check does not depend on layout. Glide's custom view target tag on the image shows that
        // a load was started for the picture.
        detail.findViewById(ResourceIds.ly_code).performClick();
        settle(300);
        RecyclerView pictures = detail.findViewById(ResourceIds.grid_view);
        RecyclerView.ViewHolder cell = pictures.getAdapter().createViewHolder(pictures, 0);
        pictures.getAdapter().bindViewHolder(cell, 0);
        assertNotNull("the dot's one picture is drawn", cell.itemView.findViewById(ResourceIds.item_image).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
        assertEquals("东门", text(detail, ResourceIds.tv_service_type));
        // The first dot has no abnormal flag, so the check box starts unchecked.
        assertTrue(!((CheckBox) detail.findViewById(ResourceIds.cb_check)).isChecked());
        ((TextView) detail.findViewById(ResourceIds.ed_remark)).setText("巡查正常");
        // Picking index 1 (西门) loads that dot's state: abnormal 1 checks cb_check and its desc
        // fills the remark. Switching back to index 0 must bring back the remark typed for 东门, so
        // the screen keeps a remark for each dot instead of clearing it.
        detail.findViewById(ResourceIds.tv_service_type).performClick();
        pick(1);
        assertEquals("西门", text(detail, ResourceIds.tv_service_type));
        assertTrue(((CheckBox) detail.findViewById(ResourceIds.cb_check)).isChecked());
        assertEquals("门禁损坏", text(detail, ResourceIds.ed_remark));
        detail.findViewById(ResourceIds.tv_service_type).performClick();
        pick(0);
        assertEquals("巡查正常", text(detail, ResourceIds.ed_remark));
        // The apply-repair button must open the same repair menu the admin screens use.
        detail.findViewById(ResourceIds.btn_apply_repair).performClick();
        assertOpensRepairMenu(detail);
    }

    @Test
    public void abnormalItemsOfAnOperationTaskLeadToRepair() throws Exception {
        // Marks the first content item of operation task 71's first dot abnormal and adds a normal
        // copy named 密封, so the abnormal tab should list only the first item.
        JsonArray contents = record("operationTasks", 71).getAsJsonArray("dotName").get(0).getAsJsonObject().getAsJsonArray("patrolContentDTOS");
        contents.get(0).getAsJsonObject().addProperty("abnormal", 1);
        // deepCopy keeps the edits to fine from changing the first item.
        JsonObject fine = contents.get(0).getAsJsonObject().deepCopy();
        fine.addProperty("name", "密封");
        fine.addProperty("abnormal", 0);
        contents.add(fine);
        ServiceFirstActivity service = openRole("服务端");
        RecyclerView list = tab(service, ResourceIds.tv_operation, ResourceIds.rv_order_operation);
        row(list, "水泵房月检", ResourceIds.tv_detail).performClick();
        ServiceOperationDetailActivity detail = follow(service);
        settle(300);
        // ly_err opens the abnormal-items tab.
        detail.findViewById(ResourceIds.ly_err).performClick();
        settle(300);
        RecyclerView items = detail.findViewById(ResourceIds.rv_task_item);
        // 密封 has abnormal 0 and must be filtered out. The remaining item, 运行声音, must lead to the
        // repair menu.
        assertNull("normal item not listed", row(items, "密封", -1));
        row(items, "运行声音", ResourceIds.tv_detail).performClick();
        assertOpensRepairMenu(detail);
    }

    @Test
    public void contractOfAnAcceptedOrderIsSaved() throws Exception {
        // Status 3 with worker 1000001 makes the service user's repair list offer tv_sure for
        // repair 3.
        record("repairs", 3).addProperty("status", 3);
        record("repairs", 3).addProperty("worker", "1000001");
        ServiceFirstActivity service = openRole("服务端");
        // The repair list is the section's first view, so this test does not use the tab helper
        // and waits longer instead.
        service.findViewById(ResourceIds.ll_service_task).performClick();
        settle(1500);
        RecyclerView list = service.findViewById(ResourceIds.rv_order_repair);
        row(list, record("repairs", 3).get("name").getAsString(), ResourceIds.tv_sure).performClick();
        ServiceTaskSecondActivity costs = follow(service);
        settle(300);
        ((TextView) costs.findViewById(ResourceIds.tv_person)).setText("80");
        ((TextView) costs.findViewById(ResourceIds.tv_materials)).setText("15");
        // The total is the sum of labour and material costs, recomputed as each field changes: 80
        // + 15 gives 95.
        assertEquals("95", text(costs, ResourceIds.tv_total));
        costs.findViewById(ResourceIds.btn_select).performClick();
        // The contract screen carries the total over into tv_10.
        ServiceContractActivity contract = follow(costs);
        assertEquals("95", text(contract, ResourceIds.tv_10));
        // btn_update asks for a confirmation that accept answers. After that, both costs are saved
        // on repair 3 and both the contract and the cost screens finish.
        contract.findViewById(ResourceIds.btn_update).performClick();
        accept(contract);
        settle(1000);
        JsonObject repair = record("repairs", 3);
        // The backend keeps the amounts as typed, so they are compared as strings.
        assertEquals("80", repair.get("cost").getAsString());
        assertEquals("15", repair.get("mateCost").getAsString());
        assertTrue(contract.isFinishing());
        assertTrue("cost screen closes too", costs.isFinishing());
    }

    @Test
    public void myGoodsTabListsMyRecords() throws Exception {
        ServiceFirstActivity service = openRole("服务端");
        // The apply section lists child items. 仓库管理 starts ServiceGoodsApplyActivity, which gets a
        // longer settle to load.
        service.findViewById(ResourceIds.ll_service_apply).performClick();
        settle(500);
        com.admin.AdminShellTest.clickText(service.findViewById(ResourceIds.ry_service_child_item), "仓库管理");
        ServiceGoodsApplyActivity apply = follow(service);
        settle(2000);
        // ly_my_goods switches to the user's own records. 保洁用品补充 belongs to another user in the
        // data and must not be listed.
        apply.findViewById(ResourceIds.ly_my_goods).performClick();
        settle(1500);
        RecyclerView list = apply.findViewById(ResourceIds.rv_task_item);
        assertNotNull(row(list, "更换楼道灯泡", -1));
        assertNull("another user's record", row(list, "保洁用品补充", -1));
    }

    @Test
    public void goodsPickUpTabsSwitchBetweenFormAndList() throws Exception { // nothing starts it
        // Logging in first gives the screen a user before Robolectric creates it.
        loginAs("13800000001", "123456");
        ServiceGetGoodsActivity form = org.robolectric.Robolectric.buildActivity(ServiceGetGoodsActivity.class).setup().get();
        // ly_my_apply shows the list rv_check_pass and hides the form sc_visitor_invite;
        // ly_get_goods shows the form again.
        form.findViewById(ResourceIds.ly_my_apply).performClick();
        assertEquals(android.view.View.VISIBLE, form.findViewById(ResourceIds.rv_check_pass).getVisibility());
        assertEquals(android.view.View.GONE, form.findViewById(ResourceIds.sc_visitor_invite).getVisibility());
        form.findViewById(ResourceIds.ly_get_goods).performClick();
        assertEquals(android.view.View.VISIBLE, form.findViewById(ResourceIds.sc_visitor_invite).getVisibility());
    }

    @Test
    public void scannedCheckpointIsSentWithItsDotAndPhoto() throws Exception {
        // Adds a second dot with dotId 412 to task 71, so the scanned code has to select that dot
        // rather than the first one.
        record("operationTasks", 71).getAsJsonArray("dotName").add(JsonParser.parseString(
                "{\"dotId\":412,\"name\":\"2号水泵\",\"patrolContentDTOS\":[{\"abnormal\":0,\"dotId\":412,\"name\":\"密封\",\"patrolExamineSeedList\":[]}]}"));
        ServiceFirstActivity service = openRole("服务端");
        RecyclerView list = tab(service, ResourceIds.tv_operation, ResourceIds.rv_order_operation);
        // The camera permission is granted up front so the QR button can go straight to the
        // scanner activity.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        row(list, "水泵房月检", ResourceIds.ly_qr).performClick();
        Intent scan = Shadows.shadowOf(service).getNextStartedActivityForResult().intent;
        // The scanner result carries the dot id as codedContent. Delivering RESULT_OK with 412
        // makes the shell open the operation detail for that dot.
        Shadows.shadowOf(service).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("codedContent", "412"));
        ServiceOperationDetailActivity detail = follow(service);
        settle(300);
        // pickPhoto adds a picture to the grid. Submitting posts the check, and the last POST body
        // must carry dotId 412 and a non-empty picture value.
        com.admin.AdminShellTest.pickPhoto(detail, detail.findViewById(ResourceIds.grid_view));
        detail.findViewById(ResourceIds.btn_submit).performClick();
        settle(1500);
        JsonObject body = com.admin.AdminShellTest.lastPost().getAsJsonObject("body");
        assertEquals("the scanned dot above 127, not the first", 412, body.get("dotId").getAsInt());
        assertTrue("the uploaded photo is sent", body.get("picture").getAsString().length() > 0);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void orderScreensSurviveRotation() throws Exception { // no-argument constructors
        loginAs("13800000001", "123456");
        // A RepairVO with id 3 and typeService 0 is passed as the data extra. The type values 1, 2
        // and 3 each fill ll_second with their own fragment.
        com.service.bean.RepairVO order = new com.service.bean.RepairVO();
        order.setId(3L);
        order.setTypeService(0);
        for (String type : new String[]{"1", "2", "3"}) {
            Intent open = new Intent(RuntimeEnvironment.getApplication(), ServiceTaskSecondActivity.class).putExtra("type", type).putExtra("data", order);
            org.robolectric.android.controller.ActivityController<ServiceTaskSecondActivity> c = org.robolectric.Robolectric.buildActivity(ServiceTaskSecondActivity.class, open).setup();
            settle(300);
            // recreate rebuilds the activity as a rotation would. The fragment in ll_second must
            // be restored with a view again, which needs constructors without arguments.
            c.recreate();
            settle(300);
            assertNotNull("screen " + type, c.get().getSupportFragmentManager().findFragmentById(ResourceIds.ll_second).getView());
        }
    }

    @Test
    public void materialRowWithoutACountAsksToCompleteTheForm() throws Exception {
        loginAs("13800000001", "123456");
        // Type 2 opens the fill-in form. The material row below gets a name but no count.
        com.service.bean.RepairVO order = new com.service.bean.RepairVO();
        order.setId(3L);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ServiceTaskSecondActivity.class).putExtra("type", "2").putExtra("data", order);
        ServiceTaskSecondActivity fill = org.robolectric.Robolectric.buildActivity(ServiceTaskSecondActivity.class, open).setup().get();
        settle(300);
        ((TextView) fill.findViewById(ResourceIds.ed_1)).setText("更换楼道灯泡");
        ((TextView) fill.findViewById(ResourceIds.ed_2)).setText("已修复");
        fill.findViewById(ResourceIds.tv_add).performClick();
        ((TextView) fill.findViewById(ResourceIds.ed_name)).setText("灯泡");
        // tv_done must refuse the incomplete row and show the 请填写完整表单 toast.
        fill.findViewById(ResourceIds.tv_done).performClick();
        settle(100);
        assertEquals("请填写完整表单", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void partialAmountKeepsTheTotal() throws Exception {
        loginAs("13800000001", "123456");
        com.service.bean.RepairVO order = new com.service.bean.RepairVO();
        order.setId(3L);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ServiceTaskSecondActivity.class).putExtra("type", "3").putExtra("data", order);
        ServiceTaskSecondActivity costs = org.robolectric.Robolectric.buildActivity(ServiceTaskSecondActivity.class, open).setup().get();
        settle(300);
        ((TextView) costs.findViewById(ResourceIds.tv_person)).setText("100");
        ((TextView) costs.findViewById(ResourceIds.tv_materials)).setText(".");
        ((TextView) costs.findViewById(ResourceIds.tv_materials)).setText(".5");
        // A lone "." is typed first, as a user would, and must not break the total. After ".5" the
        // total is 100 + 0.5 = 100.5.
        assertEquals("100.5", text(costs, ResourceIds.tv_total));
    }

    @Test
    public void goodsPickUpListShowsItsTasks() throws Exception { // nothing fills it yet
        loginAs("13800000001", "123456");
        ServiceGetGoodsActivity form = org.robolectric.Robolectric.buildActivity(ServiceGetGoodsActivity.class).setup().get();
        form.findViewById(ResourceIds.ly_my_apply).performClick();
        // A task of type 0 with status 2 must be labelled 待派单 in a RepairTaskAdapter row. Because
        // nothing fills this list, the data is set on the adapter directly.
        com.service.bean.RepairTaskBean task = new com.service.bean.RepairTaskBean();
        task.setType(0L);
        task.setStatus(2L);
        RecyclerView list = form.findViewById(ResourceIds.rv_check_pass);
        ((com.service.adapter.RepairTaskAdapter) list.getAdapter()).setData(java.util.Collections.singletonList(task));
        assertNotNull(row(list, "待派单", -1));
    }

    @Test
    public void operationListFiltersOnATypeEvent() throws Exception { // the bus delivers off the main thread
        loginAs("13800000001", "123456");
        // A bare FragmentActivity hosts ServiceTaskOperationFragment with argument 0, so only the
        // fragment is under test, not the shell.
        androidx.fragment.app.FragmentActivity host = org.robolectric.Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        com.service.fragment.ServiceTaskOperationFragment page = new com.service.fragment.ServiceTaskOperationFragment(0);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        settle(1500);
        // MessageEvent(3, 2, "") filters the list to type 2 and hides 水泵房月检; (3, 1, "") shows it
        // again. The settle after each post lets the filtered list reach the view.
        app.event.RxBus.getInstance().post(new app.event.MessageEvent(3, 2, ""));
        settle(500);
        assertNull("a type-1 task", row(page.getView().findViewById(ResourceIds.rv_order_repair), "水泵房月检", -1));
        app.event.RxBus.getInstance().post(new app.event.MessageEvent(3, 1, ""));
        settle(500);
        assertNotNull(row(page.getView().findViewById(ResourceIds.rv_order_repair), "水泵房月检", -1));
    }

    @Test
    public void operationRowShowsEveryPatrolSlot() throws Exception {
        // Copies task 71's first patrol slot and gives the copy new start and end millis, so the
        // task has two slots.
        JsonArray slots = record("operationTasks", 71).getAsJsonArray("patrolTimes");
        JsonObject later = slots.get(0).getAsJsonObject().deepCopy();
        later.addProperty("executionStartTime", 1714554000000L);
        later.addProperty("executionEndTime", 1714557600000L);
        slots.add(later);
        loginAs("13800000001", "123456");
        androidx.fragment.app.FragmentActivity host = org.robolectric.Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        com.service.fragment.ServiceTaskOperationFragment page = new com.service.fragment.ServiceTaskOperationFragment(0);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        settle(1500);
        SimpleDateFormat f = new SimpleDateFormat("HH:mm");
        // tv_plan_time shows each slot as start - end in HH:mm, with slots separated by a comma.
        // The first slot's times are literals here and must match record 71's first slot in the
        // backend data.
        assertEquals(f.format(new Date(1714525200000L)) + " - " + f.format(new Date(1714532400000L)) + ","
                        + f.format(new Date(1714554000000L)) + " - " + f.format(new Date(1714557600000L)),
                ((TextView) row(page.getView().findViewById(ResourceIds.rv_order_repair), "水泵房月检", ResourceIds.tv_plan_time)).getText().toString());
    }

    @Test
    public void checkpointDetailSurvivesRotation() throws Exception { // no-argument constructor
        loginAs("13800000001", "123456");
        // Gson turns the backend record into an OperationTaskListBean. It is passed with type 2
        // and id 81 to open the checkpoint page.
        com.service.bean.OperationTaskListBean task = new com.google.gson.Gson().fromJson(record("operationTasks", 71), com.service.bean.OperationTaskListBean.class);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ServiceOperationDetailActivity.class).putExtra("type", 2).putExtra("id", 81).putExtra("data", task);
        org.robolectric.android.controller.ActivityController<ServiceOperationDetailActivity> c = org.robolectric.Robolectric.buildActivity(ServiceOperationDetailActivity.class, open).setup();
        settle(300);
        c.recreate();
        settle(300);
        // After recreate, every restored ServiceOperationDetailTwo must show the first dot's name,
        // 1号水泵. If no such page exists, the loop checks nothing.
        for (androidx.fragment.app.Fragment page : c.get().getSupportFragmentManager().getFragments()) {
            if (page instanceof com.service.fragment.ServiceOperationDetailTwo) {
                assertEquals("the restored page shows its task's dot", "1号水泵", text(page.getView(), ResourceIds.tv_service_type));
            }
        }
    }

    @Test
    public void operationDetailTabsSurviveRotation() throws Exception { // no-argument constructors
        loginAs("13800000001", "123456");
        com.service.bean.OperationTaskListBean task = new com.google.gson.Gson().fromJson(record("operationTasks", 71), com.service.bean.OperationTaskListBean.class);
        // Type 1 opens the task detail tab, and clicking ly_err adds the abnormal tab before the
        // rotation.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ServiceOperationDetailActivity.class).putExtra("type", 1).putExtra("data", task);
        org.robolectric.android.controller.ActivityController<ServiceOperationDetailActivity> c = org.robolectric.Robolectric.buildActivity(ServiceOperationDetailActivity.class, open).setup();
        c.get().findViewById(ResourceIds.ly_err).performClick();
        settle(300);
        c.recreate();
        settle(300);
        int pages = 0;
        for (androidx.fragment.app.Fragment page : c.get().getSupportFragmentManager().getFragments()) {
            if (page instanceof com.service.fragment.OperationDetailFragment) {
                assertEquals("水泵房月检", text(page.getView(), ResourceIds.tv_2));
                pages++;
            } else if (page instanceof com.service.fragment.OperationAbnormalFragment) {
                assertNotNull(page.getView().findViewById(ResourceIds.rv_task_item));
                pages++;
            }
        }
        // Fragments of either class are counted across the whole manager, so a duplicate instance
        // left after recreate changes the count.
        assertEquals("both restored tabs and the reopened one", 3, pages);
    }

    @Test
    public void operationListKeepsItsTypeOnRotation() throws Exception { // no-argument constructor
        loginAs("13800000001", "123456");
        org.robolectric.android.controller.ActivityController<androidx.fragment.app.FragmentActivity> c = org.robolectric.Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup();
        // The type argument 2 must survive recreate, so the restored fragment still hides the
        // type-1 task 水泵房月检.
        c.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new com.service.fragment.ServiceTaskOperationFragment(2)).commitNow();
        settle(1500);
        c.recreate();
        settle(1500);
        androidx.fragment.app.Fragment page = c.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertNull("a type-1 task", row(page.getView().findViewById(ResourceIds.rv_order_repair), "水泵房月检", -1));
    }

    @Test
    public void closedOperationListIsLetGo() throws Exception { // its bus subscription held it for good
        loginAs("13800000001", "123456");
        assertLetGoOnceRemoved(new com.service.fragment.ServiceTaskOperationFragment(0));
    }
}
