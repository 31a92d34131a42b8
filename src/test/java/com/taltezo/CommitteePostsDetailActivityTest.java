/*
 * Tests CommitteePostsDetailActivity as a joined user (isJoin 1), opened with a
 * CommitteeDetailBean that Gson builds from a copy of backend post 1. One test likes and then
 * unlikes the post, checking the toast, the count label and the post's praises array. The other
 * has the post's author add a comment through the popup and delete a resident's comment with a
 * long press. The backend object is changed in place, so the held reference is read again after
 * each action. The comment test undoes its additions in a finally block.
 */
package com.taltezo;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norrabex.bean.CommitteeDetailBean;
import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Liking and unliking a committee post, opened with the post bean CommitteeDetailActivity passes. */
@RunWith(RobolectricTestRunner.class)
public class CommitteePostsDetailActivityTest extends AppTestBase {

    @Test
    public void likeAndUnlikeAreStored() throws Exception {
        loginAs("13800000002", "654321");
        JsonObject stored = backend.find("committeePosts", "id", "1");
        // The bean comes from a deep copy, so forcing isPraise, sumPraise and sumComment to 0
        // starts the screen unliked without changing the stored post.
        JsonObject post = stored.deepCopy();
        post.addProperty("isPraise", 0);
        post.addProperty("sumPraise", 0);
        post.addProperty("sumComment", 0);
        CommitteeDetailBean bean = new Gson().fromJson(post, CommitteeDetailBean.class);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CommitteePostsDetailActivity.class)
                .putExtra("bean", bean).putExtra("isJoin", 1);
        CommitteePostsDetailActivity detail = Robolectric.buildActivity(CommitteePostsDetailActivity.class, i).setup().get();
        TextView count = detail.findViewById(R.id.tv_make_like_count);

        detail.findViewById(R.id.iv_make_like).performClick();
        settle(1000);
        assertEquals("点赞成功!", ShadowToast.getTextOfLatestToast());
        // The label goes from the forced sumPraise of 0 to 1 after the one like.
        assertEquals("1", count.getText().toString());
        JsonArray praises = stored.getAsJsonArray("praises");
        // After the first like, the stored praises array holds only the liker's id.
        assertEquals("[\"1000002\"]", praises.toString());

        // A second click on the same icon is the unlike.
        detail.findViewById(R.id.iv_make_like).performClick();
        settle(1000);
        assertEquals("取消点赞成功!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, stored.getAsJsonArray("praises").size());
    }

    @Test
    public void authorSeesTheNewCommentAndDeletesAResidentsOne() throws Exception {
        loginAs("13800000001", "123456");
        JsonObject stored = backend.find("committeePosts", "id", "1");
        JsonArray comments = stored.getAsJsonArray("comment");
        int before = comments.size();
        // A comment from another user is appended to the stored post before the screen opens, so
        // the author has a comment that is not their own to delete.
        JsonObject resident = new JsonObject();
        resident.addProperty("pkId", 9901);
        resident.addProperty("infoId", "1");
        resident.addProperty("fromSysJyh", "1000002");
        resident.addProperty("fromSysName", "李四");
        resident.addProperty("commentInfo", "反对更换");
        resident.addProperty("gmtCreate", String.valueOf(System.currentTimeMillis()));
        comments.add(resident);
        try {
            JsonObject post = stored.deepCopy();
            post.addProperty("isPraise", 0);
            post.addProperty("sumPraise", 0);
            // sumComment is set to the real array size, which now includes the resident's comment.
            post.addProperty("sumComment", comments.size());
            Intent i = new Intent(RuntimeEnvironment.getApplication(), CommitteePostsDetailActivity.class)
                    .putExtra("bean", new Gson().fromJson(post, CommitteeDetailBean.class)).putExtra("isJoin", 1);
            CommitteePostsDetailActivity detail = Robolectric.buildActivity(CommitteePostsDetailActivity.class, i).setup().get();
            detail.findViewById(R.id.iv_goto_discuss).performClick();
            // The comment box is a PopupWindow; Robolectric's shadow of the application returns
            // the one shown most recently.
            android.widget.PopupWindow popup = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            ((android.widget.EditText) popup.getContentView().findViewById(R.id.edit_msg)).setText("下周表决");
            popup.getContentView().findViewById(R.id.send_msg).performClick();
            settle(1000);
            androidx.recyclerview.widget.RecyclerView list = detail.findViewById(R.id.ry_comment_item);
            // The list shows the prior comments, the resident's and the new one, so it has before
            // + 2 rows.
            assertEquals("the new comment stays listed", before + 2, list.getAdapter().getItemCount());

            list.measure(0, 0);
            list.layout(0, 0, 1000, 3000);
            // Adapter position before holds the resident's comment, the first one appended; a long
            // press on it asks to delete it.
            list.findViewHolderForAdapterPosition(before).itemView.findViewById(R.id.ly_layout).performLongClick();
            com.admin.AdminShellTest.accept(detail);
            // After the delete, the array holds one added entry, and the new comment has moved
            // down to the resident's old index.
            assertEquals(before + 1, comments.size());
            assertEquals("下周表决", comments.get(before).getAsJsonObject().get("commentInfo").getAsString());
        } finally {
            while (comments.size() > before) comments.remove(before);
        }
    }
}
