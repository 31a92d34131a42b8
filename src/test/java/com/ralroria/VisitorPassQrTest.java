/*
 * Tests the visitor-pass QR screen PassCardVisitorQRCodeActivity1, reached in two ways. One path
 * invites a visitor from the main page and opens the newest pass from the owner's visitor history;
 * it checks the house name and that the QR text starts with visitor: and the tid of the newest
 * pmVisitors record. The other path starts the screen directly with a VisitorHisInfoBean under the
 * extra "data" and checks that a pass whose end time has passed encodes only its passcard.
 */
package com.ralroria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.norrabex.MyCheckPassCarActivity;
import com.norrabex.SecondActivity;
import com.norrabex.bean.VisitorHisInfoBean;
import com.norrabex.fragment.VisitorFragmentTest;
import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Visitor pass QR as the visitor-pass lists open it ("data" VisitorHisInfoBean). */
@RunWith(RobolectricTestRunner.class)
public class VisitorPassQrTest extends AppTestBase {

    /**
     * Fills a bean with a fixed tid, passcard, community and house, varies only the end time, and
     * sets the activity up with it under "data"; settle(1000) runs before returning.
     */
    private static PassCardVisitorQRCodeActivity1 open(String end) throws Exception {
        loginAs("13800000001", "123456");
        VisitorHisInfoBean v = new VisitorHisInfoBean();
        v.setTid("T77");
        v.setPasscard("PC0000000077");
        v.setXqName("阳光花园");
        v.setHouseName("1幢1单元101");
        v.setStarttime("2024-05-01 08:00:00");
        v.setEndtime(end);
        PassCardVisitorQRCodeActivity1 a = Robolectric.buildActivity(PassCardVisitorQRCodeActivity1.class, new Intent().putExtra("data", v)).setup().get();
        settle(1000);
        return a;
    }

    /** The owner invites a visitor; the history it opens shows the pass's house and the server's QR. */
    @Test
    public void invitedVisitorsPassShowsItsHouseAndTheServersQr() throws Exception {
        SecondActivity page = VisitorFragmentTest.openFromMainPage();
        VisitorFragmentTest.fill(page, "13900000008");
        page.findViewById(R.id.iv_visitor).performClick();
        settle(1000);
        MyCheckPassCarActivity history = follow(page);
        settle(1000);
        RecyclerView list = history.findViewById(R.id.rv_my_pass);
        // A row holder is created and bound by hand to the last position, the newest pass, so the
        // test does not depend on which rows are laid out.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, list.getAdapter().getItemCount() - 1);
        row.itemView.performClick();
        PassCardVisitorQRCodeActivity1 a = follow(history);
        settle(1000);
        assertEquals("阳光花园1幢1单元101", ((TextView) a.findViewById(R.id.tv_name)).getText().toString());
        JsonArray visitors = backend.list("pmVisitors");
        // The newest pmVisitors entry is the visitor just invited, and its tid forms the expected
        // QR prefix.
        String tid = visitors.get(visitors.size() - 1).getAsJsonObject().get("tid").getAsString();
        assertTrue(decodeQr(a.findViewById(R.id.iv_qrcode)).startsWith("visitor:" + tid + ":"));
    }

    @Test
    public void expiredPassShowsThePlainPasscard() throws Exception {
        PassCardVisitorQRCodeActivity1 a = open("2020-01-01 00:00:00");
        // With an end time in the past, the whole QR text equals the passcard rather than a
        // visitor: string.
        assertEquals("PC0000000077", decodeQr(a.findViewById(R.id.iv_qrcode)));
    }
}
