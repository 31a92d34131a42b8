/*
 * Tests topping up a car card, reached through the Mine tab, then My cars, then the top-up screen.
 * The screen lists preset counts taken from the card info. Choosing a preset, or a custom month
 * count from a picker dialog, and then tapping top-up appends an order to the backend's
 * pmCardOrders list. It then starts PayActivity with that order's id and total as extras. Choosing
 * another address from the popup makes the order carry that house's id.
 */
package com.miretor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norrabex.MineSecondCarActivity;
import com.taldania.FirstPage;
import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;
import com.talletor.pay.PayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Topping up a car card from My cars: preset counts from the card info, order stored, then payment. */
@RunWith(RobolectricTestRunner.class)
public class PayUpActivityTest extends AppTestBase {

    /**
     * Walks the navigation path with a settle after each screen loads, and fails early if the
     * top-up screen was not started.
     */
    private PayUpActivity open() throws Exception {
        FirstPage main = mineTab();
        main.findViewById(R.id.iv_mine_car).performClick();
        MineSecondCarActivity cars = follow(main);
        settle(800);
        cars.findViewById(R.id.tv_go_up_pay).performClick();
        PayUpActivity up = follow(cars);
        assertNotNull(up);
        settle(1500);
        return up;
    }

    @Test
    public void presetCountIsOrderedAndSentToPayment() throws Exception {
        PayUpActivity up = open();

        RecyclerView counts = up.findViewById(R.id.rv_car_type);
        assertEquals(4, counts.getAdapter().getItemCount());
        up.findViewById(R.id.tv_goto_up).performClick();
        // Tapping top-up with nothing selected only shows this toast; no order is stored.
        assertEquals("请先选择充值项！", ShadowToast.getTextOfLatestToast());

        // Measuring and laying out the list makes it create view holders, without which
        // findViewHolderForAdapterPosition returns null.
        counts.measure(0, 0);
        counts.layout(0, 0, 1000, 1000);
        // Position 1 is the second preset; the assertions below expect it to cost 300.
        counts.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_check).performClick();
        up.findViewById(R.id.tv_goto_up).performClick();
        settle(1000);
        JsonArray orders = backend.list("pmCardOrders");
        // The newest order is the last element, since the screen appends to the list.
        JsonObject order = orders.get(orders.size() - 1).getAsJsonObject();
        assertEquals(300, order.get("amount").getAsInt());
        assertEquals("1000001", order.get("systemJyh").getAsString());
        Intent pay = shadowOf(up).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // The payment screen receives the stored order's id and the amount as a string, so both
        // must match the order.
        assertEquals(order.get("id").getAsString(), pay.getStringExtra("orderId"));
        assertEquals("300", pay.getStringExtra("totalAmount"));
    }

    @Test
    public void customMonthsAreOrderedAtTheCardsPrice() throws Exception {
        PayUpActivity up = open();
        up.findViewById(R.id.ly_make_by_self).performClick();
        // The dialog's content root holds the picker layout: child 0 is the confirm button and
        // child 1 wraps the NumberPicker.
        android.view.ViewGroup picker = (android.view.ViewGroup) ((android.view.ViewGroup) org.robolectric.shadows.ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.content)).getChildAt(0);
        ((android.widget.NumberPicker) ((android.view.ViewGroup) picker.getChildAt(1)).getChildAt(0)).setValue(1);
        picker.getChildAt(0).performClick();  // confirm: 2 months
        up.findViewById(R.id.tv_goto_up).performClick();
        settle(1000);
        JsonArray orders = backend.list("pmCardOrders");
        JsonObject order = orders.get(orders.size() - 1).getAsJsonObject();
        // Two months are ordered for 200, so the card's price works out to 100 per month.
        assertEquals(200, order.get("amount").getAsInt());
        Intent pay = shadowOf(up).getNextStartedActivity();
        assertEquals(order.get("id").getAsString(), pay.getStringExtra("orderId"));
        assertEquals("200", pay.getStringExtra("totalAmount"));
    }

    @Test
    public void anotherAddressOrdersForThatHouse() throws Exception {
        PayUpActivity up = open();
        up.findViewById(R.id.ll_up_address).performClick();
        android.widget.ListView houses = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listview);
        // Position 1 picks the second house in the address popup; the order should then name house
        // 102.
        houses.performItemClick(null, 1, 1);
        settle(1500);
        RecyclerView counts = up.findViewById(R.id.rv_car_type);
        counts.measure(0, 0);
        counts.layout(0, 0, 1000, 1000);
        counts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_check).performClick();
        up.findViewById(R.id.tv_goto_up).performClick();
        settle(1000);
        JsonArray orders = backend.list("pmCardOrders");
        assertEquals("102", orders.get(orders.size() - 1).getAsJsonObject().get("houseId").getAsString());
    }
}
