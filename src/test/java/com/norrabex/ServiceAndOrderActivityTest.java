package com.norrabex;

import static com.norrabex.fragment.OnlineApplyFragmentTest.bound;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.taldania.FirstPage;
import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;
import com.talletor.fzjy.app.activity.lifeonline.activity.CrafterPagesTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My service orders from the mine page (job 48): the maintenance orders tab lists my orders; a facility booking is cancelled. */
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
    }

    /** Job 48: a facility booked from the online-apply page is listed as applying in my orders' facilities tab and cancelled there. */
    @Test
    public void facilityBookingIsCancelledFromMyOrders() throws Exception {
        FirstPage main = loginAs("13800000001", "123456");
        main.findViewById(R.id.iv_item_3).performClick();
        SecondActivity page = follow(main);
        settle(800);
        bound(page.findViewById(R.id.ry_service_main_item), 1).itemView.findViewById(R.id.ly_service_head_item).performClick();
        settle(800);
        bound(page.findViewById(R.id.rv_facility), 0).itemView.findViewById(R.id.tv_service_book).performClick();
        ApplyFacilityActivity booking = follow(page);
        booking.findViewById(R.id.tv_check_type).performClick();
        bound(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ry_model_list), 2).itemView.performClick();
        booking.findViewById(R.id.btn_submit).performClick();
        BookFacilityActivity confirm = follow(booking);
        ((EditText) confirm.findViewById(R.id.have_num)).setText("8");
        ((EditText) confirm.findViewById(R.id.house_title)).setText("取消的沙龙");
        confirm.findViewById(R.id.btn_submit).performClick();
        settle(1000);

        main.findViewById(R.id.ll_mine).performClick();
        settle(300);
        main.findViewById(R.id.mine_service_order).performClick();
        ServiceAndOrderActivity orders = follow(main);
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
