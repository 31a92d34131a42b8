/*
 * Drives a resident from login through the committee list, joining committee 2, opening its detail
 * and commenting on the first post of committeePosts, checking each step against the backend data
 * the app's requests read and write. Committee 2 and post 1 are shared with other tests, so the
 * post's comment count is recorded before anything runs. cleanUp then removes the member id and
 * trims any comments added after that count. The bound helper builds rows straight from the
 * adapter, so the assertions do not depend on a layout pass.
 */
package com.norrabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.taldania.FirstPage;
import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The owners' committee from the main page: the list and joining, its posts and a comment. */
@RunWith(RobolectricTestRunner.class)
public class CommitteeTest extends AppTestBase {
    /**
     * Comment count of post 1 taken at the start of the test. While it stays -1, cleanUp leaves
     * the comments untouched.
     */
    private int comments = -1;

    private JsonObject committee() {
        return backend.find("committees", "id", "2");
    }

    private JsonArray postComments() {
        return backend.find("committeePosts", "id", "1").getAsJsonArray("comment");
    }

    @After
    public void cleanUp() {
        // Runs however far the test got. It removes user id 1000002 from the members array, then
        // drops comments from the end until the count recorded at the start is reached again.
        committee().getAsJsonArray("members").remove(new JsonPrimitive("1000002"));
        while (comments >= 0 && postComments().size() > comments) postComments().remove(postComments().size() - 1);
    }

    /**
     * Creates and binds a holder for one adapter position without attaching it to the
     * RecyclerView, so a row can be read even when no layout has placed it.
     */
    private static RecyclerView.ViewHolder bound(RecyclerView rv, int position) {
        RecyclerView.ViewHolder h = rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(position));
        rv.getAdapter().bindViewHolder(h, position);
        return h;
    }

    @Test
    public void residentJoinsTheCommitteeAndCommentsOnAPost() throws Exception {
        // Recorded before login so the new comment's index is known. With 3 comments already
        // stored, the sent one must land at index 3 and the size must become 4.
        comments = postComments().size();
        FirstPage main = loginAs("13800000002", "654321");
        main.findViewById(R.id.iv_ywhzl).performClick();
        CommitteeActivity list = follow(main);
        assertNotNull(list);
        settle(800);
        RecyclerView rv = list.findViewById(R.id.list_view);
        assertEquals(1, rv.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = bound(rv, 0);
        assertEquals("阳光花园业主委员会", ((TextView) row.itemView.findViewById(R.id.item_from_name)).getText().toString());

        row.itemView.findViewById(R.id.iv_join).performClick();
        settle(800);
        // The join is checked in the backend's data rather than in the row: 1000002 is expected in
        // the committee's members.
        assertTrue("joined", committee().getAsJsonArray("members").contains(new JsonPrimitive("1000002")));

        bound(rv, 0).itemView.findViewById(R.id.ly_item).performClick();
        CommitteeDetailActivity detail = follow(list);
        settle(800);
        RecyclerView posts = detail.findViewById(R.id.ry_posts_list);
        // The detail list must show every stored post, not only those of this committee.
        assertEquals(backend.list("committeePosts").size(), posts.getAdapter().getItemCount());
        RecyclerView.ViewHolder post = bound(posts, 0);
        assertEquals("关于更换电梯的征求意见", ((TextView) post.itemView.findViewById(R.id.tv_item_name)).getText().toString());

        post.itemView.findViewById(R.id.iv_comment).performClick();
        // The comment box opens in a PopupWindow rather than an activity, so it is taken from
        // Robolectric's record of the latest popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.edit_msg)).setText("同意更换");
        popup.getContentView().findViewById(R.id.send_msg).performClick();
        settle(800);
        assertEquals(comments + 1, postComments().size());
        JsonObject c = postComments().get(comments).getAsJsonObject();
        assertEquals("同意更换", c.get("commentInfo").getAsString());
        assertEquals("1000002", c.get("fromSysJyh").getAsString());
    }
}
