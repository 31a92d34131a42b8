package com.norrabex.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.norrabex.ApplyFacilityActivity;
import com.norrabex.SecondActivity;
import com.taldania.FirstPage;
import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Online application from the main page (job 44): the facility tab lists bookable rooms; one opens its booking screen (job 45). */
@RunWith(RobolectricTestRunner.class)
public class OnlineApplyFragmentTest extends AppTestBase {

    private static RecyclerView.ViewHolder bound(RecyclerView rv, int position) {
        RecyclerView.ViewHolder h = rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(position));
        rv.getAdapter().bindViewHolder(h, position);
        return h;
    }

    @Test
    public void facilityTabListsRoomsAndOpensBooking() throws Exception {
        FirstPage main = loginAs("13800000001", "123456");
        main.findViewById(R.id.iv_item_3).performClick();
        SecondActivity page = follow(main);
        settle(800);
        RecyclerView tabs = page.findViewById(R.id.ry_service_main_item);
        bound(tabs, 1).itemView.findViewById(R.id.ly_service_head_item).performClick();
        settle(800);

        RecyclerView rooms = page.findViewById(R.id.rv_facility);
        assertEquals(backend.list("pmRooms").size(), rooms.getAdapter().getItemCount());
        bound(rooms, rooms.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.tv_service_book).performClick();
        ApplyFacilityActivity booking = follow(page);
        assertNotNull(booking);
        assertEquals("多功能活动室", ((TextView) booking.findViewById(R.id.tv_service_name)).getText().toString());
    }
}
