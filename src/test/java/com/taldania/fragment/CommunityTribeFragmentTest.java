/*
 * Exercises the community feed behind the service tab's 社区动态 tile and the detail, user-posts and
 * new-post screens it opens, checking each action against the stub backend's cdPosts list. The
 * static helpers are public so other test classes reuse them: openTile goes from login to a tile's
 * screen, withText searches the view tree depth first for a shown TextView, and row scrolls a
 * RecyclerView until a row with the text is on screen. post and liked read the backend's stored
 * state, so the like tests compare before and after rather than assume a starting value, which
 * keeps them valid when tests share the backend.
 */
package com.taldania.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norrabex.SecondActivity;
import com.taldania.FirstPage;
import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;
import com.talletor.fzjy.app.activity.CommunityDynamicAddActivity;
import com.talletor.fzjy.app.activity.CommunityDynamicDetailActivity;
import com.talletor.fzjy.app.activity.CommunityDynamicMineActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The community feed (社区动态 tile of the service tab) and the post screens it leads to. */
@RunWith(RobolectricTestRunner.class)
public class CommunityTribeFragmentTest extends AppTestBase {

    /** Logs in, opens the service tab and taps the tile named name; returns the screen it opens. */
    public static <T extends Activity> T openTile(String name) throws Exception {
        // Logs in as the resident account before opening the tile.
        return openTile(loginAs("13800000001", "123456"), name);
    }

    /** From the main page: the service tab, then the named tile; returns the screen it opens. */
    public static <T extends Activity> T openTile(FirstPage main, String name) throws Exception {
        main.findViewById(R.id.ll_service).performClick();
        settle(800);
        // the user scrolls the service list down to the 社区生活 group
        ((androidx.recyclerview.widget.RecyclerView) main.findViewById(R.id.ry_service_child_item)).scrollToPosition(1);
        settle(200);
        // The search starts at the decor view, so any shown label matching the name exactly
        // counts, and the first match in depth-first order wins.
        View label = withText(main.getWindow().getDecorView(), name);
        assertNotNull("tile " + name, label);
        ((View) label.getParent()).findViewById(R.id.iv_child_picture).performClick();
        // T is inferred from the caller's variable, so the caller names the screen type it
        // expects.
        T next = follow(main);
        settle(1000);
        return next;
    }

    /** The first view under v showing exactly text. */
    public static View withText(View v, String text) {
        // A match needs the whole text, not a substring, and a shown view, so hidden rows and gone
        // layouts are skipped.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            // Children are searched in order and the first hit returns at once, so when texts
            // repeat the earliest in layout order wins.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = withText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The row of list listId showing text, scrolled into view as the user would. */
    public static View row(Activity a, int listId, String text) throws Exception {
        androidx.recyclerview.widget.RecyclerView list = a.findViewById(listId);
        // Each position is scrolled to and settled in turn, because the list only holds views for
        // rows near the screen; the text is searched after every scroll.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            settle(50);
            View v = withText(list, text);
            if (v == null) continue;
            while (v.getParent() != list) v = (View) v.getParent();
            return v;
        }
        // Reaching the end of the adapter without a match fails the test, naming the missing row.
        throw new AssertionError("row " + text);
    }

    private static JsonObject post(String text) {
        // Returns the first stored post whose descDetail equals text exactly, or null; liked uses
        // the result with no null check, so it needs a text that exists in the backend.
        for (JsonElement e : backend.list("cdPosts")) {
            if (text.equals(e.getAsJsonObject().get("descDetail").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    @Test
    public void feedListsTheCommunitysPosts() throws Exception {
        SecondActivity feed = openTile("社区动态");
        assertEquals("SQFW", feed.getIntent().getStringExtra("type"));
        View row = row(feed, R.id.ry_dynamic_child_item, "周末小区跳蚤市场");
        assertEquals("李四", ((TextView) row.findViewById(R.id.item_from_name)).getText().toString());
        screenshot(feed, "community-feed");
    }

    private static boolean liked(String text) {
        // A post counts as liked by the logged-in user when the serialized praisers array contains
        // the quoted id 1000001.
        return post(text).getAsJsonArray("praisers").toString().contains("\"1000001\"");
    }

    @Test
    public void likeFromTheFeedIsStored() throws Exception {
        SecondActivity feed = openTile("社区动态");
        boolean before = liked("周末小区跳蚤市场");
        // imageView19 is the row's like button.
        row(feed, R.id.ry_dynamic_child_item, "周末小区跳蚤市场").findViewById(R.id.imageView19).performClick();
        settle(1000);
        assertEquals(!before, liked("周末小区跳蚤市场"));
    }

    @Test
    public void postDetailShowsThePostAndTogglesTheLike() throws Exception {
        SecondActivity feed = openTile("社区动态");
        row(feed, R.id.ry_dynamic_child_item, "周末小区跳蚤市场").findViewById(R.id.cl_item).performClick();
        CommunityDynamicDetailActivity detail = follow(feed);
        settle(500);
        assertEquals("周末小区跳蚤市场", ((TextView) detail.findViewById(R.id.item_content)).getText().toString());
        assertEquals("李四", ((TextView) detail.findViewById(R.id.item_from_name)).getText().toString());
        boolean before = liked("周末小区跳蚤市场");
        detail.findViewById(R.id.imageView19).performClick();
        settle(1000);
        // The toast depends on the starting state: a post already liked is unliked by the click.
        assertEquals(before ? "取消点赞成功!" : "点赞成功!", ShadowToast.getTextOfLatestToast());
        assertEquals(!before, liked("周末小区跳蚤市场"));
        screenshot(detail, "community-detail");
    }

    @Test
    public void publishedPostIsStoredForTheCommunity() throws Exception {
        SecondActivity feed = openTile("社区动态");
        // Tapping the author's avatar opens that author's post list, which carries the add button.
        row(feed, R.id.ry_dynamic_child_item, "周末小区跳蚤市场").findViewById(R.id.item_head).performClick();
        CommunityDynamicMineActivity others = follow(feed);
        settle(1000);
        others.findViewById(R.id.iv_add_release).performClick();
        CommunityDynamicAddActivity add = follow(others);
        // Releasing with no text must first be refused with the empty-content toast.
        add.findViewById(R.id.btn_release).performClick();
        assertEquals("内容不能为空!", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.ed_detail)).setText("楼下新开了面包店");

        // three pictures picked at once, uploaded together
        pickPictures(add, R.id.gv_add_picture, "bakery", 3);

        add.findViewById(R.id.btn_release).performClick();
        settle(1000);
        assertEquals("发布成功!", ShadowToast.getTextOfLatestToast());
        JsonObject p = post("楼下新开了面包店");
        assertNotNull(p);
        assertEquals("1000001", p.get("sysJyh").getAsString());
        assertEquals("1", p.get("xqId").getAsString());
        // The stored picture field is a comma-separated URL list; the names must end in
        // _bakery1.png through _bakery3.png in pick order, and the backend must hold a non-empty
        // file under the part after the last slash.
        String[] urls = p.get("picture").getAsString().split(",");
        assertEquals(3, urls.length);
        for (int i = 0; i < 3; i++) {
            assertTrue(urls[i], urls[i].endsWith("_bakery" + (i + 1) + ".png"));
            assertTrue(backend.files.get(urls[i].substring(urls[i].lastIndexOf('/') + 1)).length > 0);
        }
        // the feed, reloaded by the post, shows the three pictures
        View row = row(feed, R.id.ry_dynamic_child_item, "楼下新开了面包店");
        // linearLayout2 is the row's picture list and must hold one item per uploaded picture.
        assertEquals(3, ((androidx.recyclerview.widget.RecyclerView) row.findViewById(R.id.linearLayout2)).getAdapter().getItemCount());
    }
}
