package com.norrabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.taldania.FirstPage;
import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My service orders from the mine page (job 48): the maintenance orders tab lists my orders. */
@RunWith(RobolectricTestRunner.class)
public class ServiceAndOrderActivityTest extends AppTestBase {

    @Test
    public void myMaintenanceOrdersAreListed() throws Exception {
        JsonObject order = new JsonObject();
        order.addProperty("id", 950);
        order.addProperty("systemJyh", "1000001");
        order.addProperty("desc", "空调不制冷");
        order.addProperty("status", 1);
        order.addProperty("typeService", 1);
        order.addProperty("payStatus", 0);
        order.addProperty("gmtCreate", System.currentTimeMillis());
        backend.list("pmRepairs").add(order);

        FirstPage main = loginAs("13800000001", "123456");
        main.findViewById(R.id.ll_mine).performClick();
        settle(300);
        main.findViewById(R.id.mine_service_order).performClick();
        ServiceAndOrderActivity orders = follow(main);
        assertNotNull(orders);
        settle(1000);
        int mine = backend.list("pmRepairs").toString().split("\"systemJyh\":\"1000001\"").length - 1;
        assertEquals(mine, ((RecyclerView) orders.findViewById(R.id.rv_service)).getAdapter().getItemCount());

        // the facilities tab lists my bookings in this community, asked for by phone
        JsonObject booking = new JsonObject();
        booking.addProperty("id", 951);
        booking.addProperty("phone", "13800000001");
        booking.addProperty("xqId", 1);
        booking.addProperty("status", 0);
        backend.list("pmRoomBookings").add(booking);
        RecyclerView tabs = orders.findViewById(R.id.ry_service_main_item);
        RecyclerView.ViewHolder tab = tabs.getAdapter().createViewHolder(tabs, tabs.getAdapter().getItemViewType(2));
        tabs.getAdapter().bindViewHolder(tab, 2);
        tab.itemView.findViewById(R.id.ly_service_head_item).performClick();
        settle(1000);
        int booked = backend.list("pmRoomBookings").toString().split("\"phone\":\"13800000001\"").length - 1;
        assertEquals(booked, ((RecyclerView) orders.findViewById(R.id.rv_apply_dev)).getAdapter().getItemCount());
        backend.list("pmRoomBookings").remove(booking);
    }
}
