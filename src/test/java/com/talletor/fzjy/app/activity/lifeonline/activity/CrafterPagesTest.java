/*
 * Exercises the craftsman board's screens reached from the discover hub against the shared
 * backend: a post's detail with commenting, the delete refusal and the call button, the user's own
 * posts with delete and edit, a failed picture upload while editing, and the message list with
 * single delete and clear. The whole backend is deep-copied before each test, and afterwards only
 * the lists named in TOUCHED are put back from that copy. Public static helpers create an own
 * post, pick a popup menu item and confirm a dialog, each waiting for requests to settle where the
 * next step needs it.
 */
package com.talletor.fzjy.app.activity.lifeonline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norrabex.SecondActivity;
import com.taldania.fragment.CommunityTribeFragmentTest;
import com.taldania.fragment.FindServicePageTest;
import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** The craftsman board's screens reached from the discover hub: post detail, my posts, editing, messages. */
@RunWith(RobolectricTestRunner.class)
public class CrafterPagesTest extends AppTestBase {
    /**
     * Lists restored after each test; changes to any other list stay in the backend.
     */
    private static final String[] TOUCHED = {"crafterPosts", "crafterMessages", "housePosts", "expressOrders"};
    private JsonObject saved;

    @Before
    public void keep() {
        // A deep copy, so later edits to the live lists never reach the snapshot.
        saved = backend.data.deepCopy();
    }

    @After
    public void restore() {
        // Holds the lock on backend.data so that code synchronizing on the same object never sees
        // the lists half replaced.
        synchronized (backend.data) {
            // A key absent from the snapshot is left as it is.
            for (String k : TOUCHED) if (saved.has(k)) backend.data.add(k, saved.get(k));
        }
    }

    /** A fresh post of user 1000001 in list, shaped like the seeded post 901. */
    public static JsonObject ownPost(String list, String title) {
        // Copies the seeded post 901 so the new post carries every field the screens read; id 990
        // keeps it apart from the seed, and when list is one of TOUCHED the restore after the test
        // removes it.
        JsonObject p = backend.find(list, "id", "901").deepCopy();
        p.addProperty("id", 990);
        p.addProperty("sysJyh", "1000001");
        p.addProperty("nickName", "张三");
        p.addProperty("title", title);
        backend.list(list).add(p);
        return p;
    }

    public static void menu(int item) throws Exception {
        // Takes the latest popup menu, calls its click listener with the item found by id, then
        // waits for the request the pick starts.
        PopupMenu m = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(m).getOnMenuItemClickListener().onMenuItemClick(m.getMenu().findItem(item));
        settle(1000);
    }

    /** Taps OK in the shown confirm dialog (ConfirmDialog). */
    public static void accept(androidx.fragment.app.FragmentActivity a) throws Exception {
        settle(100);
        // The confirm dialog is a fragment shown under the tag "call custom service"; its OK
        // button is found in that fragment's view.
        a.getSupportFragmentManager().findFragmentByTag("call custom service").getView().findViewById(R.id.btn_accept).performClick();
        settle(1000);
    }

    public static boolean shows(Activity a, String text) {
        return FindServicePageTest.shows(a, text);
    }

    private static SecondActivity craftsmen() throws Exception {
        // Opens the hub through the "能工巧匠" tile, then selects the tab of the same name.
        SecondActivity hub = CommunityTribeFragmentTest.openTile("能工巧匠");
        FindServicePageTest.tab(hub, "能工巧匠");
        return hub;
    }

    private static CrafterMineActivity myPosts() throws Exception {
        SecondActivity hub = craftsmen();
        // The hub's history button opens the user's own posts.
        hub.findViewById(R.id.iv_his).performClick();
        CrafterMineActivity mine = follow(hub);
        settle(1000);
        return mine;
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp") // a phone's height: the comment list takes what the post leaves of the screen
    public void detailStoresACommentAndCallsThePoster() throws Exception {
        SecondActivity hub = craftsmen();
        CommunityTribeFragmentTest.row(hub, R.id.recycler_view, "修理自行车").findViewById(R.id.ly_item).performClick();
        CrafterDetailActivity detail = follow(hub);
        assertEquals("修理自行车", ((TextView) detail.findViewById(R.id.tv_item_name)).getText().toString());
        detail.findViewById(R.id.iv_goto_discuss).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.edit_msg)).setText("周日能修吗");
        popup.getContentView().findViewById(R.id.send_msg).performClick();
        settle(1000);
        // The comment lands in seeded post 901's comment array, which held none, so it is at index
        // 0 and the count reads 1.
        JsonObject c = backend.find("crafterPosts", "id", "901").getAsJsonArray("comment").get(0).getAsJsonObject();
        assertEquals("周日能修吗", c.get("commentInfo").getAsString());
        assertEquals("1", ((TextView) detail.findViewById(R.id.iv_comment_count)).getText().toString());
        // only the poster may delete a comment
        CommunityTribeFragmentTest.row(detail, R.id.ry_comment_item, "周日能修吗").findViewById(R.id.ly_layout).performLongClick();
        // The user is not the poster, so confirming the delete is expected to end in the refusal
        // toast.
        accept(detail);
        assertEquals("你没有权限删除该评论!", ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.iv_call_icon).performClick();
        // The call button starts an activity whose "callNum" extra carries the poster's id
        // 1000002.
        assertEquals("1000002", shadowOf(detail).getNextStartedActivity().getStringExtra("callNum"));
        screenshot(detail, "crafter-detail");
    }

    @Test
    public void myPostsListOnlyMineAndDeleteRemovesIt() throws Exception {
        // The own post is added before the screen opens so the first load already includes it.
        ownPost("crafterPosts", "疏通下水道");
        CrafterMineActivity mine = myPosts();
        assertEquals("我发布的", ((TextView) mine.findViewById(R.id.head_title)).getText().toString());
        // The seeded post of another user must not appear among the user's posts.
        assertFalse(shows(mine, "修理自行车"));
        CommunityTribeFragmentTest.row(mine, R.id.recycler_view, "疏通下水道").findViewById(R.id.ly_choose_item).performClick();
        menu(R.id.del);
        assertNull(backend.find("crafterPosts", "id", "990"));
        assertFalse(shows(mine, "疏通下水道"));
    }

    @Test
    public void editedPostIsStored() throws Exception {
        // typeId 1 is what the edit screen shows as "求助"; the checks below expect both the type
        // and the range to survive the edit unchanged.
        ownPost("crafterPosts", "疏通下水道").addProperty("typeId", 1);
        CrafterMineActivity mine = myPosts();
        CommunityTribeFragmentTest.row(mine, R.id.recycler_view, "疏通下水道").findViewById(R.id.ly_choose_item).performClick();
        menu(R.id.modify);
        CrafterModifyActivity edit = follow(mine);
        assertEquals("疏通下水道", ((EditText) edit.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("选定范围", ((TextView) edit.findViewById(R.id.tv_release_status)).getText().toString());
        assertEquals("求助", ((TextView) edit.findViewById(R.id.tv_housing_type_name)).getText().toString());
        ((EditText) edit.findViewById(R.id.tv_title)).setText("");
        // With the title emptied the save is refused with a toast and nothing is sent.
        edit.findViewById(R.id.btn_release).performClick();
        assertEquals("请填写标题!", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.tv_title)).setText("疏通下水道和马桶");
        edit.findViewById(R.id.btn_release).performClick();
        settle(1000);
        assertEquals("修改成功!", ShadowToast.getTextOfLatestToast());
        JsonObject stored = backend.find("crafterPosts", "id", "990");
        assertEquals("疏通下水道和马桶", stored.get("title").getAsString());
        // the ranged 求助 post stays so
        assertEquals(1, stored.get("typeId").getAsInt());
        assertEquals("1", stored.get("isRange").getAsString());
        assertTrue(shows(mine, "疏通下水道和马桶"));
    }

    @Test
    public void aFailedPictureUploadClosesItsLoadingAndTheEditSendsNoEarlierUpload() throws Exception {
        ownPost("crafterPosts", "疏通下水道");
        CrafterMineActivity mine = myPosts();
        CommunityTribeFragmentTest.row(mine, R.id.recycler_view, "疏通下水道").findViewById(R.id.ly_choose_item).performClick();
        menu(R.id.modify);
        CrafterModifyActivity edit = follow(mine);
        // The first picture is picked while the upload server can be reached.
        pickPictures(edit, R.id.gv_add_picture, "pipe", 1); // uploaded
        // a second picture, picked through the add cell after the first, while the upload server can't be reached
        pickPicturesOffline(edit, R.id.gv_add_picture, 1, "sink", 1);
        // The failed upload must show its toast and close its loading dialog so the form can be
        // used again.
        assertEquals("图片上传失败!", ShadowToast.getTextOfLatestToast());
        assertFalse("the loading no longer covers the form", ShadowDialog.getLatestDialog().isShowing());
        edit.findViewById(R.id.btn_release).performClick();
        settle(1000);
        assertEquals("修改成功!", ShadowToast.getTextOfLatestToast());
        // One picture uploaded and one failed leaves the stored picture field empty: the single
        // earlier upload is not sent for the two picked.
        assertEquals("the first picture's upload alone is not sent for the two picked", "", backend.find("crafterPosts", "id", "990").get("picture").getAsString());
    }

    @Test
    public void messagesAreListedAndOneIsDeletedThenTheRestCleared() throws Exception {
        // Two messages from 1000002 to the user with the same text, so one row stays visible after
        // the first is deleted.
        JsonObject m = new JsonObject();
        m.addProperty("pkId", 990);
        m.addProperty("type", 2);
        m.addProperty("fromSysJyh", "1000002");
        m.addProperty("toSysJyh", "1000001");
        m.addProperty("nickName", "李四");
        m.addProperty("destContent", "周日能修吗");
        // The creation time is the current time in milliseconds, stored as a string.
        m.addProperty("gmtCreate", "" + System.currentTimeMillis());
        backend.list("crafterMessages").add(m);
        JsonObject m2 = m.deepCopy();
        m2.addProperty("pkId", 991);
        backend.list("crafterMessages").add(m2);
        CrafterMineActivity mine = myPosts();
        mine.findViewById(R.id.head_righmsg).performClick();
        CrafterNewMsgActivity msgs = follow(mine);
        settle(1000);
        // The row text joins the sender's nickName and destContent; a long press offers the delete
        // confirmed below.
        CommunityTribeFragmentTest.row(msgs, R.id.recycler_view, "李四回复你：周日能修吗").findViewById(R.id.ly_layout).performLongClick();
        accept(msgs);
        assertNull(backend.find("crafterMessages", "pkId", "990"));
        // The other message has the same text, so the row still shows after message 990 is gone.
        assertTrue(shows(msgs, "李四回复你：周日能修吗"));
        // 清空 then removes the one left
        msgs.findViewById(R.id.head_rightext).performClick();
        settle(1000);
        // The clear button removes the remaining message from the backend as well as from the
        // list.
        assertNull(backend.find("crafterMessages", "pkId", "991"));
        assertFalse(shows(msgs, "李四回复你：周日能修吗"));
    }
}
