/*
 * Drives the admin and service shells under Robolectric against backend.data, whose JSON records
 * the tests read and edit in place. openRole logs in and picks a role from the mine page's popup.
 * Each test then taps views by resource id, lets the app settle, and checks both the screen and
 * what the backend now holds. List rows are found by laying a RecyclerView out in a fixed
 * 1080-pixel-wide box and searching its children for an exact text. Several tests change seed
 * records first, and a few put the values back after reading their results.
 */
package com.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.taldania.FirstPage;
import com.talletor.fzjy.AppTestBase;

import github.leavesczy.matisse.MediaResource;
import github.leavesczy.matisse.internal.MatisseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import app.res.ResourceIds;

/** The admin shell (管理端) reached from the mine page's role switch: home counts and the repair list's actions. */
@RunWith(RobolectricTestRunner.class)
public class AdminShellTest extends AppTestBase {

    /**
     * Uses the account that every admin test in this class logs in with; the three-argument form
     * does the work.
     */
    public static <T extends android.app.Activity> T openRole(String role) throws Exception {
        return openRole(role, "13800000001", "123456");
    }

    /** Logs in, opens the mine tab, taps the login type and picks the role from the popup; returns the screen it opens. */
    public static <T extends android.app.Activity> T openRole(String role, String phone, String pwd) throws Exception {
        FirstPage main = loginAs(phone, pwd);
        // the mine page checks the roles once the main page has stored the user's profile
        for (int i = 0; i < 20 && com.talletor.util.PrefsUtil.getSerializable(main, "personal_key") == null; i++) settle(250);
        // The profile poll above gives up silently after 20 tries of 250 ms; a profile that never
        // arrives shows up later as a missing role popup.
        main.findViewById(ResourceIds.ll_mine).performClick();
        settle(1000);
        // the popup exists once the role reply has arrived (up to 10 s on a loaded machine)
        PopupWindow popup = null;
        // The click is repeated on each try, so a click made before the reply is retried rather
        // than waited on; getLatestPopupWindow gives the most recent popup the application showed,
        // or null.
        for (int i = 0; i < 40 && popup == null; i++) {
            main.findViewById(ResourceIds.login_type).performClick();
            popup = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            if (popup == null) settle(250);
        }
        assertNotNull("role popup", popup);
        RecyclerView list = popup.getContentView().findViewById(ResourceIds.ry_model_list);
        // The role is matched against the popup list's rows by its whole text.
        clickRow(list, role);
        return follow(main);
    }

    /** Lays out a list and clicks the view of the row whose text contains the given text. */
    public static void clickRow(RecyclerView list, String text) {
        // Passing -1 asks row for the whole item view rather than one view inside it.
        View row = row(list, text, -1);
        assertNotNull("row " + text, row);
        row.performClick();
    }

    /** The row holding the text (and when viewId != -1, that view of the row). */
    public static View row(RecyclerView list, String text, int viewId) {
        // Measuring at exactly 1080 px wide and at most 8000 px tall, then laying out, makes the
        // RecyclerView create child views for its rows without a real window; rows beyond that
        // height are not children and so cannot be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 8000);
        // Only attached children are searched, and the first child holding a TextView whose whole
        // text equals text wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            View c = list.getChildAt(i);
            // With viewId set, the result is that id inside the matched row, or null if the row
            // has no such view.
            if (contains(c, text)) return viewId == -1 ? c : c.findViewById(viewId);
        }
        return null;
    }

    /**
     * Depth-first search that is true when v or any descendant is a TextView whose whole text
     * equals text. A row that shows a name with a trailing space does not match the bare name,
     * which is why the cleaning-tab check further down searches with the space.
     */
    public static boolean contains(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return true;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (contains(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    /** Taps the accept button of the shown ConfirmDialog. */
    public static void accept(androidx.fragment.app.FragmentActivity a) throws Exception {
        // The short settle lets the dialog fragment be added before it is looked up by tag; the
        // accept, close, confirm and audit tests below all reach their dialog through this same
        // tag.
        settle(100);
        androidx.fragment.app.Fragment d = a.getSupportFragmentManager().findFragmentByTag("call custom service");
        assertNotNull("confirm dialog", d);
        d.getView().findViewById(ResourceIds.btn_accept).performClick();
        // The longer settle after the tap gives the request and its toast time to finish before
        // callers assert on them.
        settle(1500);
    }

    /**
     * Linear scan of staff.<list> by integer id. It returns the live JsonObject, so addProperty on
     * it edits the backend's data directly. It returns null when no record has that id, as after a
     * delete. Every element needs an id field, or get("id") yields null and getAsInt throws.
     */
    public static JsonObject record(String list, int id) {
        for (JsonElement e : backend.data.getAsJsonObject("staff").getAsJsonArray(list)) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    /**
     * id must name a TextView in a; a missing view throws NullPointerException.
     */
    private String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void adminRoleOpensShellWithCommunityAndTodoCounts() throws Exception {
        AdminFirstActivity admin = openRole("管理端");
        assertNotNull("AdminFirstActivity opened", admin);
        settle(1500);
        assertTrue(text(admin, ResourceIds.tv_name).startsWith("阳光花园"));
        // Counts the seed's community-1 repairs in status 1; if, say, two such repairs exist, the
        // first tile must read "2项".
        int waiting = 0;
        for (JsonElement e : backend.data.getAsJsonObject("staff").getAsJsonArray("repairs")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("xqId").getAsInt() == 1 && r.get("status").getAsInt() == 1) waiting++;
        }
        assertEquals(waiting + "项", text(admin, ResourceIds.thing_1));
        screenshot(admin, "admin-home");
    }

    @Test
    public void communityTilePicksACommunityAndReloadsItsCounts() throws Exception {
        AdminFirstActivity admin = openRole("管理端");
        settle(1500);
        // The status is saved before repair 1 is moved to 2, and the finally block restores it
        // even when an assertion fails.
        int before = status(1);
        record("repairs", 1).addProperty("status", 2);
        try {
            admin.findViewById(ResourceIds.check_location).performClick();
            PopupWindow popup = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue("community popup shown", popup != null && popup.isShowing());
            ((android.widget.ListView) popup.getContentView().findViewById(ResourceIds.listview)).performItemClick(null, 1, 1);
            settle(1500);
            int waiting = 0;
            for (JsonElement e : backend.data.getAsJsonObject("staff").getAsJsonArray("repairs")) {
                JsonObject r = e.getAsJsonObject();
                if (r.get("xqId").getAsInt() == 1 && r.get("status").getAsInt() == 1) waiting++;
            }
            assertEquals("counts reloaded for the picked community", waiting + "项", text(admin, ResourceIds.thing_1));
        } finally {
            record("repairs", 1).addProperty("status", before);
        }
    }

    /** Opens the admin shell's task tab with repair {id} set to the given status; returns the repair list. */
    private RecyclerView repairList(AdminFirstActivity admin, int id, int status) throws Exception {
        // The status is written before the tab opens, so the list loads with it. Callers pass the
        // status that the row's buttons depend on, such as 5 for the audit buttons.
        record("repairs", id).addProperty("status", status);
        admin.findViewById(ResourceIds.ll_admin_task).performClick();
        settle(1500);
        return admin.findViewById(ResourceIds.rv_order_repair);
    }

    /**
     * The repair's address is the text that identifies its row in the task list.
     */
    private static String address(int id) {
        return record("repairs", id).get("address").getAsString();
    }

    /**
     * Read after an action to see what status the app made the backend store.
     */
    private static int status(int id) {
        return record("repairs", id).get("status").getAsInt();
    }

    @Test
    public void taskTabListsOnlyTheCommunitysRepairs() throws Exception {
        AdminFirstActivity admin = openRole("管理端");
        RecyclerView list = repairList(admin, 1, 1);
        // Repairs 1 and 4 must be listed and 5 must not, so the seed is expected to place 5 in
        // another community.
        assertNotNull(row(list, address(1), -1));
        assertNotNull(row(list, address(4), -1));
        assertNull("other community's order", row(list, address(5), -1));
        // In status 1 the pass button is GONE, not merely INVISIBLE; auditPassAndFail expects it
        // usable at status 5.
        assertEquals("no audit on a waiting order", View.GONE, row(list, address(1), ResourceIds.tv_close_pass).getVisibility());
        screenshot(admin, "admin-tasks");
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the phone's text heights, as a device lays them out
    public void taskListShowsItsOrdersAtPhoneSizeAndATouchOnARowOpensIt() throws Exception {
        AdminFirstActivity admin = openRole("管理端");
        RecyclerView list = repairList(admin, 1, 1);
        View row = null;
        // This loop keeps the last matching child, not the first as row does; with one row per
        // address both give the same view.
        for (int i = 0; i < list.getChildCount(); i++) if (contains(list.getChildAt(i), address(1))) row = list.getChildAt(i);
        assertNotNull("the order's row is laid out", row);
        View detail = row.findViewById(ResourceIds.tv_detail);
        // A zero height would mean the detail view collapsed at phone size, leaving nothing to
        // touch.
        assertTrue("row height", detail.getHeight() > 0);
        tapAt(admin, detail);
        settle(300);
        AdminTaskSecondActivity page = follow(admin);
        assertNotNull("the order's detail", page);
        settle(1500);
        assertTrue(contains(page.getWindow().getDecorView(), record("repairs", 1).get("desc").getAsString()));
        screenshot(admin, "admin-tasks-phone");
    }

    @Test
    public void homeTileOpensTheTaskTabAtItsState() throws Exception {
        AdminFirstActivity admin = openRole("管理端");
        // Repair 1 waits in state 1 and repair 2 is dispatched in state 2, so tile 1 is expected
        // to open the task tab filtered to state 1 and show only repair 1.
        record("repairs", 1).addProperty("status", 1);
        record("repairs", 2).addProperty("status", 2);
        admin.findViewById(ResourceIds.ly_thing_1).performClick();
        settle(1500);
        RecyclerView list = admin.findViewById(ResourceIds.rv_order_repair);
        assertNotNull("waiting order", row(list, address(1), -1));
        assertNull("dispatched order", row(list, address(2), -1));
        admin.findViewById(ResourceIds.tv_status_all).performClick(); // 全部: every state again
        settle(1500);
        assertNotNull("全部 lists the dispatched order", row(admin.findViewById(ResourceIds.rv_order_repair), address(2), -1));
        // Back on the home page, tile 1 filters to state 1 again; the steps that follow check that
        // 全部 chosen on another tab still holds after switching to the repair tab.
        admin.findViewById(ResourceIds.ll_admin_main).performClick();
        admin.findViewById(ResourceIds.ly_thing_1).performClick();
        settle(1500);
        admin.findViewById(ResourceIds.tv_check).performClick(); // 全部 on another tab, then back to 报修
        admin.findViewById(ResourceIds.tv_status_all).performClick();
        admin.findViewById(ResourceIds.tv_repair).performClick();
        settle(1500);
        assertNotNull("the 报修 tab lists the dispatched order", row(admin.findViewById(ResourceIds.rv_order_repair), address(2), -1));
    }

    @Test
    public void tileAfterPagingLoadsTheStateItCounts() throws Exception { // tile 5 counts state 6
        AdminFirstActivity admin = openRole("管理端");
        admin.findViewById(ResourceIds.ll_admin_task).performClick();
        settle(1500);
        admin.findViewById(ResourceIds.tv_next_pager).performClick(); // page 2 of the seed holds no state-6 order
        settle(1500);
        admin.findViewById(ResourceIds.ll_admin_main).performClick();
        // Repair 8 is expected to be the seed's state-6 order, so it must be listed once tile 5
        // loads its state after the earlier paging.
        admin.findViewById(ResourceIds.ly_thing_5).performClick();
        settle(1500);
        assertNotNull("the state-6 order", row(admin.findViewById(ResourceIds.rv_order_repair), address(8), -1));
    }

    @Test
    public void acceptingAnOrderPostsItAndToasts() throws Exception {
        AdminFirstActivity admin = openRole("管理端");
        RecyclerView list = repairList(admin, 3, 3);
        row(list, address(3), ResourceIds.tv_accept_order).performClick();
        accept(admin);
        assertEquals("接单成功！", ShadowToast.getTextOfLatestToast());
        // Accepting is expected to leave repair 3 in status 3, the status it was given before the
        // tap.
        assertEquals(3, status(3));
    }

    @Test
    public void closingAnOrderClosesIt() throws Exception {
        AdminFirstActivity admin = openRole("管理端");
        RecyclerView list = repairList(admin, 2, 2);
        row(list, address(2), ResourceIds.tv_close).performClick();
        accept(admin);
        assertEquals("关单成功！", ShadowToast.getTextOfLatestToast());
        // Closing takes repair 2 from status 2 to 11.
        assertEquals(11, status(2));
    }

    @Test
    public void confirmingADispatchedOrderCompletesIt() throws Exception {
        AdminFirstActivity admin = openRole("管理端");
        RecyclerView list = repairList(admin, 2, 2);
        row(list, address(2), ResourceIds.tv_sure).performClick();
        accept(admin);
        // Confirming takes a dispatched order from status 2 to 4.
        assertEquals(4, status(2));
    }

    @Test
    public void auditPassAndFail() throws Exception {
        AdminFirstActivity admin = openRole("管理端");
        RecyclerView list = repairList(admin, 4, 5);
        row(list, address(4), ResourceIds.tv_close_pass).performClick();
        accept(admin);
        // Status 5 is the state with audit buttons: pass moves it to 6, fail moves it back to 3.
        // The list is reopened at status 5 between the two, because the pass changed it.
        assertEquals(6, status(4));
        list = repairList(admin, 4, 5);
        row(list, address(4), ResourceIds.tv_close_unpass).performClick();
        accept(admin);
        assertEquals(3, status(4));
    }

    @Test
    public void detailShowsTheStoredOrder() throws Exception {
        AdminFirstActivity admin = openRole("管理端");
        RecyclerView list = repairList(admin, 1, 1);
        row(list, address(1), ResourceIds.tv_detail).performClick();
        AdminTaskSecondActivity detail = follow(admin);
        assertNotNull(detail);
        settle(1500);
        assertTrue(contains(detail.getWindow().getDecorView(), record("repairs", 1).get("desc").getAsString()));
        screenshot(detail, "admin-repair-detail");
    }

    @Test
    public void dispatchingToAWorkerPutsTheOrderInTheirList() throws Exception {
        AdminFirstActivity admin = openRole("管理端");
        // The worker field is removed first, so the final check proves the dispatch wrote it
        // rather than the seed.
        record("repairs", 1).remove("worker");
        RecyclerView list = repairList(admin, 1, 1);
        row(list, address(1), ResourceIds.tv_send_order).performClick();
        AdminTaskSecondActivity send = follow(admin);
        settle(1500);
        send.findViewById(ResourceIds.tv_done).performClick();
        // Done with nobody picked is rejected with a toast before any choice is made.
        assertEquals("请选择派单对象", ShadowToast.getTextOfLatestToast());
        View man = row(send.findViewById(ResourceIds.rv_list), "维修工老陈", -1);
        assertNotNull("worker row", man);
        assertNull("a 门窗维修 worker for a 水电维修 order", row(send.findViewById(ResourceIds.rv_list), "维修工小王", -1));
        checkBox(man).performClick();
        ((RecyclerView) send.findViewById(ResourceIds.rv_list)).getAdapter().notifyDataSetChanged(); // rows bound again, as after scrolling
        // The checkbox is looked up afresh after rebinding, and it must still be checked, so the
        // pick survives the views being bound again.
        assertTrue("still picked", ((android.widget.CompoundButton) checkBox(row(send.findViewById(ResourceIds.rv_list), "维修工老陈", -1))).isChecked());
        send.findViewById(ResourceIds.tv_done).performClick();
        settle(1500);
        assertEquals("派单成功", ShadowToast.getTextOfLatestToast());
        // Dispatch sets status 2, stores the picked worker's systemJyh in worker, and finishes the
        // picker screen.
        assertEquals(2, status(1));
        assertEquals("1000001", record("repairs", 1).get("worker").getAsString());
        assertTrue(send.isFinishing());
    }

    /** Opens a task tab of the admin shell; returns its list. */
    private static RecyclerView tab(AdminFirstActivity admin, int tab, int list) throws Exception {
        // Goes through the task button first, so the sub-tab click lands on the task page whatever
        // page is showing; list is the id of the RecyclerView that sub-tab fills.
        admin.findViewById(ResourceIds.ll_admin_task).performClick();
        settle(1000);
        admin.findViewById(tab).performClick();
        settle(1500);
        return admin.findViewById(list);
    }

    @Test
    public void dispatchingACleaningTaskToCleaners() throws Exception {
        // These edits come before openRole, so the first load already sees task 91 in state 1 and
        // task 92 with no inspectors.
        record("patrolTasks", 91).addProperty("state", 1);
        record("patrolTasks", 92).add("inspectorsName", new JsonArray()); // not dispatched yet
        AdminFirstActivity admin = openRole("管理端");
        RecyclerView list = tab(admin, ResourceIds.tv_clean, ResourceIds.rv_order_patrol_clean);
        assertNull("patrol task not on the cleaning tab", row(list, "夜间巡逻", -1));
        row(list, "大堂保洁", ResourceIds.tv_fil_table).performClick();
        AdminTaskSecondActivity send = follow(admin);
        settle(1500);
        assertNull("only cleaners are offered", row(send.findViewById(ResourceIds.rv_list), "维修工老陈", -1));
        checkBox(row(send.findViewById(ResourceIds.rv_list), "保洁员小刘", -1)).performClick();
        send.findViewById(ResourceIds.tv_done).performClick();
        settle(1500);
        assertEquals("派单成功", ShadowToast.getTextOfLatestToast());
        JsonObject task = record("patrolTasks", 92);
        // The cleaner's name is stored as the first inspectorsName entry, and the state stays 1
        // until the cleaner accepts.
        assertEquals("保洁员小刘", task.getAsJsonArray("inspectorsName").get(0).getAsJsonObject().get("name").getAsString());
        assertEquals("dispatched, waiting for the cleaner", 1, task.get("state").getAsInt());
        assertTrue(send.isFinishing());
        // The earlier list variable is searched again: after the picker finishes, that list
        // reloads and shows the cleaner's name with a trailing space, hence the space in the text.
        assertNotNull("the list reloads with the cleaner", row(list, "保洁员小刘 ", -1));
        task.addProperty("state", 2); // the cleaner accepts: its row hides the dispatch button
        list = tab(admin, ResourceIds.tv_clean, ResourceIds.rv_order_patrol_clean);
        assertEquals(View.GONE, row(list, "大堂保洁", ResourceIds.tv_fil_table).getVisibility());
        list = tab(admin, ResourceIds.tv_patrol, ResourceIds.rv_order_patrol_clean); // its row, reused for 夜间巡逻
        assertEquals(View.VISIBLE, row(list, "夜间巡逻", ResourceIds.tv_fil_table).getVisibility());
        // Both checks confirm that reusing the view resets the button's visibility and the name
        // instead of keeping the cleaning row's GONE and its cleaner.
        assertEquals("维修工老陈 ", ((TextView) row(list, "夜间巡逻", ResourceIds.tv_user_name)).getText().toString());
    }

    @Test
    public void deletingAPatrolTaskRemovesIt() throws Exception {
        // A deep copy of task 91 under id 99 gives the delete a record of its own and leaves the
        // seed's task untouched.
        JsonObject copy = record("patrolTasks", 91).deepCopy();
        copy.addProperty("id", 99);
        copy.addProperty("name", "临时巡逻");
        backend.data.getAsJsonObject("staff").getAsJsonArray("patrolTasks").add(copy);
        AdminFirstActivity admin = openRole("管理端");
        RecyclerView list = tab(admin, ResourceIds.tv_patrol, ResourceIds.rv_order_patrol_clean);
        // On a patrol row, tv_dh is the delete action.
        row(list, "临时巡逻", ResourceIds.tv_dh).performClick();
        settle(1500);
        // The backend loses task 99, and the reloaded list drops its row but still shows task 91.
        assertNull(record("patrolTasks", 99));
        assertNull(row(admin.findViewById(ResourceIds.rv_order_patrol_clean), "临时巡逻", -1));
        assertNotNull(row(admin.findViewById(ResourceIds.rv_order_patrol_clean), "夜间巡逻", -1));
    }

    /** Clicks the view showing the text, or its nearest ancestor that takes clicks. */
    public static void clickText(View root, String text) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
        // Unlike row, the layout height is the measured height, which is capped at 8000.
        root.layout(0, 0, 1080, root.getMeasuredHeight());
        // The found TextView must sit inside a RecyclerView item; the walk up stops at the view
        // whose parent is the RecyclerView, and without such an ancestor it fails.
        View v = find(root, text);
        assertNotNull(text, v);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        // That item is searched depth-first from its top for the first view with a click listener,
        // so the view clicked may be the item itself or another view in it.
        clickable(v).performClick();
    }

    /** The first view of an item that takes clicks. */
    static View clickable(View v) {
        // The view itself is checked before its children, so an item whose root has a listener
        // returns the root; null when nothing in the subtree has one.
        if (v.hasOnClickListeners()) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View c = clickable(((ViewGroup) v).getChildAt(i));
            if (c != null) return c;
        }
        return null;
    }

    /**
     * Same depth-first exact-text match as contains, but returns the first matching view, or null.
     */
    public static View find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    @Test
    public void appsMenuOpensGoodsApplyWhichSavesAnApplication() throws Exception {
        AdminFirstActivity admin = openRole("管理端");
        admin.findViewById(ResourceIds.ll_admin_apply).performClick();
        settle(500);
        // The first tile is expected only to toast; the second opens GoodsApplyActivity.
        clickText(admin.findViewById(ResourceIds.ry_service_child_item), "运维管理");
        assertEquals("敬请期待！", ShadowToast.getTextOfLatestToast());
        clickText(admin.findViewById(ResourceIds.ry_service_child_item), "仓库管理");
        GoodsApplyActivity apply = follow(admin);
        assertNotNull("GoodsApplyActivity opened", apply);
        settle(2000);
        // The form is expected to fill these fields from the seed's warehouse data without any
        // input.
        assertEquals("一号仓库", text(apply, ResourceIds.tv_1));
        assertEquals("电料", text(apply, ResourceIds.tv_3));
        assertEquals("工程部", text(apply, ResourceIds.tv_9));
        assertEquals("灯泡", text(apply, ResourceIds.tv_4));
        assertEquals("6900000000011", text(apply, ResourceIds.tv_2));
        ((TextView) apply.findViewById(ResourceIds.tv_7)).setText(".");
        ((TextView) apply.findViewById(ResourceIds.tv_7)).setText("2");
        // The count field gets "." before "2", so whatever handling runs on a lone dot must leave
        // the later value in place; 2 is then checked in the saved record.
        apply.findViewById(ResourceIds.btn_submit).performClick();
        settle(1500);
        assertEquals("申请成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(apply.isFinishing());
        JsonElement last = null;
        // The newest record is taken to be the last element of storeRecords.
        for (JsonElement e : backend.data.getAsJsonObject("staff").getAsJsonArray("storeRecords")) last = e;
        assertEquals("2", last.getAsJsonObject().get("goodNum").getAsString());
        assertEquals("1000001", last.getAsJsonObject().get("user").getAsString());
    }

    @Test
    public void completionFormIsCheckedThenSentForAudit() throws Exception {
        AdminFirstActivity admin = openRole("管理端");
        RecyclerView list = repairList(admin, 2, 2);
        row(list, address(2), ResourceIds.tv_fil_table).performClick();
        AdminTaskSecondActivity form = follow(admin);
        settle(500);
        form.findViewById(ResourceIds.tv_done).performClick();
        // Done on an empty form is refused before anything is sent.
        assertEquals("请填写完整表单", ShadowToast.getTextOfLatestToast());
        ((TextView) form.findViewById(ResourceIds.ed_1)).setText("更换灯管");
        ((TextView) form.findViewById(ResourceIds.ed_2)).setText("已修好");
        form.findViewById(ResourceIds.tv_add).performClick();
        ((TextView) form.findViewById(ResourceIds.ed_name)).setText("灯管");
        ((TextView) form.findViewById(ResourceIds.ed_num)).setText("1");
        // The photo is picked before done, so the posted body must carry a non-empty picture;
        // status 5 is the state that auditPassAndFail audits.
        pickPhoto(form, form.findViewById(ResourceIds.grid_view));
        form.findViewById(ResourceIds.tv_done).performClick();
        settle(1500);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(5, status(2));
        assertTrue("the picked photo is sent", lastPost().getAsJsonObject("body").get("picture").getAsString().length() > 0);
        assertTrue(form.isFinishing());
    }

    @Test
    public void deviceMonitorListsTheAreasDevices() throws Exception {
        AdminFirstActivity admin = openRole("管理端");
        settle(1000);
        admin.findViewById(ResourceIds.ly_dev).performClick();
        android.app.Activity monitor = follow(admin);
        assertNotNull(monitor);
        settle(2000);
        assertEquals("给排水", text(monitor, ResourceIds.tv_dev_type));
        // The device list must hold the first area's device but not another area's.
        assertNotNull(row(monitor.findViewById(ResourceIds.rv_dev_list), "水泵房1号水泵", -1));
        assertNull("another area's device", row(monitor.findViewById(ResourceIds.rv_dev_list), "配电房进水阀", -1));
        assertNotNull("area strip", row(monitor.findViewById(ResourceIds.rv_area), "阳光花园", -1));
        screenshot(monitor, "admin-device-monitor");
    }

    @Test
    public void acceptingAStockCheckTaskTakesItOffTheWaitingList() throws Exception {
        AdminFirstActivity admin = openRole("管理端");
        // taskStatus 1 makes the row show its tv_dh button; accepting sets 2, and the row leaves
        // the list.
        record("checkTasks", 21).addProperty("taskStatus", 1);
        RecyclerView list = tab(admin, ResourceIds.tv_check, ResourceIds.rv_order_check);
        assertEquals(View.VISIBLE, row(list, "五月库存盘点", ResourceIds.tv_dh).getVisibility());
        row(list, "五月库存盘点", ResourceIds.tv_dh).performClick();
        settle(1500);
        assertEquals(2, record("checkTasks", 21).get("taskStatus").getAsInt());
        assertNull(row(admin.findViewById(ResourceIds.rv_order_check), "五月库存盘点", -1));
    }

    @Test
    public void dispatchingADevicePlanToOperationStaff() throws Exception { // the plan's task reaches the picked worker
        JsonObject other = record("people", 13).deepCopy(); // an O&M worker on 13800000002's account, not the task's 运维员老周
        other.addProperty("id", 15);
        other.addProperty("name", "运维员小刘");
        other.addProperty("systemJyh", "1000002");
        backend.data.getAsJsonObject("staff").getAsJsonArray("people").add(other);
        record("operationTasks", 71).addProperty("state", 3); // 运维员老周 refused it, and so its plan reads
        record("devicePlans", 61).addProperty("state", 3);
        AdminFirstActivity admin = openRole("管理端");
        RecyclerView list = tab(admin, ResourceIds.tv_operation, ResourceIds.rv_order_operation);
        row(list, "水泵房月检", ResourceIds.tv_fil_table).performClick();
        AdminTaskSecondActivity send = follow(admin);
        settle(1500);
        send.findViewById(ResourceIds.tv_done).performClick();
        assertEquals("请选择派单对象", ShadowToast.getTextOfLatestToast());
        checkBox(row(send.findViewById(ResourceIds.rv_list), "运维员小刘", -1)).performClick();
        send.findViewById(ResourceIds.tv_done).performClick();
        settle(1500);
        assertEquals("派单成功", ShadowToast.getTextOfLatestToast());
        assertEquals("运维员小刘", record("devicePlans", 61).getAsJsonArray("inspectorsName").get(0).getAsJsonObject().get("name").getAsString());
        // The admin row's status text is only read here. It and the values below are asserted at
        // the end, after the added worker is removed and the states are put back, so a failing
        // check cannot leave those changes behind.
        String plan = ((TextView) row(tab(admin, ResourceIds.tv_operation, ResourceIds.rv_order_operation), "水泵房月检", ResourceIds.tv_status)).getText().toString();
        logOut(); // the admin logs out
        com.service.ServiceFirstActivity service = openRole("服务端", "13800000002", "654321");
        settle(1500);
        String count = text(service, ResourceIds.thing_6);
        service.findViewById(ResourceIds.ly_thing_6).performClick();
        settle(1500);
        View task = row(service.findViewById(ResourceIds.rv_order_operation), "水泵房月检", -1);
        // task may be null here; the click is skipped so the restore below still runs, and the
        // null is caught by the later assertion.
        if (task != null) task.findViewById(ResourceIds.tv_dh).performClick(); // 接单
        settle(1500);
        int accepted = record("devicePlans", 61).get("state").getAsInt();
        // other is removed by equality, which matches the very object added at the start.
        backend.data.getAsJsonObject("staff").getAsJsonArray("people").remove(other);
        // Puts back nickName and state 1 on both records before any assertion runs.
        record("operationTasks", 71).addProperty("nickName", "运维员老周");
        record("operationTasks", 71).addProperty("state", 1);
        record("devicePlans", 61).addProperty("state", 1);
        assertEquals("the admin's row waits for 运维员小刘", "待接单", plan);
        assertEquals("1项", count);
        assertNotNull("in the picked worker's 运维 tab", task);
        assertEquals("the worker's 接单 reaches the plan", 2, accepted);
    }

    @Test
    public void stockCheckResultIsRecorded() throws Exception {
        AdminFirstActivity admin = openRole("管理端");
        record("checkTasks", 21).addProperty("taskStatus", 1);
        RecyclerView list = tab(admin, ResourceIds.tv_check, ResourceIds.rv_order_check);
        row(list, "五月库存盘点", ResourceIds.tv_detail).performClick();
        StoreDetailActivity detail = follow(admin);
        settle(500);
        assertEquals("五月库存盘点", text(detail, ResourceIds.tv_1));
        ((TextView) detail.findViewById(ResourceIds.ed_remark)).setText("数量无误");
        detail.findViewById(ResourceIds.btn_submit).performClick();
        settle(1500);
        assertEquals(3, record("checkTasks", 21).get("taskStatus").getAsInt());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aReusedGoodsRowLeavesTheEarlierItemsCount() {
        StoreDetailActivity detail = org.robolectric.Robolectric.buildActivity(StoreDetailActivity.class).setup().get();
        RecyclerView list = detail.findViewById(ResourceIds.rv_store_item);
        com.admin.bean.StoreGoodsInfo bulbs = new com.admin.bean.StoreGoodsInfo(), fuses = new com.admin.bean.StoreGoodsInfo();
        bulbs.setGoodNum(20);
        fuses.setGoodNum(5);
        ((app.adapter.StoreGoodsAdapter) list.getAdapter()).setData(java.util.Arrays.asList(bulbs, fuses));
        // Binding one holder to item 0 and then item 1 mimics reuse; the first item's count of 20
        // must not be overwritten by anything left on the reused field.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);
        list.getAdapter().bindViewHolder(row, 1); // the row scrolled off and reused for the second item
        assertEquals(20, (int) bulbs.getGoodNum());
    }

    @Test
    public void aTenDigitGoodsCountIsCutToNineDigits() {
        StoreDetailActivity detail = org.robolectric.Robolectric.buildActivity(StoreDetailActivity.class).setup().get();
        RecyclerView list = detail.findViewById(ResourceIds.rv_store_item);
        com.admin.bean.StoreGoodsInfo bulbs = new com.admin.bean.StoreGoodsInfo();
        ((app.adapter.StoreGoodsAdapter) list.getAdapter()).setData(java.util.Collections.singletonList(bulbs));
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);
        ((TextView) row.itemView.findViewById(ResourceIds.edt_num)).setText("3000000000");
        assertEquals(300000000, (int) bulbs.getGoodNum());
    }

    @Test
    public void theRepairTaskListShowsTheTasksItIsGiven() {
        android.app.Activity host = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // The adapter is built without its second argument.
        app.adapter.RepairTaskAdapter adapter = new app.adapter.RepairTaskAdapter(host, null);
        com.admin.bean.RepairTaskBean task = new com.admin.bean.RepairTaskBean();
        task.setType(0L);
        task.setStatus(2L);
        task.setName("水管漏水");
        task.setGmtCreate("1714528800000");
        task.setAddress("阳光花园1栋101");
        task.setAppointmentTime(1714615200000L);
        adapter.setData(java.util.Collections.singletonList(task));
        assertEquals(1, adapter.getItemCount());
        RecyclerView.ViewHolder row = adapter.createViewHolder(new android.widget.FrameLayout(host), 0);
        adapter.bindViewHolder(row, 0);
        // A task of type 0 in status 2 is expected to read 待派单.
        assertEquals("待派单", ((TextView) row.itemView.findViewById(ResourceIds.tv_status)).getText().toString());
        // the row shows the task's name, creation time, place and appointed time
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        assertEquals("水管漏水", ((TextView) row.itemView.findViewById(ResourceIds.tv_task_name)).getText().toString());
        assertEquals(f.format(new java.util.Date(1714528800000L)), ((TextView) row.itemView.findViewById(ResourceIds.tv_create_time)).getText().toString());
        assertEquals("阳光花园1栋101", ((TextView) row.itemView.findViewById(ResourceIds.tv_location)).getText().toString());
        assertEquals(f.format(new java.util.Date(1714615200000L)), ((TextView) row.itemView.findViewById(ResourceIds.tv_task_time)).getText().toString());
    }

    /** Taps the add cell of a picture grid and picks one new picture in the picker. */
    public static void pickPhoto(android.app.Activity host, RecyclerView grid) throws Exception {
        // A real 50×50 PNG is written under the app's files dir, so the picked resource points at
        // an existing file.
        java.io.File photo = new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getFilesDir(), "photo.png");
        try (java.io.FileOutputStream o = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(50, 50, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, o);
        }
        // CAMERA is granted up front so the tap on the add cell is not stopped by a permission
        // request.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        // setNextResult hands the picker the single resource it is to return.
        MatisseActivity.setNextResult(java.util.Collections.singletonList(new MediaResource(android.net.Uri.fromFile(photo), photo.getPath(), "photo.png", "image/png")));
        // Cell 0 is taken as the grid's add cell; it is created and bound by hand rather than
        // through layout.
        RecyclerView.ViewHolder cell = grid.getAdapter().createViewHolder(grid, 0);
        grid.getAdapter().bindViewHolder(cell, 0);
        cell.itemView.findViewById(ResourceIds.item_image).performClick();
        // The started intent is replayed into a real MatisseActivity, and its result code and
        // intent are fed back to host, completing the pick.
        android.content.Intent pick = org.robolectric.Shadows.shadowOf(host).getNextStartedActivityForResult().intent;
        android.app.Activity picker = org.robolectric.Robolectric.buildActivity(MatisseActivity.class, pick).setup().get();
        org.robolectric.Shadows.shadowOf(host).receiveResult(pick, org.robolectric.Shadows.shadowOf(picker).getResultCode(), org.robolectric.Shadows.shadowOf(picker).getResultIntent());
        settle(1500);
    }

    /** The last request the stand-in kept in staff.posts. */
    public static JsonObject lastPost() {
        // An empty posts list makes get(-1) throw.
        JsonArray posts = backend.data.getAsJsonObject("staff").getAsJsonArray("posts");
        return posts.get(posts.size() - 1).getAsJsonObject();
    }

    /**
     * Returns the first CompoundButton found depth-first, the view itself included, or null when
     * the row has none.
     */
    public static View checkBox(View v) {
        if (v instanceof android.widget.CompoundButton) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View c = checkBox(((ViewGroup) v).getChildAt(i));
            if (c != null) return c;
        }
        return null;
    }
}
