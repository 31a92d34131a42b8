/*
 * Covers the shared message list screen in two roles. Opened from the main page's notice link it
 * lists village notices and offers a village picker from its title; opened from the message
 * modules hub it lists service messages for the logged-in user. A tap on an unread service message
 * must mark it read both in the backend and in its row. Each service message test puts its own
 * message into the shared backend list, first removing any copy an earlier run left behind.
 */
package com.talletor.fzjy.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;


import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.taldania.FirstPage;
import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** One message module's list: notices from the main page, and marking a service message read. */
@RunWith(RobolectricTestRunner.class)
public class WYNoticeActivityTest extends AppTestBase {

    /**
     * The notice list must show the single seeded notice, and its title popup must list the user's
     * villages.
     */
    @Test
    public void mainPageNoticeLinkListsTheVillageNotices() throws Exception {
        FirstPage main = loginAs("13800000001", "123456");
        main.findViewById(R.id.tv_goto_notice_detail).performClick();
        WYNoticeActivity notices = follow(main);
        assertNotNull(notices);
        settle(1000);
        RecyclerView list = notices.findViewById(R.id.lv_notice);
        assertEquals(1, list.getAdapter().getItemCount());
        // The list is given a fixed size and laid out so its first view holder exists before the
        // row is searched.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertTrue("row shows the notice", com.admin.AdminShellTest.contains(list.findViewHolderForAdapterPosition(0).itemView, "停水通知"));
        // Tapping the title opens a popup window, read back as the latest one the application
        // showed.
        notices.findViewById(R.id.head_title).performClick();
        android.widget.PopupWindow villages = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        android.widget.ListView rows = villages.getContentView().findViewById(R.id.listview);
        assertEquals("the owner's two houses are in one village", 1, rows.getAdapter().getCount());
    }

    @Test
    public void tappingAnUnreadServiceMessageMarksItRead() throws Exception {
        // The message is addressed to user 1000001, the account the login below signs in as, and
        // starts unread.
        JsonObject m = new JsonObject();
        m.addProperty("id", 501);
        m.addProperty("sysJyh", "1000001");
        m.addProperty("label", "报修已受理");
        m.addProperty("message", "您的报修已受理");
        m.addProperty("unread", 1);
        backend.list("appMessages").remove(backend.find("appMessages", "id", "501"));  // a rerun's leftover
        backend.list("appMessages").add(m);
        FirstPage main = loginAs("13800000001", "123456");
        main.findViewById(R.id.iv_message).performClick();
        com.norrabex.SecondActivity modules = follow(main);
        settle(1000);
        // In the modules hub the "服务消息" row is found by its text and tapped to open the list.
        com.admin.AdminShellTest.row(modules.findViewById(R.id.ry_msg), "服务消息", R.id.msg_layout).performClick();
        WYNoticeActivity page = follow(modules);
        settle(1000);
        RecyclerView list = page.findViewById(R.id.lv_notice);
        assertEquals(1, list.getAdapter().getItemCount());
        assertNotNull("an unread message shows 未读", com.admin.AdminShellTest.row(list, "未读", R.id.ly_base));
        // Tapping the row is what marks the message read; the settle lets that request finish
        // before the checks.
        com.admin.AdminShellTest.row(list, "报修已受理", R.id.ly_base).performClick();
        settle(1000);
        // The check reads the same JsonObject that was added to the backend list, so it passes
        // only if the stored entry is changed in place.
        assertEquals(0, m.get("unread").getAsInt());
        assertNotNull("once read it shows 已读", com.admin.AdminShellTest.row(list, "已读", R.id.ly_base));
    }

    /**
     * Adds a validTime to the message and checks its row still appears; the finally block removes
     * the message again.
     */
    @Test
    public void serviceMessageWithAValidTimeIsListed() throws Exception {
        JsonObject m = new JsonObject();
        m.addProperty("id", 502);
        m.addProperty("sysJyh", "1000001");
        m.addProperty("label", "缴费提醒");
        m.addProperty("message", "请按时缴费");
        m.addProperty("unread", 1);
        m.addProperty("validTime", 1714525200000L);
        backend.list("appMessages").remove(backend.find("appMessages", "id", "502"));  // a rerun's leftover
        backend.list("appMessages").add(m);
        try {
            FirstPage main = loginAs("13800000001", "123456");
            main.findViewById(R.id.iv_message).performClick();
            com.norrabex.SecondActivity modules = follow(main);
            settle(1000);
            com.admin.AdminShellTest.row(modules.findViewById(R.id.ry_msg), "服务消息", R.id.msg_layout).performClick();
            WYNoticeActivity page = follow(modules);
            settle(1000);
            assertNotNull(com.admin.AdminShellTest.row(page.findViewById(R.id.lv_notice), "缴费提醒", R.id.ly_base));
        } finally {
            backend.list("appMessages").remove(m);
        }
    }
}
