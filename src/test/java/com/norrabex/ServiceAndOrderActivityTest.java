package com.norrabex;

import static com.norrabex.fragment.OnlineApplyFragmentTest.bound;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.norrabex.fragment.OnlineApplyFragmentTest;
import com.taldania.FirstPage;
import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;
import com.talletor.fzjy.app.activity.lifeonline.activity.CrafterPagesTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My service orders from the mine page: the maintenance orders tab lists my maintenance orders (not my property repairs) with their dates; a facility booking is cancelled. */
@RunWith(RobolectricTestRunner.class)
public class ServiceAndOrderActivityTest extends AppTestBase {

    /** 我的订单, opened from the mine tab. */
    private static ServiceAndOrderActivity myOrders(FirstPage main) throws Exception {
        main.findViewById(R.id.ll_mine).performClick();
        settle(300);
        main.findViewById(R.id.mine_service_order).performClick();
        return follow(main);
    }

    @Test
    public void myMaintenanceOrdersAreListed() throws Exception {
        JsonObject order = new JsonObject();
        order.addProperty("id", 950);
        order.addProperty("systemJyh", "1000001");
        order.addProperty("desc", "空调不制冷");
        order.addProperty("status", 1);
        order.addProperty("typeService", 1);
        order.addProperty("payStatus", 0);
        order.addProperty("createTime", System.currentTimeMillis()); // as repair/bill stores it
        backend.list("pmRepairs").add(order);
        JsonObject repair = order.deepCopy(); // a property repair as repair/bill stores it: no typeService
        repair.addProperty("id", 951);
        repair.remove("typeService");
        backend.list("pmRepairs").add(repair);

        FirstPage main = loginAs("13800000001", "123456");
        ServiceAndOrderActivity orders = myOrders(main);
        assertNotNull(orders);
        settle(1000);
        int mine = backend.list("pmRepairs").toString().split("\"systemJyh\":\"1000001\"").length - 2; // all but the property repair
        RecyclerView list = orders.findViewById(R.id.rv_service);
        assertEquals(mine, list.getAdapter().getItemCount());
        // the order's row and its detail show when it was made
        String made = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(order.get("createTime").getAsLong()));
        View row = bound(list, mine - 1).itemView;
        assertEquals(made, ((TextView) row.findViewById(R.id.tv_date_time)).getText().toString());
        row.findViewById(R.id.go_detail).performClick();
        assertEquals("有偿维保  " + made, ((TextView) follow(orders).findViewById(R.id.tv_name)).getText().toString());
        backend.list("pmRepairs").remove(order); // the property lists of later tests count the store's rows
        backend.list("pmRepairs").remove(repair);
    }

    /** A facility booked from the online-apply page is listed as applying in my orders' facilities tab and cancelled there. */
    @Test
    public void facilityBookingIsCancelledFromMyOrders() throws Exception {
        FirstPage main = loginAs("13800000001", "123456");
        SecondActivity page = OnlineApplyFragmentTest.facilityTab(main);
        bound(page.findViewById(R.id.rv_facility), 0).itemView.findViewById(R.id.tv_service_book).performClick();
        ApplyFacilityActivity booking = follow(page);
        OnlineApplyFragmentTest.wholeDay(booking);
        booking.findViewById(R.id.btn_submit).performClick();
        BookFacilityActivity confirm = follow(booking);
        ((EditText) confirm.findViewById(R.id.have_num)).setText("8");
        ((EditText) confirm.findViewById(R.id.house_title)).setText("取消的沙龙");
        confirm.findViewById(R.id.btn_submit).performClick();
        settle(1000);

        ServiceAndOrderActivity orders = myOrders(main);
        settle(1000);
        bound(orders.findViewById(R.id.ry_service_main_item), 2).itemView.findViewById(R.id.ly_service_head_item).performClick();
        settle(1000);
        RecyclerView list = orders.findViewById(R.id.rv_apply_dev);
        View row = bound(list, list.getAdapter().getItemCount() - 1).itemView;
        assertEquals("申请中", ((TextView) row.findViewById(R.id.tv_apply_status)).getText().toString());
        row.findViewById(R.id.tv_candle).performClick();
        CrafterPagesTest.accept(orders);
        row = bound(list, list.getAdapter().getItemCount() - 1).itemView;
        assertEquals("已取消", ((TextView) row.findViewById(R.id.tv_apply_status)).getText().toString());
    }
}
