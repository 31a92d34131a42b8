/*
 * Drives the parking-card fee flow with Robolectric against the shared backend lists that the
 * tests read and append to. open() records the sizes of pmCarFees and payOrders, logs in and
 * reaches the fee page from the property home's grid. After each test, cleanUp() trims both lists
 * back to those sizes. quote() asks for a fee, and the tests then follow it into PayActivity, the
 * records list and the plate picker.
 */
package com.talletor.fzjy.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;
import com.talletor.fzjy.app.Property.fragment.MyPullToRefreshLV;
import com.talletor.pay.PayActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Parking-card fee from the property home: a quote for plate and months, then payment; its records and query page. */
@RunWith(RobolectricTestRunner.class)
public class ParkingFeeTest extends AppTestBase {
    /**
     * Sizes taken in open() and restored by cleanUp(); both are 0 until open() runs, so each test
     * must call open() or cleanUp() would empty the lists.
     */
    private int fees, payOrders;

    @After
    public void cleanUp() {
        // Trimming removes only from the end, so it undoes appends and nothing else; e.g. 4 fees
        // before and 6 after removes indexes 5 and 4.
        JsonArray l = backend.list("pmCarFees");
        while (l.size() > fees) l.remove(l.size() - 1);
        l = backend.list("payOrders");
        while (l.size() > payOrders) l.remove(l.size() - 1);
    }

    private PsMarkingPaymentActivity open() throws Exception {
        // Sizes are taken before login and any tap, so every row the test creates lies past them.
        fees = backend.list("pmCarFees").size();
        payOrders = backend.list("payOrders").size();
        loginAs("13800000001", "123456");
        TenementServeActivity home = Robolectric.buildActivity(TenementServeActivity.class).setup().get();
        // Gives the home's startup requests time to finish before its grid is tapped.
        settle(500);
        ((GridView) home.findViewById(R.id.gridView)).performItemClick(null, 5, 5);
        // Grid position 5 opens the parking fee page, as the returned type shows.
        PsMarkingPaymentActivity fee = follow(home);
        settle(800);
        return fee;
    }

    /** Asks a quote for 浙A88888, 3 months, by tapping the amount. */
    private static void quote(PsMarkingPaymentActivity fee) throws Exception {
        ((TextView) fee.findViewById(R.id.et_plate2)).setText("浙A88888");
        ((TextView) fee.findViewById(R.id.et_mom)).setText("3");
        fee.findViewById(R.id.et_reason).performClick(); // tapping the amount asks for a quote
        settle(1000);
    }

    @Test
    public void quotedParkingFeeGoesToPayment() throws Exception {
        PsMarkingPaymentActivity fee = open();
        quote(fee);
        // The quote for 3 months comes back into the amount field as the two-decimal string
        // "300.00".
        assertEquals("300.00", ((TextView) fee.findViewById(R.id.et_reason)).getText().toString());
        JsonArray l = backend.list("pmCarFees");
        // The newest pmCarFees row is the quote just made, tied to account 1000001.
        JsonObject quote = l.get(l.size() - 1).getAsJsonObject();
        assertEquals("浙A88888", quote.get("plateNo").getAsString());
        assertEquals("1000001", quote.get("systemJyh").getAsString());

        fee.findViewById(R.id.btn_pay).performClick();
        // Pops the started intent; the pay page must get the quote's orderNo as orderId and the
        // same amount string as totalAmount.
        Intent pay = shadowOf(fee).getNextStartedActivityForResult().intent;
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(quote.get("orderNo").getAsString(), pay.getStringExtra("orderId"));
        assertEquals("300.00", pay.getStringExtra("totalAmount"));
        // Builds the pay page from that very intent to check the order number reaches its detail
        // line.
        PayActivity payPage = Robolectric.buildActivity(PayActivity.class, pay).setup().get();
        assertEquals(quote.get("orderNo").getAsString(), ((TextView) payPage.findViewById(R.id.tv_order_detail)).getText().toString());
    }

    @Test
    public void recordsAndQueryPagesOpenFromTheFeePage() throws Exception {
        PsMarkingPaymentActivity fee = open();
        quote(fee);
        // Alipay fails (the pay stand-in answers unpaid): the order stays unpaid in the records
        fee.findViewById(R.id.btn_pay).performClick();
        // The intent is popped here, inline, since getNextStartedActivityForResult removes it and
        // a second call would not return it.
        PayActivity payPage = Robolectric.buildActivity(PayActivity.class, shadowOf(fee).getNextStartedActivityForResult().intent).setup().get();
        ((CheckBox) payPage.findViewById(R.id.cb_ali)).setChecked(true);
        payPage.findViewById(R.id.tv_pay).performClick();
        settle(1500);
        // After the failed payment the test goes on from the fee page, whose order stays unpaid.
        assertEquals("支付失败!!!", ShadowToast.getTextOfLatestToast());
        fee.findViewById(R.id.head_rightext).performClick();
        // head_rightext on the fee page opens the payment records.
        PsMarkingPaymentRecordActivity records = follow(fee);
        settle(800);
        ListView lv = ((MyPullToRefreshLV) records.findViewById(R.id.refresh_list)).getRefreshableView();
        // Binds the adapter's last position directly; the new order is expected there, shown with
        // the amount as 300.0 rather than the quote's 300.00.
        ViewGroup row = (ViewGroup) lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv);
        assertEquals("浙A88888  ￥300.0", ((TextView) row.getChildAt(0)).getText().toString());
        // The row's second line ends with two spaces and the unpaid status.
        assertTrue(((TextView) row.getChildAt(1)).getText().toString().endsWith("  未支付"));

        // tv_payment_query opens the query page, recognised by its title string.
        fee.findViewById(R.id.tv_payment_query).performClick();
        PsMarkingPaymentPayActivity query = follow(fee);
        assertNotNull(query);
        assertEquals(query.getString(R.string.ps_mp_title), ((TextView) query.findViewById(R.id.head_title)).getText().toString());
    }

    @Test
    public void pickedPlateDropsTheOldQuote() throws Exception {
        JsonObject car = new JsonObject(); // a second car of mine, offered by the plate picker
        car.addProperty("systemJyh", "1000001");
        car.addProperty("carNumber", "浙B12345");
        // Added before open() so the plate picker can offer it; pmCars is not covered by
        // cleanUp(), hence the finally below.
        backend.list("pmCars").add(car);
        try {
            PsMarkingPaymentActivity fee = open();
            quote(fee); // 浙A88888
            // imgCar2 opens a popup list, and row 0 is tapped; the final assertion requires that
            // row to be 浙B12345.
            fee.findViewById(R.id.imgCar2).performClick();
            ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listview)).performItemClick(null, 0, 0);
            // Two pay taps with a settle between them; only the second one's intent is read, and
            // its order must carry the picked plate, not 浙A88888.
            fee.findViewById(R.id.btn_pay).performClick();
            settle(1000);
            fee.findViewById(R.id.btn_pay).performClick();
            Intent pay = shadowOf(fee).getNextStartedActivityForResult().intent;
            // Looks the order up by orderNo instead of taking the last row, so it checks exactly
            // the order sent to payment.
            assertEquals("浙B12345", backend.find("pmCarFees", "orderNo", pay.getStringExtra("orderId")).get("plateNo").getAsString());
        } finally {
            backend.list("pmCars").remove(car);
        }
    }
}
