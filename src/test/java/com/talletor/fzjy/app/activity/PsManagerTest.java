/*
 * Covers the steward's detail pages: repair order detail with a payment reminder, advice detail
 * with a reply, and fee-reminder detail with its item breakdown and reminder history. seed()
 * appends one tracked row to a backend list, and home() records the pay-log size, logs in and
 * builds the steward home. After each test, cleanUp() removes the seeded row and trims pmPayLogs
 * back. rowShowing() finds a list row by a view's text, and send() types into the latest popup and
 * taps send.
 */
package com.talletor.fzjy.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The steward's repair orders and order detail, advice detail and fee-reminder detail. */
@RunWith(RobolectricTestRunner.class)
public class PsManagerTest extends AppTestBase {
    /**
     * The single row seed() added and the name of its list, removed in cleanUp(); JUnit 4 uses a
     * new instance per test, so it starts null each time.
     */
    private JsonObject row;
    private String rowList;
    /**
     * pmPayLogs size taken in home(); every test calls home() before it sends a reminder.
     */
    private int logs;

    private PsHouseKeeperActivity home() throws Exception {
        logs = backend.list("pmPayLogs").size();
        loginAs("13800000001", "123456");
        PsHouseKeeperActivity home = Robolectric.buildActivity(PsHouseKeeperActivity.class).setup().get();
        settle(800);
        return home;
    }

    /**
     * Skips the row removal when nothing was seeded, then trims any logs the test appended.
     */
    @After
    public void cleanUp() {
        if (row != null) backend.list(rowList).remove(row);
        JsonArray l = backend.list("pmPayLogs");
        while (l.size() > logs) l.remove(l.size() - 1);
    }

    /**
     * Only one row is tracked, so a second seed() in a test would replace row and leave the first
     * one behind after the test.
     */
    private JsonObject seed(String list, int id) {
        row = new JsonObject();
        rowList = list;
        row.addProperty("id", id);
        row.addProperty("systemJyh", "1000002");
        backend.list(list).add(row);
        return row;
    }

    /** The list's row whose view `id` shows `text`, bound. */
    private static View rowShowing(RecyclerView rv, int id, String text) {
        // Binds each position into a fresh holder and returns the first whose view with that id
        // shows the text, or null; callers that chain a click on the result throw if no row
        // matches.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(i));
            rv.getAdapter().bindViewHolder(h, i);
            if (text.equals(((TextView) h.itemView.findViewById(id)).getText().toString())) return h.itemView;
        }
        return null;
    }

    /**
     * Must follow the click that opens the popup, since it takes the application's latest popup
     * window.
     */
    private static void send(String text) throws Exception {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.edit_msg)).setText(text);
        popup.getContentView().findViewById(R.id.send_msg).performClick();
        settle(800);
    }

    private JsonObject lastLog() {
        // The newest pay log, i.e. the reminder just sent.
        JsonArray l = backend.list("pmPayLogs");
        return l.get(l.size() - 1).getAsJsonObject();
    }

    @Test
    public void repairOrderIsListedAndItsUnpaidCostReminded() throws Exception {
        // Repair 960 has status 1, cost 50 and pay_status 0, which the detail shows as accepted,
        // unpaid and ￥50.0.
        JsonObject order = seed("pmRepairs", 960);
        order.addProperty("title", "卫生间漏水");
        order.addProperty("desc", "楼上渗水");
        order.addProperty("status", 1);
        order.addProperty("cost", 50);
        order.addProperty("pay_status", 0);
        order.addProperty("receivingName", "王师傅");

        PsHouseKeeperActivity home = home();
        ((GridView) home.findViewById(R.id.gridView)).performItemClick(null, 0, 0);
        // Grid position 0 opens the repair orders list.
        PsManagerRepairActivity list = follow(home);
        settle(800);
        RecyclerView rv = list.findViewById(R.id.ry_second_manager);
        // The list shows every pmRepairs row, not only one status.
        assertEquals(backend.list("pmRepairs").size(), rv.getAdapter().getItemCount());
        View r = rowShowing(rv, R.id.repairlv_title, "卫生间漏水");
        assertNotNull("the order is listed", r);
        r.findViewById(R.id.repair_layout).performClick();

        PsManagerRepairDetailActivity detail = follow(list);
        assertEquals("已接单", ((TextView) detail.findViewById(R.id.tv_status)).getText().toString());
        // pay_status 0 gives 未支付, and cost 50 is shown as the double 50.0.
        assertEquals("未支付 ￥50.0", ((TextView) detail.findViewById(R.id.tv_pay)).getText().toString());
        assertEquals("王师傅", ((TextView) detail.findViewById(R.id.tv_repairer_name)).getText().toString());
        assertFalse("an accepted order has no finish time to show", detail.findViewById(R.id.tv_done_time).isShown());
        detail.findViewById(R.id.iv_warn_pay).performClick();
        send("维修费请及时支付");
        assertEquals("发送成功!", ShadowToast.getTextOfLatestToast());
        // pkId carries the repair's id as a string, linking the reminder to order 960.
        assertEquals("960", lastLog().get("pkId").getAsString());
        assertEquals("维修费请及时支付", lastLog().get("dectContent").getAsString());
    }

    @Test
    public void adviceDetailTakesTheStewardsReply() throws Exception {
        // Advice 961 in community 1 with status 0, shown as waiting for a reply.
        JsonObject advice = seed("pmAdvices", 961);
        advice.addProperty("adviceId", 961);
        advice.addProperty("title", "绿化带杂草");
        advice.addProperty("desc", "南门绿化带杂草多");
        advice.addProperty("xqId", "1");
        advice.addProperty("status", 0);

        PsHouseKeeperActivity home = home();
        ((GridView) home.findViewById(R.id.gridView)).performItemClick(null, 2, 2);
        PsManagerAdviceActivity list = follow(home);
        settle(800);
        // ly_item is the row's clickable area that opens the advice detail.
        rowShowing(list.findViewById(R.id.ry_second_manager), R.id.item_from_name, "绿化带杂草").findViewById(R.id.ly_item).performClick();
        PsManagerAdviceDetailActivity detail = follow(list);
        assertEquals("南门绿化带杂草多", ((TextView) detail.findViewById(R.id.tv_detail)).getText().toString());
        assertEquals("待回复", ((TextView) detail.findViewById(R.id.tv_status)).getText().toString());

        detail.findViewById(R.id.tv_do_reply).performClick();
        send("本周内清理");
        assertEquals("本周内清理", advice.get("reply").getAsString());
        assertEquals(1, advice.get("status").getAsInt());
        // After sending, the detail shows the reply itself and hides its reply button, without
        // being reopened.
        assertEquals("本周内清理", ((TextView) detail.findViewById(R.id.tv_reply_msg)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.tv_do_reply).getVisibility());
    }

    @Test
    public void feeReminderDetailShowsItemsAndCountsReminders() throws Exception {
        // No row is seeded; the test relies on the existing bill shown as 欠费120.5元.
        PsHouseKeeperActivity home = home();
        ((GridView) home.findViewById(R.id.gridView)).performItemClick(null, 1, 1);
        PsManagerPaymentActivity list = follow(home);
        settle(800);
        rowShowing(list.findViewById(R.id.ry_second_manager), R.id.item_title, "欠费120.5元").findViewById(R.id.ly_item).performClick();
        PsManagerPaymentDetailActivity detail = follow(list);
        settle(1000);
        assertEquals("5月份物业缴费", ((TextView) detail.findViewById(R.id.item_title)).getText().toString());
        // One line per fee item, formatted as "name: ￥amount" with a newline; 100.0 plus 20.5
        // gives the list's 120.5.
        assertEquals("物业费: ￥100.0\n公摊水电: ￥20.5\n", ((TextView) detail.findViewById(R.id.text_details)).getText().toString());
        assertEquals("1000001", ((TextView) detail.findViewById(R.id.tv_keeper_name)).getText().toString());
        String count = ((TextView) detail.findViewById(R.id.tv_remind_count)).getText().toString();
        // Keeps only the digits, e.g. "已催缴2次" gives 2; this works only while the text holds no
        // other digits.
        int before = Integer.parseInt(count.replaceAll("\\D", ""));

        detail.findViewById(R.id.iv_warn_pay).performClick();
        send("物业费已逾期");
        settle(800);
        assertEquals("物业费已逾期", lastLog().get("dectContent").getAsString());
        // The count text and the reminder history list both grow by one after the send.
        assertEquals("已催缴" + (before + 1) + "次", ((TextView) detail.findViewById(R.id.tv_remind_count)).getText().toString());
        assertEquals(before + 1, ((RecyclerView) detail.findViewById(R.id.ry_remind_his)).getAdapter().getItemCount());
    }
}
