/*
 * Covers the property steward's home: its grid opens the advice list and the unpaid-fee list, each
 * with a popup for sending a message. The advice test seeds one advice in community 1 and one in
 * community 2, then checks that the list holds community-1 advices and that a reply updates the
 * stored advice. The fee test sends a reminder for the one unpaid bill and checks the pay log and
 * the row's reminder count.
 */
package com.talletor.fzjy.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The property steward's home: advice list with a reply, unpaid fees with a reminder. */
@RunWith(RobolectricTestRunner.class)
public class PsHouseKeeperActivityTest extends AppTestBase {

    @Test
    public void stewardRepliesToResidentAdvice() throws Exception {
        // Advice 900 from another account, in community 1, with status 0 meaning not yet replied.
        JsonObject advice = new JsonObject();
        advice.addProperty("id", 900);
        advice.addProperty("adviceId", 900);
        advice.addProperty("title", "楼道灯坏了");
        advice.addProperty("desc", "3楼楼道灯不亮");
        advice.addProperty("systemJyh", "1000002");
        advice.addProperty("xqId", "1");
        advice.addProperty("status", 0);
        advice.addProperty("createTime", System.currentTimeMillis());
        backend.list("pmAdvices").add(advice);
        JsonObject elsewhere = advice.deepCopy(); // another community's advice is not this steward's
        elsewhere.addProperty("id", 901);
        elsewhere.addProperty("xqId", "2");
        // The copy differs only in id and xqId, so it would show the same title if it were wrongly
        // listed.
        backend.list("pmAdvices").add(elsewhere);

        loginAs("13800000001", "123456");
        PsHouseKeeperActivity home = Robolectric.buildActivity(PsHouseKeeperActivity.class).setup().get();
        settle(800);
        ((GridView) home.findViewById(R.id.gridView)).performItemClick(null, 2, 2);
        // Grid position 2 opens the advice list.
        PsManagerAdviceActivity list = follow(home);
        assertNotNull(list);
        settle(800);

        RecyclerView rv = list.findViewById(R.id.ry_second_manager);
        // The copy is removed after the list has loaded but before counting, so the expected count
        // covers community-1 rows only.
        backend.list("pmAdvices").remove(elsewhere);
        // Splitting the JSON text on the exact "xqId":"1" marker gives one piece more than there
        // are matches; e.g. two community-1 advices give 3 pieces, so 2.
        assertEquals(backend.list("pmAdvices").toString().split("\"xqId\":\"1\"").length - 1, rv.getAdapter().getItemCount());
        View row = null;
        // The loop stops at the first row showing the seeded title.
        for (int i = 0; i < rv.getAdapter().getItemCount() && row == null; i++) {
            RecyclerView.ViewHolder h = rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(i));
            rv.getAdapter().bindViewHolder(h, i);
            if ("楼道灯坏了".equals(((TextView) h.itemView.findViewById(R.id.item_from_name)).getText().toString())) row = h.itemView;
        }
        assertNotNull("the advice is listed", row);
        row.findViewById(R.id.tv_do_reply).performClick();
        // The reply button opens a popup, the latest one the application knows.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.edit_msg)).setText("已安排电工维修");
        popup.getContentView().findViewById(R.id.send_msg).performClick();
        settle(800);
        // The reply and status 1 land on the seeded object itself, so the backend updates it in
        // place.
        assertEquals("已安排电工维修", advice.get("reply").getAsString());
        assertEquals(1, advice.get("status").getAsInt());
    }

    @Test
    public void stewardRemindsUnpaidBill() throws Exception {
        loginAs("13800000001", "123456");
        PsHouseKeeperActivity home = Robolectric.buildActivity(PsHouseKeeperActivity.class).setup().get();
        settle(800);
        ((GridView) home.findViewById(R.id.gridView)).performItemClick(null, 1, 1);
        // Grid position 1 opens the unpaid-fee list.
        PsManagerPaymentActivity list = follow(home);
        settle(800);
        RecyclerView rv = list.findViewById(R.id.ry_second_manager);
        // Exactly one unpaid bill belongs to this steward.
        assertEquals(1, rv.getAdapter().getItemCount());
        RecyclerView.ViewHolder h = rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(0));
        rv.getAdapter().bindViewHolder(h, 0);
        assertEquals("欠费120.5元", ((TextView) h.itemView.findViewById(R.id.item_title)).getText().toString());

        h.itemView.findViewById(R.id.tv_send_remind).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.edit_msg)).setText("请尽快缴纳物业费");
        popup.getContentView().findViewById(R.id.send_msg).performClick();
        settle(800);
        // The newest pay log records the reminder against bill 1 with the typed text.
        JsonObject log = backend.list("pmPayLogs").get(backend.list("pmPayLogs").size() - 1).getAsJsonObject();
        assertEquals("1", log.get("pkId").getAsString());
        assertEquals("请尽快缴纳物业费", log.get("dectContent").getAsString());
        // Rebinding the same holder rereads the data, so the count shows the reminder just sent.
        rv.getAdapter().bindViewHolder(h, 0);
        assertEquals("已催缴1次", ((TextView) h.itemView.findViewById(R.id.item_count_remind)).getText().toString());
    }
}
