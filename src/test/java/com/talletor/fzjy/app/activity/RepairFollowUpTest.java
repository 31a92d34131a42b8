/*
 * Puts one repair order into the fake backend's pmRepairs list per test and drives the owner's
 * repair list, the repairer's work-order list and the work-order detail screen. The shared order
 * field holds that JsonObject, and the tests read the app's changes straight from it after each
 * action. The @After hook takes it out of the list again so other tests see the list without it.
 * The three cases are: a finished order gets rated, a repairer marks an order done, and a closed
 * detail screen leaves the SIP manager's listener list.
 */
package com.talletor.fzjy.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;
import com.talletor.fzjy.app.Property.fragment.MyPullToRefreshLV;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Rating a finished repair from my repair list; a repairer's work orders, marked done. */
@RunWith(RobolectricTestRunner.class)
public class RepairFollowUpTest extends AppTestBase {
    /**
     * The order made by the latest seed call; assertions read the backend's updates from this same
     * object.
     */
    private JsonObject order;

    @After
    public void cleanUp() {
        // Runs after every test, whether it passed or failed, so the seeded order never stays in
        // the shared list.
        backend.list("pmRepairs").remove(order);
    }

    /**
     * Builds an order owned by account 1000001 with the given status, unrated (assessment 0), with
     * no cost and unpaid, adds it to pmRepairs and keeps it in order. The caller adds the fields
     * its case needs to the returned object.
     */
    private JsonObject seed(int id, int status) {
        order = new JsonObject();
        order.addProperty("id", id);
        order.addProperty("orderId", "R" + id);
        order.addProperty("systemJyh", "1000001");
        order.addProperty("title", "窗户关不严");
        order.addProperty("desc", "卧室窗户关不严");
        order.addProperty("status", status);
        order.addProperty("assessment", 0);
        order.addProperty("cost", 0);
        order.addProperty("pay_status", 0);
        backend.list("pmRepairs").add(order);
        return order;
    }

    @Test
    public void finishedRepairIsRated() throws Exception {
        // Status 2 with an end time makes a finished order; the same timestamp is checked on the
        // detail page below.
        seed(970, 2).addProperty("endTime", 1700000000000L); // as repair/confirm stamps it
        loginAs("13800000001", "123456");
        RepairActivity list = Robolectric.buildActivity(RepairActivity.class).setup().get();
        settle(800);
        ListView lv = ((MyPullToRefreshLV) list.findViewById(R.id.repair_lv)).getRefreshableView();
        // Counts the orders owned by 1000001 by splitting the list's JSON text on that field: n
        // matches give n+1 pieces, so subtracting one gives the count. For example, two earlier
        // orders plus the seeded one give 4 pieces, so mine = 3, and the seeded order is the last
        // one.
        int mine = backend.list("pmRepairs").toString().split("\"systemJyh\":\"1000001\"").length - 1;
        lv.performItemClick(null, mine, 0); // row 0 is the list's header: my last order sits at `mine`
        PsRepairDetailActivity detail = follow(list);
        detail.findViewById(R.id.tv_detail).performClick(); // the detail tab of a finished order holds the rating
        settle(300);
        // The expected text is built with the same formatter and pattern, so the local rendering
        // of the timestamp is not hard-coded.
        assertEquals("完成时间：" + com.talletor.util.DateTimeUtils.formatTimestamp(1700000000000L, "yyyy-MM-dd HH:mm:ss"), ((TextView) detail.findViewById(R.id.finish_time)).getText().toString());

        ((RatingBar) detail.findViewById(R.id.rating_bar)).setRating(4);
        ((TextView) detail.findViewById(R.id.et_content)).setText("师傅很专业");
        // Submits four stars and the comment together.
        detail.findViewById(R.id.tv_submit).performClick();
        settle(800);
        assertEquals("评论成功！！！", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
        // The backend writes the rating into the seeded object: assessment becomes 1, the stars
        // are stored as the string "4", and the text goes into assess.
        assertEquals(1, order.get("assessment").getAsInt());
        assertEquals("4", order.get("level").getAsString());
        assertEquals("师傅很专业", order.get("assess").getAsString());
    }

    @Test
    public void repairerMarksWorkOrderDone() throws Exception {
        seed(971, 1).addProperty("receivingJyh", "1000001");
        loginAs("13800000001", "123456");
        PsWorkOrderMainActivity orders = Robolectric.buildActivity(PsWorkOrderMainActivity.class).setup().get();
        settle(800);
        RecyclerView rv = orders.findViewById(R.id.ry_second_manager);
        // The same counting by splitting, here for orders assigned to repairer 1000001. The
        // adapter must list exactly those, with the seeded order last, at index given - 1.
        int given = backend.list("pmRepairs").toString().split("\"receivingJyh\":\"1000001\"").length - 1;
        assertEquals(given, rv.getAdapter().getItemCount());
        // Creating and binding a holder directly gives a row view to inspect and click without
        // depending on layout.
        RecyclerView.ViewHolder h = rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(given - 1));
        rv.getAdapter().bindViewHolder(h, given - 1);
        assertEquals("窗户关不严", ((TextView) h.itemView.findViewById(R.id.repairlv_title)).getText().toString());

        h.itemView.findViewById(R.id.iv_done).performClick();
        settle(800);
        // Marking it done moves the order from status 1 to 2 in the backend.
        assertEquals(2, order.get("status").getAsInt());
        rv.getAdapter().bindViewHolder(h, given - 1); // the reloaded list puts the done order in the same row
        assertEquals(View.GONE, h.itemView.findViewById(R.id.iv_done).getVisibility());
    }

    @Test
    public void closedWorkOrderDetailStopsListeningForChatMessages() throws Exception {
        seed(972, 1).addProperty("receivingJyh", "1000001");
        loginAs("13800000001", "123456");
        PsWorkOrderMainActivity orders = Robolectric.buildActivity(PsWorkOrderMainActivity.class).setup().get();
        settle(800);
        RecyclerView rv = orders.findViewById(R.id.ry_second_manager);
        // Unlike the test above, the seeded order is taken to be the last adapter item without
        // counting.
        int given = rv.getAdapter().getItemCount();
        RecyclerView.ViewHolder h = rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(given - 1));
        rv.getAdapter().bindViewHolder(h, given - 1);
        h.itemView.findViewById(R.id.repair_layout).performClick();
        // The row click only records the intent; the detail is built from it by hand so its
        // lifecycle can be driven step by step.
        android.content.Intent open = org.robolectric.Shadows.shadowOf(orders).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<PsWorkOrderDetailActivity> detail =
                Robolectric.buildActivity(PsWorkOrderDetailActivity.class, open).setup();
        assertEquals("窗户关不严", ((TextView) detail.get().findViewById(R.id.tv_name)).getText().toString());
        // Reads the private static listeners list of UbiLinphoneManager by reflection to see
        // whether the detail screen is registered.
        java.lang.reflect.Field f = org.linphone.UbiLinphoneManager.class.getDeclaredField("listeners");
        f.setAccessible(true);
        java.util.List<?> listeners = (java.util.List<?>) f.get(null);
        assertTrue(listeners.contains(detail.get()));
        // Pause, stop and destroy run in the order a closing screen goes through; after them the
        // activity must be gone from the same list object.
        detail.pause().stop().destroy();
        assertFalse("the closed screen is no longer held or told of message states", listeners.contains(detail.get()));
    }
}
