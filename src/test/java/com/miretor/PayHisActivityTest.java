package com.miretor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.taldania.FirstPage;
import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My bills and refill cards from the Mine tab (job 75). */
@RunWith(RobolectricTestRunner.class)
public class PayHisActivityTest extends AppTestBase {

    @Test
    public void thisYearsBillsAndTheCardsAreShown() throws Exception {
        JsonObject bill = new JsonObject();
        bill.addProperty("id", 99);
        bill.addProperty("houseId", 101);
        bill.addProperty("year", Calendar.getInstance().get(Calendar.YEAR));
        bill.addProperty("month", 1);
        bill.addProperty("billName", "物业费");
        bill.addProperty("amount", 300.0);
        bill.addProperty("payStatus", false);
        backend.list("bills").add(bill);

        FirstPage main = mineTab();
        main.findViewById(R.id.iv_mine_pay).performClick();
        PayHisActivity his = follow(main);
        assertNotNull(his);
        settle(1000);
        assertEquals(1, ((RecyclerView) his.findViewById(R.id.rv_pay_list)).getAdapter().getItemCount());
        assertEquals(backend.list("pmCardTypes").size(), ((ViewPager) his.findViewById(R.id.viewpager)).getAdapter().getCount());
    }
}
