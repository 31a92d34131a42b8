/*
 * Tests OnlineApplyHisActivity, reached from the main page through SecondActivity. A pending
 * online application for the user is put into the backend's pmOnlineRecords list before login. It
 * must show as one row with the pending status. Cancelling it through the confirm dialog sets the
 * stored status to 8 and the row's label to cancelled. The After method removes the record by its
 * id so it does not stay behind for other tests.
 */
package com.taltezo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norrabex.SecondActivity;
import com.taldania.FirstPage;
import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My online applications, opened from the online-application page of the main page: listed, then one cancelled. */
@RunWith(RobolectricTestRunner.class)
public class OnlineApplyHisActivityTest extends AppTestBase {

    /**
     * A pending record (status 0, recordType 2) with id 9301, the id the After method looks for.
     */
    private static JsonObject record() {
        JsonObject o = new JsonObject();
        o.addProperty("id", 9301);
        o.addProperty("systemJyh", "1000001");
        o.addProperty("xqId", "1");
        o.addProperty("status", 0);
        o.addProperty("recordType", 2);
        o.addProperty("title", "装修申请");
        o.addProperty("createTime", "2026-12-15 10:00:00");
        o.addProperty("propertyName", "物业服务中心");
        o.addProperty("startTime", "2026-12-20");
        o.addProperty("endTime", "2026-12-30");
        o.addProperty("desc", "厨房翻新");
        return o;
    }

    @After
    public void removeRecord() {
        // The loop returns right after the remove, so the iteration never continues over a list it
        // has just changed.
        for (JsonElement e : backend.list("pmOnlineRecords")) {
            if (e.getAsJsonObject().get("id").getAsInt() == 9301) {
                backend.list("pmOnlineRecords").remove(e);
                return;
            }
        }
    }

    /**
     * Lays the list out at 1080x2000 so it creates holders; the test calls it again after the
     * cancel to get the row as bound then.
     */
    private static RecyclerView.ViewHolder row(RecyclerView rv, int position) {
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 2000);
        return rv.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void applicationIsListedAndCancelled() throws Exception {
        JsonObject stored = record();
        backend.list("pmOnlineRecords").add(stored);
        FirstPage main = loginAs("13800000001", "123456");
        main.findViewById(R.id.iv_item_3).performClick();
        SecondActivity page = follow(main);
        settle(500);
        page.findViewById(R.id.iv_his).performClick();
        OnlineApplyHisActivity his = follow(page);
        assertNotNull(his);
        settle(1000);
        RecyclerView list = his.findViewById(R.id.rv_online_apply_his);
        assertEquals(1, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder h = row(list, 0);
        assertEquals("申请中", ((TextView) h.itemView.findViewById(R.id.tv_apply_status)).getText().toString());
        h.itemView.findViewById(R.id.tv_candle).performClick();
        settle(100);
        DialogFragment confirm = (DialogFragment) his.getSupportFragmentManager().findFragmentByTag("call custom service");
        confirm.getDialog().findViewById(R.id.btn_accept).performClick();
        settle(1500);
        // The test checks the very object it added, because the backend changes it in place.
        assertEquals(8, stored.get("status").getAsInt());
        // Row 0 is fetched again after a fresh layout, since the row may have been rebound with
        // the new status.
        assertEquals("已取消", ((TextView) row(list, 0).itemView.findViewById(R.id.tv_apply_status)).getText().toString());
    }
}
