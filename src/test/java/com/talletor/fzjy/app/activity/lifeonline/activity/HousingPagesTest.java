/*
 * Drives the housing rent and sale screens under Robolectric with the tile, tab and row helpers
 * the other page tests share, and checks each visible effect against the backend's stored
 * housePosts list. The before and after hooks snapshot the whole backend data and put back only
 * its housePosts entry, so posts created, commented on or deleted in one test do not reach the
 * next. The helpers build on each other: housing opens the hub and selects its tab, myPosts goes
 * on from that hub to the poster's own list, and release fills and submits the add form from an
 * already open hub.
 */
package com.talletor.fzjy.app.activity.lifeonline.activity;

import static com.talletor.fzjy.app.activity.lifeonline.activity.CrafterPagesTest.menu;
import static com.talletor.fzjy.app.activity.lifeonline.activity.CrafterPagesTest.ownPost;
import static com.talletor.fzjy.app.activity.lifeonline.activity.CrafterPagesTest.shows;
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
import com.talletor.fzjy.app.activity.CommunityDynamicPagesTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The housing rent/sale screens reached from the discover hub: post detail, my posts, editing. */
@RunWith(RobolectricTestRunner.class)
public class HousingPagesTest extends AppTestBase {
    /**
     * Deep copy of all backend data taken before each test; only its housePosts member is ever
     * read back.
     */
    private JsonObject saved;

    @Before
    public void keep() {
        // A deep copy is needed because tests change the stored post objects in place (praisers,
        // comments), and a plain reference would see those same changes.
        saved = backend.data.deepCopy();
    }

    @After
    public void restore() {
        // Holds the monitor of backend.data during the swap, so it does not interleave with other
        // code that synchronises on the same object.
        synchronized (backend.data) {
            // Only housePosts is restored; whatever a test changes in other lists stays changed.
            backend.data.add("housePosts", saved.get("housePosts"));
        }
    }

    private static SecondActivity housing() throws Exception {
        // Opens the housing tile of the hub and then its rent/sale tab; the returned hub carries
        // the list, the add button and the history button.
        SecondActivity hub = CommunityTribeFragmentTest.openTile("房屋租售");
        FindServicePageTest.tab(hub, "租售服务");
        return hub;
    }

    private static HousingHisActivity myPosts() throws Exception {
        SecondActivity hub = housing();
        // The history button starts the my-posts screen; follow builds the activity the hub
        // started, and the wait lets its list load before callers look at rows.
        hub.findViewById(R.id.iv_his).performClick();
        HousingHisActivity mine = follow(hub);
        settle(1000);
        return mine;
    }

    private static JsonObject post(String id) {
        // Looks a post up by its id field; the delete test relies on this giving null once the
        // post is gone.
        return backend.find("housePosts", "id", id);
    }

    /** Posts title from the housing list on hub (range: my property); the form closes on 发布成功!. */
    private static void release(SecondActivity hub, String title) throws Exception {
        hub.findViewById(R.id.iv_add_release).performClick();
        HousingAddActivity add = follow(hub);
        ((EditText) add.findViewById(R.id.tv_title)).setText(title);
        ((EditText) add.findViewById(R.id.tv_content)).setText("南北通透");
        // Sets the range to my property; the edit test later expects this stored as isRange "1".
        CommunityDynamicPagesTest.pickRange(add, R.id.tv_my_ps);
        add.findViewById(R.id.btn_release).performClick();
        // The wait lets the submit finish and the hub's list reload, which callers check without
        // reopening the hub.
        settle(1000);
    }

    @Test
    public void postFromTheStaffAppsHousingListShowsThereAtOnce() throws Exception { // E 47
        // Starts from the admin shell instead of the resident hub: the apply entry, then the
        // rent/sale service item, which leads to the same SecondActivity hub.
        com.admin.AdminFirstActivity admin = com.admin.AdminShellTest.openRole("管理端");
        admin.findViewById(R.id.ll_admin_apply).performClick();
        settle(500);
        com.admin.AdminShellTest.clickText(admin.findViewById(R.id.ry_service_child_item), "租售服务");
        SecondActivity hub = follow(admin);
        settle(1000);
        release(hub, "三室出租");
        assertTrue("the list shows the new post without being reopened", shows(hub, "三室出租"));
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp") // a phone's height: the comment list takes what the post leaves of the screen
    public void detailLikesCommentsDeletesTheCommentAndCallsThePoster() throws Exception {
        SecondActivity hub = housing();
        // Opens the detail of a seeded post by clicking the item area of its row in the housing
        // list.
        CommunityTribeFragmentTest.row(hub, R.id.ry_housing_main, "两室一厅出租").findViewById(R.id.ly_item).performClick();
        HousingDetailActivity detail = follow(hub);
        assertEquals("两室一厅出租", ((TextView) detail.findViewById(R.id.tv_item_name)).getText().toString());
        detail.findViewById(R.id.iv_make_like).performClick();
        settle(1000);
        assertEquals("点赞成功!", ShadowToast.getTextOfLatestToast());
        // Praising must add the logged-in user's id to the post's praisers; matching it with its
        // quotes keeps a longer id that merely contains it from passing.
        assertTrue(post("901").getAsJsonArray("praisers").toString().contains("\"1000001\""));
        detail.findViewById(R.id.iv_goto_discuss).performClick();
        // The comment input is a popup window, not a dialog, so it is taken as the application's
        // latest popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.edit_msg)).setText("可以看房吗");
        popup.getContentView().findViewById(R.id.send_msg).performClick();
        settle(1000);
        // The new comment is read from index 0; the later delete leaving zero comments shows it
        // was the only one.
        assertEquals("可以看房吗", post("901").getAsJsonArray("comment").get(0).getAsJsonObject().get("commentInfo").getAsString());
        // The long press opens a confirmation that accept confirms; the delete must empty the
        // stored array and reset the shown count to "0".
        CommunityTribeFragmentTest.row(detail, R.id.ry_comment_item, "可以看房吗").findViewById(R.id.ly_layout).performLongClick();
        CrafterPagesTest.accept(detail);
        assertEquals(0, post("901").getAsJsonArray("comment").size());
        assertEquals("0", ((TextView) detail.findViewById(R.id.iv_comment_count)).getText().toString());
        detail.findViewById(R.id.iv_call_icon).performClick();
        // The call icon starts another activity instead of dialling; the number it hands over is
        // read from its callNum extra.
        assertEquals("1000002", shadowOf(detail).getNextStartedActivity().getStringExtra("callNum"));
        screenshot(detail, "housing-detail");
    }

    @Test
    public void myPostsListOnlyMineAndDeleteRemovesIt() throws Exception {
        // Seeds a post owned by the logged-in user, stored under id 990 as the delete check below
        // expects.
        ownPost("housePosts", "一室出售");
        HousingHisActivity mine = myPosts();
        // A seeded post of another user must not be listed among my posts.
        assertFalse(shows(mine, "两室一厅出租"));
        CommunityTribeFragmentTest.row(mine, R.id.ry_housing_main, "一室出售").findViewById(R.id.iv_choose).performClick();
        // The row's choose icon opens a menu; choosing delete must remove the post from the
        // backend and its row from the list.
        menu(R.id.del);
        assertNull(post("990"));
        assertFalse(shows(mine, "一室出售"));
    }

    @Test
    public void listHandedAgainAfterAddingToItKeepsAllItsRows() throws Exception {
        HousingHisActivity mine = myPosts();
        app.housing.ui.HousingMainAdapter adapter = (app.housing.ui.HousingMainAdapter)
                ((androidx.recyclerview.widget.RecyclerView) mine.findViewById(R.id.ry_housing_main)).getAdapter();
        java.util.List<Object> posts = new java.util.ArrayList<>();
        posts.add(new com.talletor.fzjy.app.activity.lifeonline.bean.HousingMainBean());
        // The same list object is passed twice, grown by one element in between; the adapter must
        // end with both rows, one after the first call and two after the second.
        adapter.setData(posts);
        posts.add(new com.talletor.fzjy.app.activity.lifeonline.bean.HousingMainBean());
        adapter.setData(posts);
        assertEquals(2, adapter.getItemCount());
    }

    @Test
    public void postReleasedForMyPropertyKeepsItsRangeWhenOnlyItsTextIsEdited() throws Exception {
        SecondActivity hub = housing();
        release(hub, "一室出售");
        assertTrue("the list shows the new post without being reopened", shows(hub, "一室出售"));
        // Opens my posts from this same hub instead of calling myPosts, which would open a fresh
        // hub.
        hub.findViewById(R.id.iv_his).performClick();
        HousingHisActivity mine = follow(hub);
        settle(1000);
        CommunityTribeFragmentTest.row(mine, R.id.ry_housing_main, "一室出售").findViewById(R.id.iv_choose).performClick();
        menu(R.id.modify);
        HousingModifyActivity edit = follow(mine);
        // The edit form must show the chosen-range label for a post stored with a range.
        assertEquals("选定范围", ((TextView) edit.findViewById(R.id.tv_release_status)).getText().toString());
        ((EditText) edit.findViewById(R.id.tv_content)).setText("");
        edit.findViewById(R.id.btn_release).performClick();
        // An emptied description is refused with a toast and the form stays open.
        assertEquals("请进行具体表述!", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.tv_content)).setText("精装修，随时看房");
        edit.findViewById(R.id.btn_release).performClick();
        settle(1000);
        assertEquals("修改成功!", ShadowToast.getTextOfLatestToast());
        // Found by title, since this test never learns the new post's id.
        JsonObject stored = backend.find("housePosts", "title", "一室出售");
        assertEquals("精装修，随时看房", stored.get("descDetail").getAsString());
        // isRange stays "1", the my-property range release picked, although only the text was
        // edited.
        assertEquals("1", stored.get("isRange").getAsString());
        // Robolectric does not deliver the finished edit screen's result by itself, so it is
        // handed to the list here; the list then reloads and shows the new text.
        shadowOf(mine).receiveResult(edit.getIntent(), android.app.Activity.RESULT_OK, null);
        settle(1000);
        assertTrue(shows(mine, "精装修，随时看房"));
    }
}
