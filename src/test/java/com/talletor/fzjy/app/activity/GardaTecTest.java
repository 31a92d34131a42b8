/*
 * Covers interest tribes reached from the main page's interact tab, checked against the backend's
 * "tribes", "tribePosts" and "committees" records. interactTab switches the tab and returns the
 * tribe fragment's view, and tribe looks up a tribe record by id so tests can read its members
 * after the app's requests. The test that adds a second tribe removes it in finally.
 */
package com.talletor.fzjy.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.RadioGroup;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.taldania.FirstPage;
import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;

import android.widget.EditText;

import com.talletor.fzjy.app.activity.gardatec.activity.GardaTecCreateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Interest tribes from the main page's interact tab: the tribe list of the community and joining one. */
@RunWith(RobolectricTestRunner.class)
public class GardaTecTest extends AppTestBase {

    /** The interact tab's page (CommunityTribeFragment) of the main page after logging in. */
    public static android.view.View interactTab(FirstPage main) throws Exception {
        ((RadioGroup) main.findViewById(R.id.tabs_rg)).check(R.id.ll_interact);
        // Switching the tab loads the fragment and its data asynchronously, so the test waits
        // before searching the fragment manager.
        settle(1000);
        // Returns the root view of the first CommunityTribeFragment attached; if none is attached,
        // the AssertionError fails the test.
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.taldania.fragment.CommunityTribeFragment) return f.getView();
        }
        throw new AssertionError("interact tab not shown");
    }

    static JsonObject tribe(int id) {
        // Compares ids as ints and returns null when no tribe has the id.
        for (JsonElement e : backend.list("tribes")) if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    @Test
    public void moreListsTheCommunityTribesAndJoinStoresMembership() throws Exception {
        FirstPage main = loginAs("13800000001", "123456");
        interactTab(main).findViewById(R.id.tv_activity_more).performClick();
        GardaTecActivity list = follow(main);
        settle(1000);
        assertNotNull(list);
        String shown = ((android.widget.TextView) list.findViewById(R.id.item_from_name)).getText().toString();
        assertEquals("跑步爱好者", shown);
        list.findViewById(R.id.iv_join).performClick();
        settle(1000);
        // Joining adds the logged-in user's id, 1000001, to tribe 1's member array, which is
        // searched as text.
        assertTrue(tribe(1).getAsJsonArray("members").toString().contains("1000001"));
        screenshot(list, "tribes-list");
    }

    @Test
    public void joinShowsForATribeNotJoinedInARowThatShowedAJoinedOne() throws Exception {
        // The added tribe is a copy of tribe 1 with a new id and an empty member list, so the
        // account below belongs to the first tribe and not to this one.
        JsonObject other = tribe(1).deepCopy();
        other.addProperty("id", 2);
        other.addProperty("itName", "羽毛球");
        other.add("members", new com.google.gson.JsonArray());
        backend.list("tribes").add(other);
        try {
            FirstPage main = loginAs("13800000002", "654321"); // a member of 跑步爱好者 only
            interactTab(main).findViewById(R.id.tv_activity_more).performClick();
            GardaTecActivity list = follow(main);
            settle(1000);
            androidx.recyclerview.widget.RecyclerView rv = list.findViewById(R.id.list_view);
            // One view holder bound first to position 0 and then to position 1 mimics
            // RecyclerView's reuse: the join button hidden for the joined tribe has to show again
            // for the tribe not joined.
            androidx.recyclerview.widget.RecyclerView.ViewHolder h = rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(0));
            rv.getAdapter().bindViewHolder(h, 0);
            assertEquals(android.view.View.GONE, h.itemView.findViewById(R.id.iv_join).getVisibility());
            rv.getAdapter().bindViewHolder(h, 1); // the same row reused for 羽毛球
            assertEquals(android.view.View.VISIBLE, h.itemView.findViewById(R.id.iv_join).getVisibility());
        } finally {
            backend.list("tribes").remove(other);
        }
    }

    @Test
    public void tribeFeedShowsItsPostsAndLikeIsStored() throws Exception {
        FirstPage main = loginAs("13800000001", "123456");
        interactTab(main).findViewById(R.id.tv_activity_more).performClick();
        GardaTecActivity list = follow(main);
        settle(1000);
        list.findViewById(R.id.ly_item).performClick();
        com.talletor.fzjy.app.activity.gardatec.activity.GardaTecDetailActivity feed = follow(list);
        settle(1000);
        assertEquals("周六晨跑", ((android.widget.TextView) feed.findViewById(R.id.tv_item_name)).getText().toString());
        feed.findViewById(R.id.iv_make_like).performClick();
        settle(1000);
        // The like is stored under post 1's praises with the user's id, and the count on screen
        // reads 1.
        assertTrue(backend.find("tribePosts", "id", "1").getAsJsonArray("praises").toString().contains("1000001"));
        assertEquals("1", ((android.widget.TextView) feed.findViewById(R.id.tv_make_like_count)).getText().toString());
        screenshot(feed, "tribe-feed");
    }

    @Test
    public void createTribeIsRefusedWithoutTitleOrUploadedHeadImage() throws Exception {
        loginAs("13800000001", "123456");
        // The activity is built directly rather than from the list, so the xqId extra supplies its
        // community id.
        android.content.Intent i = new android.content.Intent().putExtra("xqId", 1);
        GardaTecCreateActivity create = Robolectric.buildActivity(GardaTecCreateActivity.class, i).setup().get();
        // A submit with no title is rejected first; once title and description are filled in, the
        // missing uploaded head image is the next rejection.
        create.findViewById(R.id.btn_submit).performClick();
        assertEquals("请先填写标题!", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.ed_title_name)).setText("羽毛球");
        ((EditText) create.findViewById(R.id.ed_describe)).setText("周末打球");
        create.findViewById(R.id.btn_submit).performClick();
        settle(500);
        assertEquals("头像选择错误!", ShadowToast.getTextOfLatestToast());
        // The tribes list still holds only the seeded tribe, so neither rejected submit created
        // one.
        assertEquals(1, backend.list("tribes").size());
    }

    @Test
    public void tribeProfileShowsMembersAndLeavingKeepsTheCommittee() throws Exception {
        FirstPage main = loginAs("13800000001", "123456");
        interactTab(main).findViewById(R.id.tv_activity_more).performClick();
        GardaTecActivity list = follow(main);
        settle(1000);
        // Joins first, so the profile shows the leave button checked below.
        list.findViewById(R.id.iv_join).performClick();
        settle(1000);
        list.findViewById(R.id.ly_item).performClick();
        com.talletor.fzjy.app.activity.gardatec.activity.GardaTecDetailActivity feed = follow(list);
        settle(1000);
        feed.findViewById(R.id.iv_head_img).performClick();
        com.talletor.fzjy.app.activity.gardatec.activity.GardaTecInfoActivity info = follow(feed);
        settle(1000);
        assertEquals("跑步爱好者", ((android.widget.TextView) info.findViewById(R.id.tv_club_name)).getText().toString());
        assertEquals("退出部落", ((android.widget.TextView) info.findViewById(R.id.btn_exit_club)).getText().toString());
        // The member grid shows one item for each member in the backend record.
        assertEquals(tribe(1).getAsJsonArray("members").size(), ((androidx.recyclerview.widget.RecyclerView) info.findViewById(R.id.ry_member)).getAdapter().getItemCount());
        android.view.View members = info.findViewById(R.id.ry_member);
        // Measuring and laying out the grid at 1080x1600 creates its child views, so hasText has
        // rows to search.
        members.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(1600, android.view.View.MeasureSpec.EXACTLY));
        members.layout(0, 0, 1080, 1600);
        assertTrue("member 李四 named", IntelligenceDevTest.hasText(members, "李四"));

        // 张三 also owns the owners' committee: leaving the tribe leaves only the tribe
        info.findViewById(R.id.btn_exit_club).performClick();
        // Confirms the dialog the leave button opens.
        com.admin.AdminShellTest.accept(info);
        assertFalse(tribe(1).getAsJsonArray("members").toString().contains("1000001"));
        // After the leave, the committee list still has its single entry, and that entry still
        // names user 1000001.
        assertEquals(1, backend.list("committees").size());
        assertTrue(backend.list("committees").get(0).getAsJsonObject().getAsJsonArray("members").toString().contains("1000001"));
    }
}
