/*
 * Checks water and electricity top-up against the shared backend. The screen opened from the bills
 * page shows two balances and the seeded recharge cards, refuses to order while no card is picked,
 * and on a pick stores an unpaid order before starting payment. A second test opens the top-up
 * history from the same screen's header button.
 */
package com.talletor.fzjy.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;
import com.talletor.pay.PayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Water/electricity top-up from the property bills page and its history. */
@RunWith(RobolectricTestRunner.class)
public class TopUpActivityTest extends AppTestBase {

    /**
     * Logs in, opens the bills page, follows its header button to the top-up screen and waits for
     * its data; both tests start from the screen returned here.
     */
    private TopUpActivity openTopUp() throws Exception {
        loginAs("13800000001", "123456");
        TenementPaymentActivity bills = Robolectric.buildActivity(TenementPaymentActivity.class).setup().get();
        bills.findViewById(R.id.head_rightext).performClick();
        TopUpActivity topUp = follow(bills);
        assertNotNull(topUp);
        settle(1000);
        return topUp;
    }

    @Test
    public void balancesAndCardsShownAndAnOrderGoesToPayment() throws Exception {
        TopUpActivity topUp = openTopUp();
        // Balances are shown with two decimals and the yuan suffix.
        assertEquals("20.50元", ((TextView) topUp.findViewById(R.id.tv_water)).getText().toString());
        assertEquals("88.00元", ((TextView) topUp.findViewById(R.id.tv_ele)).getText().toString());
        RecyclerView cards = topUp.findViewById(R.id.rv_top_up);
        assertEquals(2, cards.getAdapter().getItemCount());

        // With no card selected the order button only shows a toast and starts no screen.
        topUp.findViewById(R.id.tv_top_up).performClick();
        assertEquals("请选择充值项!", ShadowToast.getTextOfLatestToast());

        // Before layout the RecyclerView holds no view holders, so
        // findViewHolderForAdapterPosition would return null; measuring and laying it out creates
        // them.
        cards.measure(0, 0);
        cards.layout(0, 0, 1000, 1000);
        // Position 1 is the second card, which the assertions below expect to be stored with
        // refillCardId 2 and to cost 100.00.
        cards.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ry_layout).performClick();
        topUp.findViewById(R.id.tv_top_up).performClick();
        settle(800);
        Intent pay = shadowOf(topUp).getNextStartedActivity();
        assertNotNull(pay);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("100.00", pay.getStringExtra("totalAmount"));
        // The order number from the payment intent is looked up in the backend to prove the order
        // was stored, not only passed along.
        JsonObject order = backend.find("payOrders", "orderNo", pay.getStringExtra("orderId"));
        assertNotNull(order);
        assertEquals(2, order.get("refillCardId").getAsInt());
        assertEquals(false, order.get("paid").getAsBoolean());
    }

    @Test
    public void historyListsTheHouseRefillLog() throws Exception {
        TopUpActivity topUp = openTopUp();
        // On the top-up screen the header button id leads to the history screen instead.
        topUp.findViewById(R.id.head_rightext).performClick();
        TopBalanceActivity his = follow(topUp);
        assertNotNull(his);
        settle(800);
        assertEquals(1, ((RecyclerView) his.findViewById(R.id.rv_top_his)).getAdapter().getItemCount());
    }
}
