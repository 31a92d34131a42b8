/*
 * Tests CommitteeReleaseActivity, which publishes a post to a committee. The owner opens it with a
 * GardaTecBean for committee 2 and an xqId of "1", and each successful release appends an object
 * to the backend's committeePosts list. One test walks the validation, title first and then
 * content, and ends with a stored post. The other picks a range in the dialog and checks that the
 * range is stored along with the community id. Both tests read the last element of the list, so
 * they rely on the release appending.
 */
package com.taltezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;
import com.talletor.fzjy.app.activity.gardatec.bean.GardaTecBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Publishing a committee post, opened with the bean and xqId CommitteeDetailActivity passes. */
@RunWith(RobolectricTestRunner.class)
public class CommitteeReleaseActivityTest extends AppTestBase {

    /** Logs in the owner and opens the release screen for committee 2 of community 1. */
    private CommitteeReleaseActivity openRelease() throws Exception {
        loginAs("13800000001", "123456");
        GardaTecBean committee = new GardaTecBean();
        committee.setId(2);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CommitteeReleaseActivity.class)
                .putExtra("bean", committee).putExtra("xqId", "1");
        return Robolectric.buildActivity(CommitteeReleaseActivity.class, i).setup().get();
    }

    @Test
    public void postNeedsTitleAndTextAndIsStored() throws Exception {
        CommitteeReleaseActivity release = openRelease();
        // With both fields empty the title check fires first; the content message only appears
        // once a title is set, so the steps must come in this order.
        release.findViewById(R.id.btn_release).performClick();
        assertEquals("请填写标题!", ShadowToast.getTextOfLatestToast());
        ((EditText) release.findViewById(R.id.tv_title)).setText("停车位划线通知");
        release.findViewById(R.id.btn_release).performClick();
        assertEquals("请进行具体表述!", ShadowToast.getTextOfLatestToast());
        ((EditText) release.findViewById(R.id.tv_content)).setText("下周一起重新划线");
        release.findViewById(R.id.btn_release).performClick();
        settle(1000);
        JsonArray posts = backend.list("committeePosts");
        // The new post is taken to be the list's last element.
        JsonObject post = posts.get(posts.size() - 1).getAsJsonObject();
        assertEquals("停车位划线通知", post.get("title").getAsString());
        // ownerId comes from the bean's id of 2, and sysJyh is the logged-in user's.
        assertEquals("2", post.get("ownerId").getAsString());
        assertEquals("1000001", post.get("sysJyh").getAsString());
        assertEquals("发布成功!", ShadowToast.getTextOfLatestToast());
        // A successful release closes the screen.
        assertTrue(release.isFinishing());
    }

    @Test
    public void rangePickedInTheDialogIsSent() throws Exception {
        CommitteeReleaseActivity release = openRelease();
        release.findViewById(R.id.release_range).performClick();
        // The range picker is a plain Dialog, found as the latest one Robolectric recorded.
        android.app.Dialog range = ShadowDialog.getLatestDialog();
        ((android.widget.NumberPicker) range.findViewById(R.id.np)).setValue(1); // 当前小区
        // tv_ok copies the picked entry into the status label on the release screen.
        range.findViewById(R.id.tv_ok).performClick();
        assertEquals("当前小区", ((android.widget.TextView) release.findViewById(R.id.tv_release_status)).getText().toString());
        ((EditText) release.findViewById(R.id.tv_title)).setText("业委会换届");
        ((EditText) release.findViewById(R.id.tv_content)).setText("仅本小区业主可见");
        release.findViewById(R.id.btn_release).performClick();
        settle(1000);
        JsonArray posts = backend.list("committeePosts");
        JsonObject post = posts.get(posts.size() - 1).getAsJsonObject();
        assertEquals("业委会换届", post.get("title").getAsString());
        // Picker value 1 is sent as isRange "1", and xqId comes from the intent extra.
        assertEquals("1", post.get("isRange").getAsString());
        assertEquals("1", post.get("xqId").getAsString());
    }
}
