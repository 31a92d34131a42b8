/*
 * Checks the life-bill screen opened from the main page. Tests tick bills either all at once or
 * row by row, then compare the shown total and the PayActivity start intent against the bills
 * list. They also check that switching house clears what was ticked before, that a rebound month
 * keeps its tick, and that paying with nothing ticked is refused.
 */
package com.norrabex.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norrabex.SecondActivity;
import com.taldania.FirstPage;
import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;
import com.talletor.pay.PayActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Life (utility) bills from the main page: the house's unpaid bills go to payment. */
@RunWith(RobolectricTestRunner.class)
public class LifePayFragmentTest extends AppTestBase {

    private SecondActivity openFromMainPage() throws Exception {
        FirstPage main = loginAs("13800000001", "123456");
        // The second main-page item opens the bill screen for this account's house.
        main.findViewById(R.id.iv_item_2).performClick();
        SecondActivity page = follow(main);
        settle(1000);
        return page;
    }

    @Test
    public void allUnpaidBillsArePaidTogether() throws Exception {
        SecondActivity page = openFromMainPage();
        ((CheckBox) page.findViewById(R.id.cb_check)).setChecked(true);
        String total = ((TextView) page.findViewById(R.id.tv_total)).getText().toString();
        int unpaid = 0;
        java.math.BigDecimal sum = java.math.BigDecimal.ZERO;
        for (int i = 0; i < backend.list("bills").size(); i++) {
            com.google.gson.JsonObject b = backend.list("bills").get(i).getAsJsonObject();
            // Only unpaid bills of house 101 count; paid ones or other houses' bills are left out
            // of both the count and the sum.
            if (b.get("houseId").getAsInt() == 101 && !b.get("payStatus").getAsBoolean()) {
                unpaid++;
                sum = sum.add(b.get("amount").getAsBigDecimal());
            }
        }
        // compareTo ignores scale, so "300.00" and "300" count as equal where equals would not;
        // the shown text loses its prefix before it is parsed.
        assertEquals(0, sum.compareTo(new java.math.BigDecimal(total.replace("共￥", ""))));
        page.findViewById(R.id.tv_pay).performClick();
        // Clicking pay starts the activity directly; the started intent is read from the page's
        // shadow.
        Intent pay = shadowOf(page).getNextStartedActivity();
        assertNotNull(pay);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(2, pay.getIntExtra("type", 0));
        // The amount is passed as the same string as the shown total without its prefix.
        assertEquals(total.replace("共￥", ""), pay.getStringExtra("totalAmount"));
        // The order list carries one entry for each unpaid bill counted above.
        assertEquals(unpaid, ((List<?>) pay.getSerializableExtra("orderList")).size());
    }

    @Test
    public void billsTickedOneByOneArePaid() throws Exception {
        // An extra unpaid bill of 24.6 for house 101, in a month of its own.
        com.google.gson.JsonObject water = new com.google.gson.JsonObject();
        water.addProperty("id", 98);
        water.addProperty("houseId", 101);
        water.addProperty("year", 2022);
        water.addProperty("month", 12);
        water.addProperty("billName", "水费");
        water.addProperty("amount", 24.6);
        water.addProperty("payStatus", false);
        backend.list("bills").add(water);
        SecondActivity page = openFromMainPage();
        // the first two months (2022-12, 2024-6), one bill each, ticked one by one
        RecyclerView months = page.findViewById(R.id.rv_lift_pay);
        for (int i = 0; i < 2; i++) {
            ((LinearLayoutManager) months.getLayoutManager()).scrollToPositionWithOffset(i, 0);
            settle(100);
            // Ticks the first bill row in that month's own child list.
            tapAt(page, ((RecyclerView) months.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.rv_lift_pay_child)).getChildAt(0).findViewById(R.id.cb_check));
        }
        settle(100);
        // The added 24.6 is one of the two ticked bills, so the other month's bill makes up the
        // remaining 300 of the total.
        assertEquals("共￥324.6", ((TextView) page.findViewById(R.id.tv_total)).getText().toString());
        page.findViewById(R.id.tv_pay).performClick();
        Intent pay = shadowOf(page).getNextStartedActivity();
        assertNotNull(pay);
        assertEquals("324.6", pay.getStringExtra("totalAmount"));
        assertEquals(2, ((List<?>) pay.getSerializableExtra("orderList")).size());
        // house 102 (no bills): the ticks of 101 are not paid from its screen
        tapAt(page, page.findViewById(R.id.house_name));
        settle(100);
        ((android.widget.ListView) shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listview)).performItemClick(null, 1, 1);
        settle(500);
        // After the switch the total is back to zero and no month rows are shown.
        assertEquals("共￥0", ((TextView) page.findViewById(R.id.tv_total)).getText().toString());
        assertEquals(0, months.getChildCount());
        // The ticks from house 101 are not carried over, so paying here is refused.
        page.findViewById(R.id.tv_pay).performClick();
        assertEquals("请先选择账单！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTickedBillStaysTickedWhenItsMonthIsRebound() throws Exception {
        SecondActivity page = openFromMainPage();
        RecyclerView months = page.findViewById(R.id.rv_lift_pay);
        tapAt(page, ((RecyclerView) months.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_lift_pay_child)).getChildAt(0).findViewById(R.id.cb_check));
        // Rebinding builds the row again from adapter data, so the tick must be kept in the data
        // and not only in the old view.
        months.getAdapter().notifyItemChanged(0); // as when the month scrolls off and back
        settle(100);
        // Looked up again after the rebind, so this is the checkbox of the new binding.
        CheckBox tick = ((RecyclerView) months.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_lift_pay_child)).getChildAt(0).findViewById(R.id.cb_check);
        assertEquals(true, tick.isChecked());
    }

    @Test
    public void payingWithoutSelectionIsRefused() throws Exception {
        SecondActivity page = openFromMainPage();
        // Paying straight away, with nothing ticked, is refused with a toast.
        page.findViewById(R.id.tv_pay).performClick();
        assertEquals("请先选择账单！", ShadowToast.getTextOfLatestToast());
    }
}
