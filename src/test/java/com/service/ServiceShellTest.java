/*
 * Tests the service worker's shell ServiceFirstActivity, opened through openRole with the role
 * 服务端, against records under staff in backend.data. Each test edits fields such as status, worker,
 * state or taskStatus through record, opens a tab and then checks list rows, toasts and the edited
 * record. row returns a row's view or one of its children, or null, and accept confirms the dialog
 * the tap shows. myOrders and openTasks recount the same data, so tile numbers are compared with
 * the data rather than fixed values. Two tests log out and reopen the shell as 13800000002 to
 * check what another worker sees.
 */
package com.service;

import static com.admin.AdminShellTest.accept;
import static com.admin.AdminShellTest.openRole;
import static com.admin.AdminShellTest.record;
import static com.admin.AdminShellTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talletor.fzjy.AppTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.res.ResourceIds;

/** The service worker's shell (服务端) reached from the mine page's role switch: home counts and my repair orders. */
@RunWith(RobolectricTestRunner.class)
public class ServiceShellTest extends AppTestBase {

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Gives repair {id} to worker 1000001 with the status and opens the task tab; returns the repair list. */
    private static RecyclerView myRepairs(ServiceFirstActivity service, int id, int status) throws Exception {
        // Status and worker are written before the task tab is clicked, so the list loaded by that
        // click already reflects them.
        record("repairs", id).addProperty("status", status);
        record("repairs", id).addProperty("worker", "1000001");
        service.findViewById(ResourceIds.ll_service_task).performClick();
        settle(1500);
        return service.findViewById(ResourceIds.rv_order_repair);
    }

    /** How many open (state 1) tasks of 阳光花园 a staff list of the stand-in holds. */
    private static int openTasks(String list) {
        int n = 0;
        // Reads the named array under staff directly; an entry counts only when both its xqId and
        // its state read as 1.
        for (JsonElement e : backend.data.getAsJsonObject("staff").getAsJsonArray(list)) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("xqId").getAsInt() == 1 && t.get("state").getAsInt() == 1) n++;
        }
        return n;
    }

    /** How many repair orders of mine in 阳光花园 the stand-in holds in the given states. */
    private static int myOrders(int... states) {
        int n = 0;
        for (JsonElement e : backend.data.getAsJsonObject("staff").getAsJsonArray("repairs")) {
            JsonObject r = e.getAsJsonObject();
            // Orders with no worker field, another worker or another community are skipped before
            // any state is compared.
            if (!r.has("worker") || !"1000001".equals(r.get("worker").getAsString()) || r.get("xqId").getAsInt() != 1) continue;
            // An order matches at most one of distinct states, so myOrders(1, 2) counts an order
            // in status 2 once; a state passed twice would count it twice.
            for (int st : states) if (r.get("status").getAsInt() == st) n++;
        }
        return n;
    }

    private static String name(int id) {
        return record("repairs", id).get("name").getAsString();
    }

    @Test
    public void serviceRoleOpensShellWithMyCounts() throws Exception { // counts every order of mine, past the first 10
        // Task 91 is opened (state 1) and copied as 98. The copy takes task 92's inspectorsName,
        // so it differs from 91 only in id, name and who is assigned, and thing_4 must leave it
        // out.
        record("patrolTasks", 91).addProperty("state", 1);
        JsonObject other = record("patrolTasks", 91).deepCopy(); // an open patrol task dispatched to 保洁员小刘, not to me
        other.addProperty("id", 98);
        other.addProperty("name", "楼道巡逻");
        other.add("inspectorsName", record("patrolTasks", 92).get("inspectorsName"));
        backend.data.getAsJsonObject("staff").getAsJsonArray("patrolTasks").add(other);
        ServiceFirstActivity service = openRole("服务端");
        assertNotNull("ServiceFirstActivity opened", service);
        settle(1500);
        // thing_1 must equal my status-3 orders and thing_2 my status-1 and status-2 orders, both
        // recounted from the data.
        assertEquals(String.valueOf(myOrders(3)), text(service, ResourceIds.thing_1));
        assertEquals(String.valueOf(myOrders(1, 2)), text(service, ResourceIds.thing_2));
        // The tile appends 项 to the count; for example, two open purifier tasks in community 1
        // read 2项.
        assertEquals(openTasks("purifierTasks") + "项", text(service, ResourceIds.thing_8));
        // The patrol tile text is saved now and compared at the end with the number of rows on the
        // patrol tab.
        String patrol = text(service, ResourceIds.thing_4);
        screenshot(service, "service-home");
        service.findViewById(ResourceIds.ly_bxby).performClick(); // the service home's shortcuts
        com.admin.AdminTaskScreensTest.assertOpensRepairMenu(service);
        service.findViewById(ResourceIds.ly_door).performClick();
        // ly_door only starts DoorActivity; the test checks the class of the next started intent
        // without following it.
        assertEquals(com.ralroria.DoorActivity.class.getName(), org.robolectric.Shadows.shadowOf(service).getNextStartedActivity().getComponent().getClassName());
        service.findViewById(ResourceIds.ly_task).performClick();
        settle(1000);
        assertNotNull(service.findViewById(ResourceIds.rv_order_repair));
        assertEquals("what my patrol tab lists", tab(service, ResourceIds.tv_patrol, ResourceIds.rv_order_patrol_clean).getAdapter().getItemCount() + "项", patrol);
        backend.data.getAsJsonObject("staff").getAsJsonArray("patrolTasks").remove(other);
    }

    @Test
    public void taskTabListsOnlyMyRepairs() throws Exception {
        ServiceFirstActivity service = openRole("服务端");
        // Order 5 has its worker cleared so it must be absent, while order 3 is given status 3 and
        // worker 1000001 so it must appear.
        record("repairs", 5).addProperty("worker", "");
        RecyclerView list = myRepairs(service, 3, 3);
        assertNotNull(row(list, name(3), -1));
        assertNull("not my order", row(list, name(5), -1));
        // tv_pager_tip shows the current page over the page count; with 10 a page, 11 to 20 orders
        // of mine give 1/2.
        assertEquals("1/2", text(service, ResourceIds.tv_pager_tip)); // more than 10 orders of mine, 10 a page
        screenshot(service, "service-tasks");
    }

    @Test
    public void acceptedTileOpensMyAcceptedOrders() throws Exception {
        ServiceFirstActivity service = openRole("服务端");
        // ly_thing_1 opens the repair list limited to my accepted orders. Order 2 and order 16
        // must be absent, and the count must equal myOrders(3).
        service.findViewById(ResourceIds.ly_thing_1).performClick();
        settle(1500);
        RecyclerView list = service.findViewById(ResourceIds.rv_order_repair);
        assertNotNull("accepted order", row(list, name(3), -1));
        assertNull("waiting order", row(list, name(2), -1));
        assertNull("my order of another community", row(list, name(16), -1));
        assertEquals("every accepted order of mine, past the first page", myOrders(3), list.getAdapter().getItemCount());
    }

    @Test
    public void patrolAndOperationTilesOpenTheTasksTheyCount() throws Exception {
        ServiceFirstActivity service = openRole("服务端");
        // After the patrol tile, ll_service_main returns to the home screen before ly_thing_6
        // opens the operation tasks.
        service.findViewById(ResourceIds.ly_thing_4).performClick(); // the task tab's first open
        settle(1500);
        assertNotNull("patrol task", row(service.findViewById(ResourceIds.rv_order_patrol_clean), "夜间巡逻", -1));
        service.findViewById(ResourceIds.ll_service_main).performClick();
        service.findViewById(ResourceIds.ly_thing_6).performClick();
        settle(1500);
        assertNotNull("operation task", row(service.findViewById(ResourceIds.rv_order_operation), "水泵房月检", -1));
        logOut(); // 老陈 logs out
        // As 13800000002, the operation tile reads 0项 and tapping it lists no 水泵房月检.
        service = openRole("服务端", "13800000002", "654321"); // 保洁员小刘 neither counts nor lists 运维员老周's task
        settle(1500);
        assertEquals("0项", text(service, ResourceIds.thing_6));
        service.findViewById(ResourceIds.ly_thing_6).performClick();
        settle(1500);
        assertNull(row(service.findViewById(ResourceIds.rv_order_operation), "水泵房月检", -1));
    }

    @Test
    public void refusingAnOrderGivesItBack() throws Exception {
        ServiceFirstActivity service = openRole("服务端");
        RecyclerView list = myRepairs(service, 2, 2);
        // On a status-2 order, tv_dh refuses it. After confirming, status goes back to 1 and
        // worker becomes empty, so the order drops off my list.
        row(list, name(2), ResourceIds.tv_dh).performClick();
        accept(service);
        assertEquals("已拒绝接单", ShadowToast.getTextOfLatestToast());
        assertEquals(1, record("repairs", 2).get("status").getAsInt());
        assertEquals("", record("repairs", 2).get("worker").getAsString());
        assertNull("left my list", row(service.findViewById(ResourceIds.rv_order_repair), name(2), -1));
    }

    @Test
    public void completingAnAcceptedOrderSendsItToAudit() throws Exception {
        ServiceFirstActivity service = openRole("服务端");
        // Order 4 is set to status 5 and given to me, so a row of the waiting-for-audit kind
        // exists in the list.
        record("repairs", 4).addProperty("status", 5);
        record("repairs", 4).addProperty("worker", "1000001");
        RecyclerView list = myRepairs(service, 3, 3);
        // the row of the order waiting for audit (no 完成, no 修改合同), reused as the list recycles it for the accepted order
        RecyclerView.ViewHolder reused = list.findContainingViewHolder(row(list, name(4), -1));
        // Rebinding order 4's holder to order 3's position mimics recycling; tv_sure and tv_dh
        // must become visible again for the accepted order.
        list.getAdapter().bindViewHolder(reused, list.getChildAdapterPosition(row(list, name(3), -1)));
        assertEquals(android.view.View.VISIBLE, reused.itemView.findViewById(ResourceIds.tv_sure).getVisibility());
        assertEquals(android.view.View.VISIBLE, reused.itemView.findViewById(ResourceIds.tv_dh).getVisibility());
        reused.itemView.findViewById(ResourceIds.tv_dh).performClick();
        accept(service);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        // Confirming tv_dh on an accepted order (status 3) sets its status to 5.
        assertEquals(5, record("repairs", 3).get("status").getAsInt());
    }

    /** Opens a task tab (patrol, O&M, stock check) of the shell; returns its list. */
    private static RecyclerView tab(ServiceFirstActivity service, int tab, int list) throws Exception {
        // Clicks the task section, then the given sub-tab, and returns the list found afterwards;
        // callers call it again after each action to see reloaded rows.
        service.findViewById(ResourceIds.ll_service_task).performClick();
        settle(1000);
        service.findViewById(tab).performClick();
        settle(1500);
        return service.findViewById(list);
    }

    @Test
    public void acceptingAPatrolTaskAndRefusingACleaningTask() throws Exception {
        ServiceFirstActivity service = openRole("服务端");
        // With task 91 at state 1, accepting it gives state 2, and then 完成 gives state 4.
        record("patrolTasks", 91).addProperty("state", 1);
        RecyclerView list = tab(service, ResourceIds.tv_patrol, ResourceIds.rv_order_patrol_clean);
        assertNull("cleaning task not on the patrol tab", row(list, "大堂保洁", -1));
        row(list, "夜间巡逻", ResourceIds.tv_dh).performClick();
        accept(service);
        assertEquals("操作成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(2, record("patrolTasks", 91).get("state").getAsInt());
        list = tab(service, ResourceIds.tv_patrol, ResourceIds.rv_order_patrol_clean);
        row(list, "夜间巡逻", ResourceIds.tv_sure).performClick(); // 完成 of the accepted task
        accept(service);
        assertEquals(4, record("patrolTasks", 91).get("state").getAsInt());
        // Task 92 is opened as a cleaning task but is assigned to 13800000002, so it shows up only
        // after the account switch.
        record("patrolTasks", 92).addProperty("state", 1);
        list = tab(service, ResourceIds.tv_clean, ResourceIds.rv_order_patrol_clean);
        assertNull("dispatched to 保洁员小刘, not to me (维修工老陈)", row(list, "大堂保洁", -1));
        logOut(); // 老陈 logs out
        service = openRole("服务端", "13800000002", "654321"); // 保洁员小刘
        list = tab(service, ResourceIds.tv_clean, ResourceIds.rv_order_patrol_clean);
        // Refusing with tv_fil_table sets the task's state to 0, and the row leaves the list.
        row(list, "大堂保洁", ResourceIds.tv_fil_table).performClick(); // 不接单: back to the admin to dispatch anew
        accept(service);
        assertEquals(0, record("patrolTasks", 92).get("state").getAsInt());
        assertNull("a refused task leaves the worker's list", row(list, "大堂保洁", -1));
    }

    @Test
    public void operationTaskIsAcceptedThenCompleted() throws Exception {
        ServiceFirstActivity service = openRole("服务端");
        // Operation task 71 moves from state 1 to 2 with the first tv_dh and to 已完成 with the
        // second, with no confirm dialog. Reset to state 1 and refused with tv_fil_table, it reads
        // 未接单 and its tv_dh is gone.
        record("operationTasks", 71).addProperty("state", 1);
        RecyclerView list = tab(service, ResourceIds.tv_operation, ResourceIds.rv_order_operation);
        row(list, "水泵房月检", ResourceIds.tv_dh).performClick();
        settle(1500);
        assertEquals(2, record("operationTasks", 71).get("state").getAsInt());
        list = tab(service, ResourceIds.tv_operation, ResourceIds.rv_order_operation);
        row(list, "水泵房月检", ResourceIds.tv_dh).performClick(); // 完成 reads 已完成, 不接单 reads 未接单 with no 接单
        settle(1500);
        assertEquals("已完成", ((TextView) row(service.findViewById(ResourceIds.rv_order_operation), "水泵房月检", ResourceIds.tv_status)).getText().toString());
        record("operationTasks", 71).addProperty("state", 1);
        row(tab(service, ResourceIds.tv_operation, ResourceIds.rv_order_operation), "水泵房月检", ResourceIds.tv_fil_table).performClick();
        settle(1500);
        list = service.findViewById(ResourceIds.rv_order_operation);
        assertEquals("未接单", ((TextView) row(list, "水泵房月检", ResourceIds.tv_status)).getText().toString());
        assertEquals(android.view.View.GONE, row(list, "水泵房月检", ResourceIds.tv_dh).getVisibility());
    }

    @Test
    public void acceptingAStockCheckTask() throws Exception {
        ServiceFirstActivity service = openRole("服务端");
        // With taskStatus 1 the accept button tv_dh is visible; tapping it sets taskStatus to 2
        // without a confirmation step.
        record("checkTasks", 21).addProperty("taskStatus", 1);
        RecyclerView list = tab(service, ResourceIds.tv_check, ResourceIds.rv_order_check);
        assertEquals(android.view.View.VISIBLE, row(list, "五月库存盘点", ResourceIds.tv_dh).getVisibility());
        row(list, "五月库存盘点", ResourceIds.tv_dh).performClick();
        settle(1500);
        assertEquals(2, record("checkTasks", 21).get("taskStatus").getAsInt());
    }

    @Test
    public void materialsFormOfAnAcceptedOrderIsStored() throws Exception {
        ServiceFirstActivity service = openRole("服务端");
        RecyclerView list = myRepairs(service, 3, 3);
        // tv_fil_table on an accepted repair opens the materials form in
        // ServiceTaskSecondActivity.
        row(list, name(3), ResourceIds.tv_fil_table).performClick();
        ServiceTaskSecondActivity form = follow(service);
        settle(500);
        // Submitting the empty form is refused; the test then fills content, result and one
        // material line added by tv_add before submitting again.
        form.findViewById(ResourceIds.tv_done).performClick();
        assertEquals("请填写完整表单", ShadowToast.getTextOfLatestToast());
        ((TextView) form.findViewById(ResourceIds.ed_1)).setText("修门锁");
        ((TextView) form.findViewById(ResourceIds.ed_2)).setText("已修好");
        form.findViewById(ResourceIds.tv_add).performClick();
        ((TextView) form.findViewById(ResourceIds.ed_name)).setText("门锁");
        ((TextView) form.findViewById(ResourceIds.ed_num)).setText("1");
        form.findViewById(ResourceIds.tv_done).performClick();
        settle(1500);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JsonObject last = null;
        // The loop keeps the last posts entry, the request just sent, whose body must carry the
        // content 修门锁 and repairId 3.
        for (JsonElement e : backend.data.getAsJsonObject("staff").getAsJsonArray("posts")) last = e.getAsJsonObject();
        assertEquals("修门锁", last.getAsJsonObject("body").get("content").getAsString());
        assertEquals("3", last.getAsJsonObject("body").get("repairId").getAsString());
    }

    @Test
    public void detailShowsThePassedOrder() throws Exception {
        ServiceFirstActivity service = openRole("服务端");
        RecyclerView list = myRepairs(service, 3, 3);
        // tv_detail opens the same ServiceTaskSecondActivity as a detail view, whose decor view
        // must contain 已接单 and order 3's desc and address.
        row(list, name(3), ResourceIds.tv_detail).performClick();
        ServiceTaskSecondActivity detail = follow(service);
        settle(500);
        assertNotNull(com.admin.AdminShellTest.find(detail.getWindow().getDecorView(), "已接单"));
        assertNotNull(com.admin.AdminShellTest.find(detail.getWindow().getDecorView(), record("repairs", 3).get("desc").getAsString()));
        assertNotNull("address", com.admin.AdminShellTest.find(detail.getWindow().getDecorView(), record("repairs", 3).get("address").getAsString()));
    }

    @Test
    public void appsMenuOpensGoodsApplyWithTheCommunitysStock() throws Exception {
        ServiceFirstActivity service = openRole("服务端");
        // ll_service_apply shows the apps menu. 运维管理 only toasts, while 仓库管理 opens the goods apply
        // screen listing warehouse 一号仓库 and item 灯泡.
        service.findViewById(ResourceIds.ll_service_apply).performClick();
        settle(500);
        com.admin.AdminShellTest.clickText(service.findViewById(ResourceIds.ry_service_child_item), "运维管理");
        assertEquals("敬请期待！", ShadowToast.getTextOfLatestToast());
        com.admin.AdminShellTest.clickText(service.findViewById(ResourceIds.ry_service_child_item), "仓库管理");
        ServiceGoodsApplyActivity apply = follow(service);
        assertNotNull("ServiceGoodsApplyActivity opened", apply);
        settle(2000);
        assertEquals("一号仓库", text(apply, ResourceIds.tv_1));
        assertEquals("灯泡", text(apply, ResourceIds.tv_4));
    }

    @Test
    public void refusingAStockCheckTaskTakesItOffMyList() throws Exception {
        ServiceFirstActivity service = openRole("服务端");
        record("checkTasks", 21).addProperty("taskStatus", 1);
        RecyclerView list = tab(service, ResourceIds.tv_check, ResourceIds.rv_order_check);
        // Refusing stock check 21 with tv_fil_table takes it off the reloaded list; the last line
        // then appends 13800000001 to the task's checkManPhones.
        row(list, "五月库存盘点", ResourceIds.tv_fil_table).performClick();
        settle(1500);
        assertNull(row(service.findViewById(ResourceIds.rv_order_check), "五月库存盘点", -1));
        record("checkTasks", 21).getAsJsonArray("checkManPhones").add("13800000001");
    }
}
