package com.norrabex.fragment.wbfw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.norrabex.bean.RepairPriceBean;
import com.norrabex.SecondActivity;
import com.taldania.FirstPage;
import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The maintenance item catalog from the main page (job 50): an item opens the paid-repair order (job 51). */
@RunWith(RobolectricTestRunner.class)
public class ServiceItemFragmentTest extends AppTestBase {

    @Test
    public void catalogItemOpensPaidRepairOrder() throws Exception {
        FirstPage main = loginAs("13800000001", "123456");
        main.findViewById(R.id.iv_item_5).performClick();
        SecondActivity page = follow(main);
        settle(1000);
        RecyclerView categories = page.findViewById(R.id.rv_item);
        assertEquals(2, categories.getAdapter().getItemCount());
        RecyclerView items = page.findViewById(R.id.rv_item_child);
        assertEquals(2, items.getAdapter().getItemCount());

        RecyclerView.ViewHolder first = items.getAdapter().createViewHolder(items, items.getAdapter().getItemViewType(0));
        items.getAdapter().bindViewHolder(first, 0);
        first.itemView.performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertNotNull(next);
        assertEquals("BXBY1", next.getStringExtra("type"));
        assertEquals("水管维修", ((RepairPriceBean) next.getSerializableExtra("bean")).getName());
    }
}
