/*
 * Tests the payment screen with Alipay selected, for three kinds of input: a single order, a list
 * of combined bills and an application map. open logs in, starts PayActivity with a single order's
 * extras, checks the amount shown and ticks the Alipay box. For single orders the backend's
 * payOrders list records what was posted, and PayTask.nextResultStatus sets the status the payment
 * call returns. A failed or unsupported payment must leave the screen open with the pay button
 * enabled, so the user can try again.
 */
package com.talletor.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Paying an order by Alipay: the order is posted to the stand-in; the pay stand-in answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest extends AppTestBase {

    private PayActivity open(String orderId) throws Exception {
        loginAs("13800000001", "123456");
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra("orderId", orderId).putExtra("totalAmount", "50.00").putExtra("xqId", "1").putExtra("type", 0);
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, i).setup().get();
        // The amount from the totalAmount extra is shown with a ￥ prefix.
        assertEquals("￥50.00", ((TextView) pay.findViewById(R.id.tv_order_money)).getText().toString());
        ((CheckBox) pay.findViewById(R.id.cb_ali)).setChecked(true);
        return pay;
    }

    private JsonObject lastOrder() {
        // Takes the last element, which is the most recently posted order; an empty list would
        // fail on index -1.
        return backend.list("payOrders").get(backend.list("payOrders").size() - 1).getAsJsonObject();
    }

    @Test
    public void unpaidAlipayOrderIsRefusedAndStaysOpen() throws Exception {
        PayActivity pay = open("7001");
        ((CheckBox) pay.findViewById(R.id.cb_ali)).setChecked(false);
        pay.findViewById(R.id.tv_pay).performClick();
        assertTrue("no method chosen: 支付 can be tapped again", pay.findViewById(R.id.tv_pay).isEnabled());
        ((CheckBox) pay.findViewById(R.id.cb_ali)).setChecked(true);
        pay.findViewById(R.id.tv_pay).performClick();
        settle(1500);
        JsonObject order = lastOrder();
        assertEquals("7001", order.get("orderId").getAsString());
        assertEquals("alipay", order.get("way").getAsString());
        // This test sets no PayTask status, and the order posted to the backend is recorded as
        // unpaid.
        assertFalse(order.get("paid").getAsBoolean());
        assertEquals("支付失败!!!", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
        assertTrue("unpaid: 支付 can be tapped again", pay.findViewById(R.id.tv_pay).isEnabled());
    }

    @Test
    public void paidAlipayOrderReturnsOk() throws Exception {
        PayActivity pay = open("7002");
        PayTask.nextResultStatus = "9000";
        pay.findViewById(R.id.tv_pay).performClick();
        settle(1500);
        // With status 9000 the screen finishes and returns RESULT_OK to its caller.
        assertTrue(pay.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
    }

    /** Combined bills (LifePayFragment's type 2) have no single order for Alipay: the user is told and can pay again. */
    @Test
    public void combinedBillsWithAlipayLeavePayUsable() throws Exception {
        loginAs("13800000001", "123456");
        java.util.ArrayList<com.miretor.bean.BillDetail> bills = new java.util.ArrayList<>();
        // Builds two bills, 801 and 802, of 15.00 each; together they make the 30.00 passed as
        // totalAmount, and the detail text counts 2 bills.
        for (long id = 801; id <= 802; id++) {
            com.miretor.bean.BillDetail bill = new com.miretor.bean.BillDetail();
            bill.setId(id);
            bill.setAmount(new java.math.BigDecimal("15.00"));
            bills.add(bill);
        }
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra("orderList", bills).putExtra("totalAmount", "30.00").putExtra("xqId", "1").putExtra("type", 2);
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, i).setup().get();
        assertEquals("合单2条", ((TextView) pay.findViewById(R.id.tv_order_detail)).getText().toString());
        ((CheckBox) pay.findViewById(R.id.cb_ali)).setChecked(true);
        pay.findViewById(R.id.tv_pay).performClick();
        settle(500);
        // Type 2 with Alipay is answered with a toast and nothing else, so the screen stays open.
        assertEquals("暂不支持该选项", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
        assertTrue("支付 can be tapped again", pay.findViewById(R.id.tv_pay).isEnabled());
    }

    /** An online application (PsOnlineFaclityApplyActivity's map) paid with Alipay is submitted. */
    @Test
    public void onlineApplicationWithAlipayIsSubmitted() throws Exception {
        loginAs("13800000001", "123456");
        java.util.Map<String, String> params = new java.util.HashMap<>();
        params.put("systemJyh", com.taldania.FirstPage.loginBean.getUsername());
        params.put("xqId", "1");
        params.put("applyId", "1");
        params.put("reason", "业主大会");
        params.put("total", "30");
        MapBean map = new MapBean();
        map.setMap(params);
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), PayActivity.class).putExtra("map", map);
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, i).setup().get();
        ((CheckBox) pay.findViewById(R.id.cb_ali)).setChecked(true);
        // records is the backend's live list, so its size before the tap tells where the new
        // record will appear, and the finally block trims anything added after that point.
        com.google.gson.JsonArray records = backend.list("pmOnlineRecords");
        int before = records.size();
        pay.findViewById(R.id.tv_pay).performClick();
        settle(1500);
        try {
            assertEquals(before + 1, records.size());
            assertEquals("业主大会", records.get(before).getAsJsonObject().get("reason").getAsString());
        } finally {
            while (records.size() > before) records.remove(records.size() - 1);
        }
    }
}
