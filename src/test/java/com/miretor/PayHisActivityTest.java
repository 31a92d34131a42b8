/*
 * Drives the bill history screen opened from the Mine tab and checks which bills and refill cards
 * it shows. The screen loads the current year's bills for the selected house, plus one card page
 * per card type held by the backend. Picking a year in the date dialog reloads the list, and
 * picking a house from the title popup reloads it for that house. Each test adds a bill to the
 * backend list before opening the screen, and the second test removes its bill and restores the
 * shared house index when it finishes.
 */
package com.miretor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.taldania.FirstPage;
import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;

import app.picker.DateTimePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** My bills and refill cards from the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class PayHisActivityTest extends AppTestBase {

    /** The shown bill rows, each as its month and its bills' names ("6月 物业费"). */
    private static List<String> rows(PayHisActivity his) throws Exception {
        RecyclerView list = his.findViewById(R.id.rv_pay_list);
        List<String> rows = new ArrayList<>();
        // The loop bounds come from the adapter count, not the child count, because rows off
        // screen have no child view until scrolled to.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i); // a row is taller than half the screen
            settle(50);
            // The view holder exists only after the scroll and settle, so it is looked up afresh
            // for each position.
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            StringBuilder s = new StringBuilder(((TextView) row.findViewById(R.id.tv_date_month)).getText());
            RecyclerView details = row.findViewById(R.id.ry_item_his);
            // Each nested bill contributes one space and its tv_money text, so a June row with one
            // bill reads "6月 物业费".
            for (int j = 0; j < details.getChildCount(); j++) s.append(' ').append(((TextView) details.getChildAt(j).findViewById(R.id.tv_money)).getText());
            rows.add(s.toString());
        }
        return rows;
    }

    /** Picks YEAR in the year picker the date label opens. */
    private static void pickYear(PayHisActivity his, int year) throws Exception {
        his.findViewById(R.id.tv_date_month).performClick();
        // The year picker is the most recent dialog shown, opened by the click on the date label
        // above.
        DateTimePickerDialog picker = (DateTimePickerDialog) ShadowDialog.getLatestDialog();
        // Only the year is set; each of the other five fields is passed as -1.
        picker.setTime(year, -1, -1, -1, -1, -1);
        picker.findViewById(R.id.tv_ok_customize).performClick();
        // The wait lets the reload triggered by the confirm click finish before any row is read.
        settle(1000);
    }

    @Test
    public void thisYearsBillsAndTheCardsAreShownAndEachPickShowsOnlyItsBills() throws Exception {
        JsonObject bill = new JsonObject();
        bill.addProperty("id", 99);
        bill.addProperty("houseId", 101);
        // The bill is dated in the current year, so the default list shows exactly one row for it:
        // month 1, house 101.
        bill.addProperty("year", Calendar.getInstance().get(Calendar.YEAR));
        bill.addProperty("month", 1);
        bill.addProperty("billName", "物业费");
        bill.addProperty("amount", 300.0);
        bill.addProperty("payStatus", false);
        backend.list("bills").add(bill);

        FirstPage main = mineTab();
        main.findViewById(R.id.iv_mine_pay).performClick();
        PayHisActivity his = follow(main);
        assertNotNull(his);
        settle(1000);
        assertEquals(1, ((RecyclerView) his.findViewById(R.id.rv_pay_list)).getAdapter().getItemCount());
        // One pager page is expected per card type in the backend list.
        assertEquals(backend.list("pmCardTypes").size(), ((ViewPager) his.findViewById(R.id.viewpager)).getAdapter().getCount());

        // house 101's bills of 2024 (data.json), picked twice, are listed once
        pickYear(his, 2024);
        // Picking the same year a second time must replace the rows, not append them, so each
        // month still appears once.
        pickYear(his, 2024);
        // The expected order lists the later month first.
        assertEquals(List.of("6月 物业费", "5月 物业费"), rows(his));
        // a year without bills empties the list: no row is left on screen
        RecyclerView list = his.findViewById(R.id.rv_pay_list);
        pickYear(his, 2023);
        // The list is checked by child count, so the test asserts that no stale row view remains
        // on screen.
        assertEquals(0, list.getChildCount());
        // the other house, picked from the title, shows its own bills of the year (none)
        pickYear(his, 2024);
        his.findViewById(R.id.tv_title_name).performClick();
        ListView houses = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listview);
        // Position 1 is the second entry in the house popup.
        houses.performItemClick(null, 1, 1);
        settle(1000);
        assertTrue(((TextView) his.findViewById(R.id.tv_title_name)).getText().toString().endsWith("102"));
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void theHouseChosenOnTheMainPageIsShown() throws Exception {
        JsonObject bill = new JsonObject();
        bill.addProperty("id", 98);
        bill.addProperty("houseId", 102);
        bill.addProperty("year", Calendar.getInstance().get(Calendar.YEAR));
        bill.addProperty("month", 2);
        bill.addProperty("billName", "物业费");
        bill.addProperty("amount", 200.0);
        bill.addProperty("payStatus", false);
        backend.list("bills").add(bill);
        FirstPage main = mineTab();
        // The static index is read when the screen opens, so it is set before the click, and it is
        // reset in finally so later tests start from the first house.
        FirstPage.selectedHouseIndex = 1;  // the second house was chosen on the main page
        try {
            main.findViewById(R.id.iv_mine_pay).performClick();
            PayHisActivity his = follow(main);
            settle(1000);
            assertTrue(((TextView) his.findViewById(R.id.tv_title_name)).getText().toString().endsWith("102"));
            // The one row is bill 98, dated this year for house 102.
            assertEquals(1, ((RecyclerView) his.findViewById(R.id.rv_pay_list)).getAdapter().getItemCount());
        } finally {
            FirstPage.selectedHouseIndex = 0;
            // The added bill is removed so later tests in the class do not see it.
            backend.list("bills").remove(bill);
        }
    }
}
