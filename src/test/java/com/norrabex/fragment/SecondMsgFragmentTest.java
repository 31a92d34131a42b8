/*
 * Logs in as the first resident, opens the message list from the main page's message icon, and
 * checks that its row count matches the messages the backend holds for user 1000001. It then binds
 * one view holder to row 0 and then to row 1, tapping each in turn. Row 0 must open the notice
 * screen carrying the tapped module, and row 1 must open the door-entry log, whose first entry is
 * checked.
 */
package com.norrabex.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norrabex.SecondActivity;
import com.norrabex.bean.AppMsgVO;
import com.taldania.FirstPage;
import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;
import com.talletor.fzjy.app.Property.fragment.MyPullToRefreshLV;
import com.talletor.fzjy.app.activity.OpenDoorInfoActivity;
import com.talletor.fzjy.app.activity.WYNoticeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The message list from the main page's message icon (in SecondActivity "msg"): a module opens its notices, the door-entry module its log. */
@RunWith(RobolectricTestRunner.class)
public class SecondMsgFragmentTest extends AppTestBase {

    @Test
    public void messageModulesAreListedAndOpenTheirNotices() throws Exception {
        FirstPage main = loginAs("13800000001", "123456");
        main.findViewById(R.id.iv_message).performClick();
        SecondActivity page = follow(main);
        assertNotNull(page);
        settle(1000);
        RecyclerView rv = page.findViewById(R.id.ry_msg);
        // The expected count is how often the key "user":"1000001" occurs in the serialized
        // message list; splitting on it yields one more piece than there are matches, so two
        // matches give three pieces and an expected count of 2.
        assertEquals(backend.list("messages").toString().split("\"user\":\"1000001\"").length - 1, rv.getAdapter().getItemCount());
        // The holder is created and bound through the adapter itself, which yields a row view for
        // position 0 with its click handler whatever the list has laid out.
        RecyclerView.ViewHolder h = rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(0));
        rv.getAdapter().bindViewHolder(h, 0);
        h.itemView.findViewById(R.id.msg_layout).performClick();
        WYNoticeActivity notices = follow(page);
        assertNotNull(notices);
        // The started activity's intent carries the tapped row's AppMsgVO under "bean"; its module
        // type shows row 0 is the notice module.
        assertEquals("公告通知", ((AppMsgVO) notices.getIntent().getSerializableExtra("bean")).getModuleType());
        settle(1000);
        // a notice with pictures shows them as a banner on its row
        assertEquals(View.VISIBLE, com.taldania.fragment.CommunityTribeFragmentTest.row(notices, R.id.lv_notice, "停水通知").findViewById(R.id.banner_picture).getVisibility());

        // Rebinding the same holder to position 1 makes its click act for the second row, which is
        // started from the message page, so follow is given page again.
        rv.getAdapter().bindViewHolder(h, 1);
        h.itemView.findViewById(R.id.msg_layout).performClick();
        OpenDoorInfoActivity log = follow(page);
        settle(800);
        // Header rows come before the data in the list's adapter, so position
        // getHeaderViewsCount() is the first log entry.
        ListView lv = ((MyPullToRefreshLV) log.findViewById(R.id.opendoorinfo_lv)).getRefreshableView();
        View row = lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv);
        assertEquals("1幢1单元门口机", ((TextView) row.findViewById(R.id.item_tvdoor)).getText().toString());
        assertEquals("二维码", ((TextView) row.findViewById(R.id.item_tvtype)).getText().toString());
    }
}
