/*
 * Exercises tribe posts against a shared in-memory backend: publishing in tribe 1 after joining
 * it, commenting on another member's post, and the user's own posts screen with edit, community
 * range, delete and comment removal. Before each test the four tribe lists are deep-copied and
 * tribe 1 is cut down to its owner, so joining always starts from outside; after each test the
 * copies replace the lists. Helpers chain screens by following the intent each tap starts, so
 * tribes(), joinedFeed() and myPosts() each return a screen whose data has loaded.
 */
package com.talletor.fzjy.app.activity.gardatec.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.taldania.FirstPage;
import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;
import com.talletor.fzjy.app.activity.GardaTecActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** Tribe posts: publishing in a joined tribe, commenting, my posts (edit, delete, comment removal). */
@RunWith(RobolectricTestRunner.class)
public class GardaTecPostsTest extends AppTestBase {
    /**
     * Every backend list these tests change; a list outside this set is not restored.
     */
    private static final String[] LISTS = {"tribes", "tribePosts", "tribeComments", "tribeMessages"};
    /**
     * JUnit makes a new test class instance per test, so this snapshot belongs to one test only.
     */
    private final JsonObject saved = new JsonObject();

    @Before
    public void keepTribes() {
        for (String l : LISTS) saved.add(l, backend.list(l).deepCopy());
        // user 1000001 starts outside tribe 1 (owned by 1000002)
        JsonObject t = backend.find("tribes", "id", "1");
        // Walks backwards so removing index i never shifts a member not yet checked; only the
        // entry with sysJyh 1000002 remains.
        for (int i = t.getAsJsonArray("members").size() - 1; i >= 0; i--) {
            if (!"1000002".equals(t.getAsJsonArray("members").get(i).getAsJsonObject().get("sysJyh").getAsString())) t.getAsJsonArray("members").remove(i);
        }
    }

    @After
    public void restoreTribes() {
        // JsonObject.add replaces an existing member, so each list goes back to its snapshot,
        // which also drops posts and comments added during the test, such as post 7 from
        // myPosts().
        for (String l : LISTS) backend.data.add(l, saved.get(l));
    }

    /** Logs in and opens the tribe list from the interact tab's "more". */
    private static GardaTecActivity tribes() throws Exception {
        FirstPage main = loginAs("13800000001", "123456");
        com.talletor.fzjy.app.activity.GardaTecTest.interactTab(main).findViewById(R.id.tv_activity_more).performClick();
        GardaTecActivity list = follow(main);
        settle(1000);
        return list;
    }

    /** The tribe feed of tribe 1, joined there by the user. */
    private static GardaTecDetailActivity joinedFeed() throws Exception {
        // Taps the first tribe row, then the join button on its feed, so the feed is returned in
        // its joined state.
        GardaTecActivity list = tribes();
        list.findViewById(R.id.ly_item).performClick();
        GardaTecDetailActivity feed = follow(list);
        settle(1000);
        feed.findViewById(R.id.iv_join).performClick();
        settle(1000);
        return feed;
    }

    private static JsonObject post(String title) {
        // Returns the first post whose title matches, or null when none does.
        for (JsonElement e : backend.list("tribePosts")) if (title.equals(e.getAsJsonObject().get("title").getAsString())) return e.getAsJsonObject();
        return null;
    }

    @Test
    public void releaseInAJoinedTribeStoresThePost() throws Exception {
        GardaTecDetailActivity feed = joinedFeed();
        // The release button is expected to be visible once the user has joined.
        assertEquals(View.VISIBLE, feed.findViewById(R.id.iv_release).getVisibility());
        feed.findViewById(R.id.iv_release).performClick();
        GardaTecReleaseActivity release = follow(feed);
        release.findViewById(R.id.btn_release).performClick();
        // An empty title is refused with a toast before anything is sent.
        assertEquals("请填写标题!", ShadowToast.getTextOfLatestToast());
        ((EditText) release.findViewById(R.id.tv_title)).setText("周日骑行");
        ((EditText) release.findViewById(R.id.tv_content)).setText("八点北门出发");
        release.findViewById(R.id.btn_release).performClick();
        settle(1000);
        assertEquals("发布成功!", ShadowToast.getTextOfLatestToast());
        JsonObject p = post("周日骑行");
        assertNotNull(p);
        // The new post is stored under tribe 1 as fkId and under the user's id as sysJyh.
        assertEquals("1", p.get("fkId").getAsString());
        assertEquals("1000001", p.get("sysJyh").getAsString());
        assertEquals("八点北门出发", p.get("descDetail").getAsString());
    }

    /** The first row of a list, laid out at a full screen's height as when the user scrolls to it. */
    private static View firstRow(android.app.Activity a, int listId) throws Exception {
        RecyclerView list = a.findViewById(listId);
        settle(100);
        // Only a list with no children yet is given an exact 1080 by 1600 size and laid out; a
        // list already laid out is left as it is, and getChildAt(0) returns null when it holds no
        // items.
        if (list.getChildCount() == 0) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1600);
        }
        return list.getChildAt(0);
    }

    @Test
    public void commentOnAPostIsStoredAndShownButOnlyThePosterMayDeleteIt() throws Exception {
        GardaTecDetailActivity feed = joinedFeed();
        // The first feed row is the seeded post "周六晨跑" owned by 1000002, read back by title below.
        firstRow(feed, R.id.ry_posts_list).findViewById(R.id.ly_item).performClick();
        GardaTecPostsDetailActivity detail = follow(feed);
        detail.findViewById(R.id.iv_goto_discuss).performClick();
        // The comment box is a popup window, taken as the latest one the application showed.
        PopupWindow send = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) send.getContentView().findViewById(R.id.edit_msg)).setText("我也去");
        send.getContentView().findViewById(R.id.send_msg).performClick();
        settle(1000);
        JsonObject c = post("周六晨跑").getAsJsonArray("comment").get(0).getAsJsonObject();
        assertEquals("我也去", c.get("commentInfo").getAsString());
        assertEquals("1000001", c.get("fromSysJyh").getAsString());
        View row = firstRow(detail, R.id.ry_comment_item);
        assertEquals("我也去", ((TextView) row.findViewById(R.id.item_content)).getText().toString());
        // The count reads 1 because the post had no comments before this one.
        assertEquals("1", ((TextView) detail.findViewById(R.id.iv_comment_count)).getText().toString());
        // the post is 1000002's: its comments are not the commenter's to delete
        row.findViewById(R.id.ly_layout).performLongClick();
        settle(300);
        // Confirming the delete as a user who does not own the post ends in the refusal toast and
        // leaves the stored comment list at one entry.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_accept).performClick();
        assertEquals("你没有权限删除该评论!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, post("周六晨跑").getAsJsonArray("comment").size());
    }

    /** A post of the user in tribe 1, with one comment by 1000002; the user's "my posts" screen opened from the tribe list. */
    private static GardaTecMyPostsActivity myPosts() throws Exception {
        // The post is written as lenient JSON with single quotes and unquoted keys, which Gson
        // accepts; owned by 1000001 with one comment by 1000002, it lets the owner act on another
        // user's comment.
        backend.list("tribePosts").add(new Gson().fromJson("{id:7,fkId:'1',sysJyh:'1000001',nickName:'张三',title:'出售跑鞋',descDetail:'九成新',picture:'',"
                + "typeId:'1',isRange:'0',isVerify:1,gmtCreate:'1714521600000',praises:[],comment:[{pkId:5,fromSysJyh:'1000002',fromSysName:'李四',"
                + "commentInfo:'多少钱',gmtCreate:'1714521600000'}]}", JsonObject.class));
        GardaTecActivity list = tribes();
        // The tribe list's header message button opens the user's own posts.
        list.findViewById(R.id.head_righmsg).performClick();
        GardaTecMyPostsActivity mine = follow(list);
        settle(1000);
        return mine;
    }

    /**
     * The row's choice button opens a popup menu; its click listener is then called directly with
     * the item found by id, as a user's pick would reach it.
     */
    private static void menu(GardaTecMyPostsActivity mine, int item) throws Exception {
        firstRow(mine, R.id.rv_my_posts).findViewById(R.id.ly_choose_item).performClick();
        PopupMenu m = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(m).getOnMenuItemClickListener().onMenuItemClick(m.getMenu().findItem(item));
    }

    @Test
    public void myPostCanBeEditedAndTheChangeIsStored() throws Exception {
        GardaTecMyPostsActivity mine = myPosts();
        assertEquals("出售跑鞋", ((TextView) firstRow(mine, R.id.rv_my_posts).findViewById(R.id.tv_item_name)).getText().toString());
        menu(mine, R.id.modify);
        GardaTecPostsModifyActivity modify = follow(mine);
        EditText title = modify.findViewById(R.id.tv_title);
        assertEquals("出售跑鞋", title.getText().toString());
        title.setText("出售九成新跑鞋");
        modify.findViewById(R.id.btn_release).performClick();
        settle(1000);
        assertEquals("修改成功!", ShadowToast.getTextOfLatestToast());
        // The edit is checked in the backend, not only through the toast.
        assertEquals("出售九成新跑鞋", backend.find("tribePosts", "id", "7").get("title").getAsString());
    }

    @Test
    public void myPostLimitedToACommunityIsStoredWithThatCommunity() throws Exception {
        GardaTecMyPostsActivity mine = myPosts();
        menu(mine, R.id.modify);
        GardaTecPostsModifyActivity modify = follow(mine);
        modify.findViewById(R.id.release_range).performClick();
        // The range picker is started for a result; Robolectric records its intent instead of
        // running it.
        android.content.Intent pick = shadowOf(modify).getNextStartedActivityForResult().intent;
        // The picker is built by hand from that intent, a community picked, and its header button
        // ends it with a result.
        android.app.Activity range = org.robolectric.Robolectric.buildActivity(com.talletor.fzjy.app.activity.CommunityDynamicRangeActivity.class, pick).setup().get();
        range.findViewById(R.id.tv_my_ps).performClick();
        range.findViewById(R.id.head_rightext).performClick();
        // Delivers the picker's result code and intent to the edit screen as onActivityResult
        // would receive them.
        shadowOf(modify).receiveResult(pick, shadowOf(range).getResultCode(), shadowOf(range).getResultIntent());
        modify.findViewById(R.id.btn_release).performClick();
        settle(1000);
        JsonObject p = backend.find("tribePosts", "id", "7");
        // A ranged post stores isRange "1" and the picked community's id in xqId.
        assertEquals("1", p.get("isRange").getAsString());
        assertNotNull("the picked community is sent", p.get("xqId"));
        assertEquals("1", p.get("xqId").getAsString());
    }

    @Test
    public void myPostCanBeDeleted() throws Exception {
        GardaTecMyPostsActivity mine = myPosts();
        menu(mine, R.id.del);
        settle(1000);
        // Deleting from the menu removes the post from the backend and its row from the list.
        assertNull(backend.find("tribePosts", "id", "7"));
        assertEquals(0, ((RecyclerView) mine.findViewById(R.id.rv_my_posts)).getAdapter().getItemCount());
    }

    /**
     * Post 7 belongs to the user, so deleting the comment by 1000002 is allowed here, unlike on
     * another member's post.
     */
    @Test
    public void commentOnMyOwnPostCanBeDeleted() throws Exception {
        GardaTecMyPostsActivity mine = myPosts();
        firstRow(mine, R.id.rv_my_posts).findViewById(R.id.ly_item).performClick();
        GardaTecPostsDetailActivity detail = follow(mine);
        settle(300);
        firstRow(detail, R.id.ry_comment_item).findViewById(R.id.ly_layout).performLongClick();
        settle(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_accept).performClick();
        settle(1000);
        // The comment must be gone both from the stored post and from the detail's comment list.
        assertEquals(0, backend.find("tribePosts", "id", "7").getAsJsonArray("comment").size());
        assertEquals(0, ((RecyclerView) detail.findViewById(R.id.ry_comment_item)).getAdapter().getItemCount());
    }
}
