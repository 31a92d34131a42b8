/*
 * Drives the property bill screens end to end against the shared test backend. It covers the bills
 * list reached from the property home, one bill opened and handed to payment, and two checks built
 * on copies of the first seeded bill. Each screen after the first is taken from the intent the
 * previous one started, so every step depends on the tap before it. Bills added to the shared
 * backend list are removed in a finally block so they do not reach other tests.
 */
package com.talletor.fzjy.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;
import com.talletor.fzjy.app.Property.fragment.MyPullToRefreshLV;
import com.talletor.pay.PayActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Property bills: the list from the property home and one itemized bill sent to payment. */
@RunWith(RobolectricTestRunner.class)
public class TenementPaymentTest extends AppTestBase {

    /**
     * Runs on a fixed phone-sized screen with native graphics, so the list rows are really laid
     * out and a tap at a row's position reaches that row.
     */
    @Test
    @Config(qualifiers = "w360dp-h760dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void unpaidBillIsListedItemizedAndSentToPayment() throws Exception {
        loginAs("13800000001", "123456");
        TenementServeActivity home = Robolectric.buildActivity(TenementServeActivity.class).setup().get();
        // Gives the home screen's requests time to finish before its grid is tapped at position 1.
        settle(500);
        ((GridView) home.findViewById(R.id.gridView)).performItemClick(null, 1, 1);
        TenementPaymentActivity bills = follow(home);
        settle(800);
        ListView list = ((MyPullToRefreshLV) bills.findViewById(R.id.refresh_list)).getRefreshableView();
        // Header views are counted by the adapter too, so they are subtracted to leave only bills;
        // exactly one unpaid bill is expected from the seed.
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount());

        // Child 1 is used rather than 0 because the list's first laid-out child is its header.
        tapAt(bills, list.getChildAt(1)); // a touch on the bill's row
        // Runs main-looper tasks posted up to one second ahead, so a delayed handling of the tap
        // has started the bill screen before it is followed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TenementPaymentPayActivityT bill = follow(bills);
        // The seeded bill's items are 100.0 and 20.5, so the shown total is 100.0 + 20.5 = 120.5
        // after the currency sign.
        assertEquals("￥120.5", ((TextView) bill.findViewById(R.id.text_money)).getText().toString());
        assertEquals("物业：阳光花园", ((TextView) bill.findViewById(R.id.text_tenement)).getText().toString());

        bill.findViewById(R.id.submit_pay).performClick();
        // Robolectric records the started intent instead of opening the screen, so the payment
        // step is checked through that intent.
        android.content.Intent pay = org.robolectric.Shadows.shadowOf(bill).getNextStartedActivity();
        assertNotNull(pay);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("P202405101", pay.getStringExtra("orderId"));
        assertEquals(1, pay.getIntExtra("type", 0));
        // The payment screen is built by hand from the recorded intent, which is how its extras
        // reach it.
        PayActivity payPage = Robolectric.buildActivity(PayActivity.class, pay).setup().get();
        settle(800); // the bank order is fetched for the bill
        assertEquals("￥120.5", ((TextView) payPage.findViewById(R.id.tv_order_money)).getText().toString());
    }

    /**
     * Covers row reuse: a row view filled for a bill with items must not keep that text once it is
     * bound to a bill without items.
     */
    @Test
    public void paidBillWithoutItemsShowsNoAmountsOfAnotherBill() throws Exception {
        // Deep copies keep the first seeded bill's shape, including its two items, while leaving
        // the seed itself unchanged.
        JsonObject itemized = backend.list("pmBills").get(0).getAsJsonObject().deepCopy();
        itemized.addProperty("id", 901);
        itemized.addProperty("payStatus", 1);
        JsonObject bare = itemized.deepCopy();
        bare.addProperty("id", 902);
        bare.remove("options");
        backend.list("pmBills").add(itemized);
        // Appended after the seed, the two bills sit at adapter positions first + 1 and first + 2,
        // with the seeded bill at position first.
        backend.list("pmBills").add(bare);
        try {
            loginAs("13800000001", "123456");
            TenementPaymentActivity bills = Robolectric.buildActivity(TenementPaymentActivity.class).setup().get();
            settle(800);
            ListView list = ((MyPullToRefreshLV) bills.findViewById(R.id.refresh_list)).getRefreshableView();
            int first = list.getHeaderViewsCount();
            View row = list.getAdapter().getView(first + 1, null, list); // the paid bill with two items
            assertEquals("物业费: ￥100.0\n公摊水电: ￥20.5\n", ((TextView) row.findViewById(R.id.item_payment)).getText().toString());
            // Passing the earlier row back as the convertView makes the adapter rebind that same
            // view, as a scrolling list would.
            list.getAdapter().getView(first + 2, row, list); // the row reused for the paid bill without items
            assertEquals("", ((TextView) row.findViewById(R.id.item_payment)).getText().toString());
        } finally {
            // Removal in finally keeps the copies out of later tests even when an assertion above
            // fails.
            backend.list("pmBills").remove(itemized);
            backend.list("pmBills").remove(bare);
        }
    }

    /**
     * As doubles, 10.1 + 20.2 is 30.299999999999997, yet both the shown and the sent amount must
     * read 30.3.
     */
    @Test
    public void billWithDecimalItemsSendsAnExactTotal() throws Exception {
        JsonObject bill = backend.list("pmBills").get(0).getAsJsonObject().deepCopy();
        bill.getAsJsonArray("options").get(0).getAsJsonObject().addProperty("cost", 10.1);
        bill.getAsJsonArray("options").get(1).getAsJsonObject().addProperty("cost", 20.2);
        // The bill reaches the screen as a deserialized entity in the "entity" extra, so this test
        // needs no login and no list.
        android.content.Intent i = new android.content.Intent().putExtra("entity", new com.google.gson.Gson().fromJson(bill, com.talletor.fzjy.app.entity.PropertyPayListBeanT.class));
        TenementPaymentPayActivityT screen = Robolectric.buildActivity(TenementPaymentPayActivityT.class, i).setup().get();
        assertEquals("￥30.3", ((TextView) screen.findViewById(R.id.text_money)).getText().toString());
        screen.findViewById(R.id.submit_pay).performClick();
        // The sent total travels as a string extra and is compared as text.
        assertEquals("30.3", shadowOf(screen).getNextStartedActivity().getStringExtra("totalAmount"));
    }
}
