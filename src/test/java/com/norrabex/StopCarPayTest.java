/*
 * Runs the parking service opened through the service tab's tile and checks it against the
 * backend's lists. A car seeded in pmParkedCars is looked up by its plate. Its fee screen shows
 * the duration and passes order id and amount to PayActivity, and the history counts the account's
 * pmParkPays rows. Other tests feed a reply straight to the pay fragment's observer, recreate the
 * fee screen, and order a three-month card whose order lands in pmCardOrders. Each test first
 * records pmCardOrders' size in orders so cleanUp can trim back to it.
 */
package com.norrabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;
import com.talletor.pay.PayActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The parking service from the service tab's 停车服务 tile: the daily tab looks a plate up, its fee goes to payment,
 * the payment history; the monthly tab orders a card top-up.
 */
@RunWith(RobolectricTestRunner.class)
public class StopCarPayTest extends AppTestBase {
    /**
     * Set only by the lookup test. Elsewhere it stays null and cleanUp's remove finds nothing.
     */
    private JsonObject parked;
    /**
     * Every test sets this before acting. Left at its default of 0, cleanUp would remove every
     * card order.
     */
    private int orders;

    @After
    public void cleanUp() {
        backend.list("pmParkedCars").remove(parked);
        // Removes entries from the end until the recorded size is reached, so only orders appended
        // during the test go.
        JsonArray l = backend.list("pmCardOrders");
        while (l.size() > orders) l.remove(l.size() - 1);
    }

    private StopCarPayFragment open() throws Exception {
        // Recorded before the service opens, so any order the screen creates counts as new.
        orders = backend.list("pmCardOrders").size();
        StopCarPayFragment a = com.norrabex.fragment.LifeOnlineFragmentTest.openServiceTile("停车服务");
        settle(800);
        return a;
    }

    @Test
    public void parkedCarIsFoundPaidAndListedInHistory() throws Exception {
        parked = new JsonObject();
        parked.addProperty("carNum", "浙A12345");
        parked.addProperty("id", 77);
        parked.addProperty("prefix", "T");
        parked.addProperty("fee", 15);
        parked.addProperty("duration", 150);
        parked.addProperty("startTime", "2024-05-01 08:00:00");
        backend.list("pmParkedCars").add(parked);

        StopCarPayFragment service = open();
        String plate = "浙A12345";
        // The plate is typed one character per box: seven boxes for the seven characters of
        // 浙A12345.
        int[] boxes = {R.id.plate_number_1, R.id.plate_number_2, R.id.plate_number_3, R.id.plate_number_4,
                R.id.plate_number_5, R.id.plate_number_6, R.id.plate_number_7};
        for (int i = 0; i < boxes.length; i++) ((TextView) service.findViewById(boxes[i])).setText(plate.substring(i, i + 1));
        service.findViewById(R.id.tv_select).performClick();
        settle(1000);
        SecondActivity fee = follow(service);
        assertEquals("浙A12345", ((TextView) fee.findViewById(R.id.tv_car_num)).getText().toString());
        // A duration of 150 minutes shows as 2 hours 30 minutes: 150 / 60 = 2 and 150 % 60 = 30.
        assertEquals("2小时30分钟", ((TextView) fee.findViewById(R.id.tv_dur_time)).getText().toString());
        fee.findViewById(R.id.tv_pay).performClick();
        // The pay screen may be launched with startActivity, recorded on the application, or with
        // startActivityForResult, recorded on the fee activity's shadow, so both are tried.
        Intent pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (pay == null) pay = shadowOf(fee).getNextStartedActivityForResult().intent;
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // The extras are strings: id 77 and fee 15 arrive as "77" and "15".
        assertEquals("77", pay.getStringExtra("orderId"));
        assertEquals("15", pay.getStringExtra("totalAmount"));

        service.findViewById(R.id.iv_his).performClick();
        SecondActivity his = follow(service);
        settle(1000);
        RecyclerView rv = his.findViewById(R.id.rv_lift_pay);
        // Counts the account's past payments by splitting the JSON text on the phone pair; each
        // match adds one piece.
        int mine = backend.list("pmParkPays").toString().split("\"phone\":\"13800000001\"").length - 1;
        // A positive count is required so that the equality below cannot pass with an empty
        // history.
        assertTrue("seeded past payments", mine > 0);
        assertEquals(mine, rv.getAdapter().getItemCount());
    }

    @Test
    public void payItemsReplyFillsTheItemsAndShowsThem() throws Exception {
        orders = backend.list("pmCardOrders").size(); // for cleanUp
        StopCarPayPayFragment fragment = new StopCarPayPayFragment();
        com.talletor.fzjy.app.entity.JBaseBean<Object> reply = new com.talletor.fzjy.app.entity.JBaseBean<>();
        reply.setCode(200);
        java.util.List<Object> data = new java.util.ArrayList<>();
        data.add(java.util.Map.of("name", "临停费", "amount", 15));
        data.add(java.util.Map.of("name", "月租停车卡", "amount", 100));
        reply.setData(data);
        // The observer is driven directly with a code-200 reply holding two items, without any
        // request. Afterwards, both the fragment's items and the presenter's shown list must hold
        // two entries.
        new StopCarPayPayFragment.ItemsReplyObserver(fragment).onNext(reply);
        assertEquals(2, StopCarPayPayFragment.getItems(fragment).size());
        // shown is private, so it is read by reflection.
        java.lang.reflect.Field shown = StopCarPayPayFragment.Presenter.class.getDeclaredField("shown");
        shown.setAccessible(true);
        assertEquals(2, ((java.util.List<?>) shown.get(StopCarPayPayFragment.getPresenter(fragment))).size());
    }

    @Test
    public void feeScreenSurvivesRecreation() throws Exception {
        orders = backend.list("pmCardOrders").size(); // for cleanUp
        com.norrabex.bean.StopCarPayInfoBean fee = new com.norrabex.bean.StopCarPayInfoBean();
        fee.setCarNum("浙A12345");
        // The extras select the fee screen type and carry the bean whose plate it shows.
        ActivityController<SecondActivity> c = Robolectric.buildActivity(SecondActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SecondActivity.class).putExtra("type", "TCJFZF").putExtra("bean", fee)).setup();
        // After recreate, c.get() returns the new activity instance. The plate must therefore
        // survive into the fee fragment the system re-created.
        c.recreate(); // a rotation: the system re-creates the fee fragment
        assertEquals("浙A12345", ((TextView) c.get().findViewById(R.id.tv_car_num)).getText().toString());
    }

    @Test
    public void monthlyCardTopUpIsOrderedAndSentToPayment() throws Exception {
        StopCarPayFragment service = open();
        service.findViewById(R.id.tab_monthly).performClick();
        settle(1000);
        View month = null;
        // The monthly fragment is found by type among the activity's fragments. If none is there,
        // month stays null and the next line throws.
        for (Fragment f : service.getSupportFragmentManager().getFragments()) if (f instanceof StopCarPayMonthFragment) month = f.getView();
        assertEquals("月租停车卡", ((TextView) month.findViewById(R.id.tv_pay_item)).getText().toString());
        month.findViewById(R.id.tv_check_month).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // The month dialog is walked by child index. The content's first child is the container;
        // its child 1 wraps the NumberPicker, and its child 0 is the confirm view clicked
        // afterwards.
        ViewGroup picker = (ViewGroup) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
        ((NumberPicker) ((ViewGroup) picker.getChildAt(1)).getChildAt(0)).setValue(2); // the third month count: 3 months
        picker.getChildAt(0).performClick();
        month.findViewById(R.id.tv_select).performClick();
        settle(1000);

        JsonArray l = backend.list("pmCardOrders");
        assertTrue("the top-up order is stored", l.size() > orders);
        JsonObject order = l.get(l.size() - 1).getAsJsonObject();
        assertEquals("1000001", order.get("systemJyh").getAsString());
        // Three months are ordered, so 300 means 100 per month.
        assertEquals(300, order.get("amount").getAsInt());
        // Here the pay screen is expected through startActivityForResult on the service activity.
        Intent pay = shadowOf(service).getNextStartedActivityForResult().intent;
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // The order id handed to payment must match the id of the order just stored.
        assertEquals(order.get("id").getAsString(), pay.getStringExtra("orderId"));
        assertEquals("300", pay.getStringExtra("totalAmount"));
    }
}
