/*
 * The first test logs in with phone 13800000003 and opens SecondActivity with type "BFYY". It
 * looks up a host by phone, picks the second of the host's two houses, fills the times and
 * applicant fields, and books. It then checks the stored pmVisitors record and the booking list
 * that opens afterwards. The second test counts the owner's passes in the backend data, then
 * checks that the pass list shows all of them and that the tv_use tab leaves only those with
 * status 1.
 */
package com.norrabex.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norrabex.MyPassCardActivity;
import com.norrabex.SecondActivity;
import com.taldania.FirstPage;
import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A visitor without a house books a visit to a resident found by phone; my bookings list it. */
@RunWith(RobolectricTestRunner.class)
public class VisitorBookFragmentTest extends AppTestBase {

    @Test
    public void visitToResidentHouseIsBooked() throws Exception {
        FirstPage main = loginAs("13800000003", "111111");
        SecondActivity page = Robolectric.buildActivity(SecondActivity.class,
                new Intent(main, SecondActivity.class).putExtra("type", "BFYY")).setup().get();
        settle(500);
        ((TextView) page.findViewById(R.id.ed_visitor_phone)).setText("13800000001");
        page.findViewById(R.id.tv_address).performClick();
        settle(800);
        // The house choices appear as a popup whose content view is the ListView itself; the host
        // found by phone has two houses.
        ListView houses = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(2, houses.getAdapter().getCount());
        // Position 1 picks the second house; the stored houseid of 102 below confirms which one
        // was sent.
        houses.performItemClick(null, 1, 1);

        // The visit runs from one hour (3600000 ms) to two hours (7200000 ms) after now, so both
        // times lie in the future whenever the test runs.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        ((TextView) page.findViewById(R.id.tv_visitor_start_time)).setText(f.format(new Date(System.currentTimeMillis() + 3600000L)));
        ((TextView) page.findViewById(R.id.tv_visitor_end_time)).setText(f.format(new Date(System.currentTimeMillis() + 7200000L)));
        ((TextView) page.findViewById(R.id.ed_visitor_name)).setText("张三");
        ((TextView) page.findViewById(R.id.ed_apply_name)).setText("王五");
        ((TextView) page.findViewById(R.id.ed_apply_phone)).setText("13800000003");
        ((TextView) page.findViewById(R.id.ed_apply_car_no)).setText("330100199001011234");
        ((TextView) page.findViewById(R.id.ed_apply_reason)).setText("拜访朋友");
        page.findViewById(R.id.tv_book).performClick();
        settle(1000);

        assertEquals("申请成功！", ShadowToast.getTextOfLatestToast());
        JsonArray visitors = backend.list("pmVisitors");
        // The booking just made is expected as the last record in the list.
        JsonObject stored = visitors.get(visitors.size() - 1).getAsJsonObject();
        assertEquals("1000003", stored.get("applicant").getAsString());
        // The host id is that of the resident whose phone, 13800000001, was typed above, not the
        // applicant's own id.
        assertEquals("1000001", stored.get("jyhidhost").getAsString());
        assertEquals(102, stored.get("houseid").getAsInt());
        assertEquals("13800000003", stored.get("ophone").getAsString());
        // A successful booking starts MyPassCardActivity from the page, which follow picks up.
        MyPassCardActivity passes = follow(page);
        assertNotNull(passes);
        settle(1000);
        androidx.recyclerview.widget.RecyclerView bookings = passes.findViewById(R.id.rv_check_pass);
        // The expected count is the number of "applicant":"1000003" matches in the serialized
        // list, taken as split pieces minus one; it includes the booking just made.
        assertEquals(visitors.toString().split("\"applicant\":\"1000003\"").length - 1, bookings.getAdapter().getItemCount());
    }

    /** The owner's passes (the data holds one unused pass he issued) are listed and the tabs filter them. */
    @Test
    public void myPassesAreListedAndFiltered() throws Exception {
        // The expected counts come from the backend data itself, so the test holds whatever passes
        // the data contains.
        int mine = 0, used = 0;
        for (com.google.gson.JsonElement e : backend.list("passes")) {
            JsonObject p = e.getAsJsonObject();
            // A pass counts as the owner's when its JSON text contains the quoted id "1000001" in
            // any field.
            if (!p.toString().contains("\"1000001\"")) continue;
            mine++;
            // Passes with status 1 are the ones expected to remain under the tv_use tab.
            if (p.get("status").getAsInt() == 1) used++;
        }
        loginAs("13800000001", "123456");
        MyPassCardActivity passes = Robolectric.buildActivity(MyPassCardActivity.class).setup().get();
        settle(1000);
        androidx.recyclerview.widget.RecyclerView list = passes.findViewById(R.id.rv_my_pass);
        // Without an owner's pass both counts would be zero and the checks below would pass
        // vacuously.
        org.junit.Assert.assertTrue("the data holds a pass of the owner", mine > 0);
        assertEquals(mine, list.getAdapter().getItemCount());
        // No settle follows the tab click, so the filtered count is expected at once.
        passes.findViewById(R.id.tv_use).performClick();
        assertEquals(used, list.getAdapter().getItemCount());
    }
}
