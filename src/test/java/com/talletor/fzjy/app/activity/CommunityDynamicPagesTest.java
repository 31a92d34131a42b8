/*
 * Tests the community post screens against the backend's cdPosts and cdMessages lists, reusing row
 * lookups, tile openers and dialog helpers from other test classes. keep deep-copies all backend
 * data before each test, and restore puts cdPosts and cdMessages back from that copy, so posts,
 * comments and messages a test adds do not leak into later tests. Screens are reached by building
 * them directly or by taps followed by follow. Results are handed back with receiveResult where
 * the system would deliver them, and each request is followed by a settle. pickRange, release and
 * edit wrap the range screen and the post add and modify forms.
 */
package com.talletor.fzjy.app.activity;

import static com.taldania.fragment.CommunityTribeFragmentTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norrabex.SecondActivity;
import com.taldania.fragment.CommunityTribeFragmentTest;
import com.taldania.fragment.FindServicePageTest;
import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;
import com.talletor.fzjy.app.activity.lifeonline.activity.CrafterPagesTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Community posts: editing my post with its visibility range, and the interaction messages. */
@RunWith(RobolectricTestRunner.class)
public class CommunityDynamicPagesTest extends AppTestBase {
    /**
     * A deep copy, so edits made to the live data during a test do not reach it.
     */
    private JsonObject saved;

    @Before
    public void keep() {
        saved = backend.data.deepCopy();
    }

    @After
    public void restore() {
        // Both lists are swapped while holding the lock on the data object.
        synchronized (backend.data) {
            backend.data.add("cdPosts", saved.get("cdPosts"));
            // If the seed had no cdMessages, any list a test created is removed rather than
            // restored.
            if (saved.has("cdMessages")) backend.data.add("cdMessages", saved.get("cdMessages"));
            else backend.data.remove("cdMessages");
        }
    }

    /** Sends text from the comment popup just shown. */
    private static void say(String text) throws Exception {
        // Relies on the comment popup just opened still being the latest one.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.edit_msg)).setText(text);
        popup.getContentView().findViewById(R.id.send_msg).performClick();
        settle(1500);
    }

    private static String comments(android.app.Activity a) throws Exception {
        // Reads the comment count shown on the flea-market post's row.
        return ((TextView) row(a, R.id.recycler_view, "周末小区跳蚤市场").findViewById(R.id.textView15)).getText().toString();
    }

    @Test
    public void commentsFromTheFeedAndThePostersPageReloadTheList() throws Exception {
        loginAs("13800000001", "123456");
        CommunityDynamicActivity feed = Robolectric.buildActivity(CommunityDynamicActivity.class).setup().get();
        settle(1000);
        row(feed, R.id.recycler_view, "周末小区跳蚤市场").findViewById(R.id.imageView20).performClick();
        say("还有旧书吗");
        // The feed reloads after sending, so the count shows the new comment.
        assertEquals("1", comments(feed));
        row(feed, R.id.recycler_view, "周末小区跳蚤市场").findViewById(R.id.item_head).performClick();
        CommunityDynamicMineActivity poster = follow(feed);
        settle(1000);
        row(poster, R.id.recycler_view, "周末小区跳蚤市场").findViewById(R.id.imageView20).performClick();
        say("几点开始");
        // The poster's page lists the same post and reloads as well, so both comments are counted.
        assertEquals("2", comments(poster));
    }

    @Test
    public void aPostersPageListsTheCommunityPickedInItsTitle() throws Exception {
        // 13800000001 also has a house in 翠湖小区 (the third of his houses)
        JsonObject house = new JsonObject();
        // Adds a village-2 house to the owner's account in place; the finally block takes it out
        // again.
        house.addProperty("xqid", 2);
        house.addProperty("houseid", 301);
        house.addProperty("type", 2);
        com.google.gson.JsonArray houses = backend.find("accounts", "phone", "13800000001").getAsJsonArray("houses");
        houses.add(house);
        try {
            loginAs("13800000001", "123456");
            CommunityDynamicActivity feed = Robolectric.buildActivity(CommunityDynamicActivity.class).setup().get();
            settle(1000);
            row(feed, R.id.recycler_view, "周末小区跳蚤市场").findViewById(R.id.item_head).performClick();
            CommunityDynamicMineActivity poster = follow(feed);
            settle(1000);
            row(poster, R.id.recycler_view, "周末小区跳蚤市场"); // 李四's 我的物业 post of 阳光花园
            poster.findViewById(R.id.head_title).performClick();
            android.app.Dialog picker = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            ((android.widget.NumberPicker) picker.findViewById(R.id.np)).setValue(2);
            picker.findViewById(R.id.tv_ok).performClick();
            settle(1000);
            assertEquals("翠湖小区", ((TextView) poster.findViewById(R.id.head_title)).getText().toString());
            // After switching to village 2, the first village's post must be absent at every
            // position in the list.
            notListed(poster, R.id.recycler_view, "周末小区跳蚤市场");
        } finally {
            houses.remove(house);
        }
    }

    /** A post of 13800000001's (a copy of post 901), then the community feed listing it. */
    private static SecondActivity feedWithMyOldPost() throws Exception {
        // A seeded post is copied so its other fields are valid, then its id, author and text are
        // replaced.
        JsonObject p = backend.find("cdPosts", "id", "901").deepCopy();
        p.addProperty("id", 990);
        p.addProperty("sysJyh", "1000001");
        p.addProperty("descDetail", "我的旧动态");
        backend.list("cdPosts").add(p);
        return CommunityTribeFragmentTest.openTile("社区动态");
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp") // a phone's height: the comment list takes what the post leaves of the screen
    public void authorDeletesACommentOnHisPost() throws Exception {
        SecondActivity feed = feedWithMyOldPost();
        row(feed, R.id.ry_dynamic_child_item, "我的旧动态").findViewById(R.id.cl_item).performClick();
        CommunityDynamicDetailActivity detail = follow(feed);
        settle(500);
        detail.findViewById(R.id.iv_goto_discuss).performClick();
        say("谁要旧书");
        // Deletes the comment through its own row's delete control; accept then confirms the
        // dialog.
        row(detail, R.id.ry_community_detail, "谁要旧书").findViewById(R.id.t_delete_item).performClick();
        CrafterPagesTest.accept(detail);
        // An empty comment array also shows the new comment was the only one on the post.
        assertEquals(0, backend.find("cdPosts", "id", "990").getAsJsonArray("comment").size());
        assertFalse(FindServicePageTest.shows(detail, "谁要旧书"));
    }

    /** Releases text from the add form, picking each range in turn on the range screen. */
    private static void release(CommunityDynamicMineActivity mine, String text, int... ranges) throws Exception {
        mine.findViewById(R.id.iv_add_release).performClick();
        CommunityDynamicAddActivity add = follow(mine);
        ((EditText) add.findViewById(R.id.ed_detail)).setText(text);
        // Each range id opens the range screen once; with none, the form keeps its default range.
        for (int r : ranges) pickRange(add, r);
        add.findViewById(R.id.btn_release).performClick();
        settle(1000);
        // The add form's result is handed back by hand so the mine list reloads.
        shadowOf(mine).receiveResult(add.getIntent(), android.app.Activity.RESULT_OK, null);
        settle(1000);
    }

    private static CommunityDynamicModifyActivity edit(CommunityDynamicMineActivity mine, String text) throws Exception {
        row(mine, R.id.recycler_view, text).findViewById(R.id.imageView12).performClick();
        // Chooses modify from the row's menu.
        CrafterPagesTest.menu(R.id.modify);
        return follow(mine);
    }

    private static String isRange(String text) {
        // Stored as a string: the assertions expect 0 after picking 全部 and 1 after 我的物业.
        return backend.find("cdPosts", "descDetail", text).get("isRange").getAsString();
    }

    @Test
    public void myPostForMyPropertyKeepsItsRangeOnATextEditAnd全部MakesPostsPublic() throws Exception {
        com.taldania.FirstPage main = mineTab();
        main.findViewById(R.id.mine_dynamic).performClick();
        CommunityDynamicMineActivity mine = follow(main);
        settle(1000);
        // Picking 我的物业 and then 全部 leaves isRange at 0, so the last pick wins.
        release(mine, "我的公开动态", R.id.tv_my_ps, R.id.ly_range_all);
        assertEquals("0", isRange("我的公开动态"));
        release(mine, "我的旧动态", R.id.tv_my_ps);
        CommunityDynamicModifyActivity edit = edit(mine, "我的旧动态");
        // The modify form shows the post's stored restricted range.
        assertEquals("选定范围", ((TextView) edit.findViewById(R.id.tv_release_status)).getText().toString());
        ((EditText) edit.findViewById(R.id.ed_detail)).setText("我的新动态");
        edit.findViewById(R.id.btn_release).performClick();
        settle(1000);
        assertEquals("修改成功!", ShadowToast.getTextOfLatestToast());
        // A text-only edit keeps the range at 1.
        assertEquals("1", isRange("我的新动态"));
        shadowOf(mine).receiveResult(edit.getIntent(), android.app.Activity.RESULT_OK, null);
        settle(1000);
        edit = edit(mine, "我的新动态");
        // Changing the range on the edit form sets it back to 0 when saved.
        pickRange(edit, R.id.ly_range_all);
        assertEquals("公开", ((TextView) edit.findViewById(R.id.tv_release_status)).getText().toString());
        edit.findViewById(R.id.btn_release).performClick();
        settle(1000);
        assertEquals("0", isRange("我的新动态"));
    }

    @Test
    public void aPublicPostIsListedInTheOtherCommunityAndAMyPropertyPostIsNot() throws Exception {
        com.taldania.FirstPage main = mineTab();
        main.findViewById(R.id.mine_dynamic).performClick();
        CommunityDynamicMineActivity mine = follow(main);
        settle(1000);
        // No range is picked, so this post is public, and the other community's user sees it
        // later.
        release(mine, "给大家看的动态");
        release(mine, "本小区的动态", R.id.tv_my_ps);
        row(mine, R.id.recycler_view, "本小区的动态"); // his own 我发布的 lists it
        // after a logout the app starts at its login screen: a user of 翠湖小区 logs in
        com.zalrelio.LoginVActivity login = Robolectric.buildActivity(com.zalrelio.LoginVActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_account)).setText("13800000004");
        ((EditText) login.findViewById(R.id.login_password)).setText("444444");
        login.findViewById(R.id.login_submit).performClick();
        settle(1500);
        main = follow(login);
        ((android.widget.RadioGroup) main.findViewById(R.id.tabs_rg)).check(R.id.ll_interact);
        settle(1000);
        row(main, R.id.ry_dynamic_child_item, "给大家看的动态");
        // The post limited to the poster's own community must not reach a user of 翠湖小区.
        notListed(main, R.id.ry_dynamic_child_item, "本小区的动态");
        // nor on the poster's page, opened from his avatar
        row(main, R.id.ry_dynamic_child_item, "给大家看的动态").findViewById(R.id.item_head).performClick();
        CommunityDynamicMineActivity poster = follow(main);
        settle(1000);
        row(poster, R.id.recycler_view, "给大家看的动态");
        notListed(poster, R.id.recycler_view, "本小区的动态");
        // likewise his seeded craftsman posts on his page, from his avatar in 发现服务 → 能工巧匠 (E 34)
        SecondActivity hub = CommunityTribeFragmentTest.openTile(main, "发现服务");
        FindServicePageTest.tab(hub, "能工巧匠");
        row(hub, R.id.recycler_view, "上门修家电").findViewById(R.id.head_img).performClick();
        android.app.Activity crafter = follow(hub);
        settle(1000);
        row(crafter, R.id.recycler_view, "上门修家电");
        notListed(crafter, R.id.recycler_view, "本小区上门理发");
    }

    private static void notListed(android.app.Activity a, int listId, String text) throws Exception {
        androidx.recyclerview.widget.RecyclerView list = a.findViewById(listId);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            settle(50);
            // Every position is scrolled into view and checked, so the post is absent from the
            // whole list and not just from the first screen.
            assertFalse("the 我的物业 post is not listed", FindServicePageTest.shows(a, text));
        }
    }

    /** Picks a range (tv_my_ps 我的物业, ly_range_all 全部) on a form's range screen, then 完成 hands its result back. */
    public static void pickRange(android.app.Activity form, int choice) {
        form.findViewById(R.id.release_range).performClick();
        CommunityDynamicRangeActivity range = follow(form);
        range.findViewById(choice).performClick();
        // head_rightext confirms the pick; the range screen's result intent is then delivered to
        // the form with code 100.
        range.findViewById(R.id.head_rightext).performClick();
        shadowOf(form).receiveResult(range.getIntent(), 100, shadowOf(range).getResultIntent());
    }

    @Test
    public void messagesAreListedAndOneIsDeleted() throws Exception {
        JsonObject m = new JsonObject();
        // The two messages differ only in pkId and infoId, so their rows read the same and one
        // remains after a single delete.
        m.addProperty("pkId", 990);
        m.addProperty("infoId", 990);
        m.addProperty("type", 2);
        m.addProperty("fromSysJyh", "1000002");
        m.addProperty("toSysJyh", "1000001");
        m.addProperty("nickName", "李四");
        m.addProperty("destContent", "能便宜点吗");
        m.addProperty("infoContent", "我的旧动态");
        m.addProperty("gmtCreate", "2024-05-02 10:00:00");
        backend.list("cdMessages").add(m);
        JsonObject m2 = m.deepCopy();
        m2.addProperty("pkId", 991);
        m2.addProperty("infoId", 991);
        backend.list("cdMessages").add(m2);
        loginAs("13800000001", "123456");
        // the mine menu's community entry (MineFragment) opens the feed with no extras
        CommunityDynamicActivity feed = Robolectric.buildActivity(CommunityDynamicActivity.class).setup().get();
        settle(1000);
        feed.findViewById(R.id.head_righmsg).performClick();
        CommunityDynamicNewMsgActivity msgs = follow(feed);
        settle(1000);
        // The row text joins the sender's account and the reply text.
        assertTrue(FindServicePageTest.shows(msgs, "1000002回复你：能便宜点吗"));
        // A long press offers deletion, and accept confirms it.
        row(msgs, R.id.recycler_view, "1000002回复你：能便宜点吗").findViewById(R.id.ly_item).performLongClick();
        CrafterPagesTest.accept(msgs);
        assertNull(backend.find("cdMessages", "pkId", "990"));
        // Still shown because the second, identical message remains.
        assertTrue(FindServicePageTest.shows(msgs, "1000002回复你：能便宜点吗"));
        // 清空 then removes the one left
        msgs.findViewById(R.id.head_rightext).performClick();
        // Clearing removes the remaining message from the backend and from the list.
        settle(1000);
        assertNull(backend.find("cdMessages", "pkId", "991"));
        assertFalse(FindServicePageTest.shows(msgs, "1000002回复你：能便宜点吗"));
    }
}
