/*
 * openFromMainPage logs in as the first resident and opens the visitor page from the main page's
 * iv_item_1 tile, and fill enters a visitor; both are public and static. One test issues an
 * invitation, checks the stored pmVisitors record, then opens the history, counts the inviter's
 * rows and cancels the newest one through the confirm dialog. The other test enters a five-digit
 * phone and expects a refusal toast with nothing stored.
 */
package com.norrabex.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norrabex.MyCheckPassCarActivity;
import com.norrabex.SecondActivity;
import com.taldania.FirstPage;
import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Visitor invitations from the main page and the invitation history it opens. */
@RunWith(RobolectricTestRunner.class)
public class VisitorFragmentTest extends AppTestBase {

    /**
     * Logs in itself, so it needs no earlier setup; it returns the page after 800 ms of settling.
     */
    public static SecondActivity openFromMainPage() throws Exception {
        FirstPage main = loginAs("13800000001", "123456");
        main.findViewById(R.id.iv_item_1).performClick();
        SecondActivity page = follow(main);
        settle(800);
        return page;
    }

    /**
     * Enters the given phone, a fixed name and reason, and a one-hour window starting an hour from
     * now; it presses no button.
     */
    public static void fill(SecondActivity page, String phone) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        ((TextView) page.findViewById(R.id.ed_visitor_phone)).setText(phone);
        ((TextView) page.findViewById(R.id.et_visitor_name)).setText("赵六");
        ((TextView) page.findViewById(R.id.ed_reason)).setText("送快递");
        ((TextView) page.findViewById(R.id.tv_visitor_start_time)).setText(f.format(new Date(System.currentTimeMillis() + 3600000L)));
        ((TextView) page.findViewById(R.id.tv_visitor_end_time)).setText(f.format(new Date(System.currentTimeMillis() + 7200000L)));
    }

    @Test
    public void invitationIsStoredAndShownInHistory() throws Exception {
        SecondActivity page = openFromMainPage();
        fill(page, "13900000009");
        page.findViewById(R.id.iv_visitor).performClick();
        settle(1000);
        assertEquals("发放通行证成功！", ShadowToast.getTextOfLatestToast());
        JsonArray visitors = backend.list("pmVisitors");
        JsonObject stored = visitors.get(visitors.size() - 1).getAsJsonObject();
        assertEquals("13900000009", stored.get("phone").getAsString());
        assertEquals("赵六", stored.get("name").getAsString());
        // The test types no house, so 101 is the house the page sends for this resident.
        assertEquals(101, stored.get("houseid").getAsInt());

        // Issuing the pass also starts the history screen from the page.
        MyCheckPassCarActivity history = follow(page);
        assertNotNull("history opens", history);
        settle(1000);
        RecyclerView list = history.findViewById(R.id.rv_my_pass);
        int mine = 0;
        // Expected rows are the stored visitors whose inviter is 1000001, including the one just
        // issued.
        for (int i = 0; i < visitors.size(); i++) if (visitors.get(i).toString().contains("\"inviter\":\"1000001\"")) mine++;
        assertEquals(mine, list.getAdapter().getItemCount());

        // cancel the invitation just issued; the reloaded row reads it as cancelled
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        // Position mine - 1 is expected to hold the invitation just issued, since it was appended
        // last to the stored list.
        list.getAdapter().bindViewHolder(row, mine - 1);
        row.itemView.findViewById(R.id.tv_candle).performClick();
        // The cancel tap shows a DialogFragment tagged "call custom service"; its accept button
        // confirms the cancellation.
        settle(200);
        ((androidx.fragment.app.DialogFragment) history.getSupportFragmentManager().findFragmentByTag("call custom service"))
                .getDialog().findViewById(R.id.btn_accept).performClick();
        settle(1000);
        // Rebinding the same holder after settling reads the reloaded data, so the status text
        // reflects the cancellation.
        list.getAdapter().bindViewHolder(row, mine - 1);
        assertEquals("已撤销", ((TextView) row.itemView.findViewById(R.id.tv_check_status)).getText().toString());
    }

    @Test
    public void invalidPhoneIsRefused() throws Exception {
        SecondActivity page = openFromMainPage();
        // The list size before the attempt; an unchanged size afterwards shows no visitor was
        // stored.
        int before = backend.list("pmVisitors").size();
        fill(page, "12345");
        page.findViewById(R.id.iv_visitor).performClick();
        settle(300);
        assertEquals("请输入正确的手机号！", ShadowToast.getTextOfLatestToast());
        assertEquals(before, backend.list("pmVisitors").size());
    }
}
