/*
 * Builds screens directly with Robolectric and checks their behaviour without going through the
 * app's navigation. The coming-soon page shows the title extra and closes on back. The message
 * centre leads to service messages. The feedback page refuses an empty submit, asks for gallery
 * and camera pictures with request codes 1 and 2, and clears its text after a valid submit.
 */
package com.talletor.fzjy.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;
import com.talletor.fzjy.app.Property.fragment.MyPullToRefreshLV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Pages no screen of the app opens (built as a caller would): the "coming soon" page,
 * the message centre and its service messages, feedback with pictures and its photo picker.
 */
@RunWith(RobolectricTestRunner.class)
public class StandalonePagesTest extends AppTestBase {

    @Test
    public void comingSoonPageShowsItsTitle() {
        Intent i = new Intent().putExtra("title", "积分商城");
        PleaseExpectingActivity page = Robolectric.buildActivity(PleaseExpectingActivity.class, i).setup().get();
        assertEquals("积分商城", ((TextView) page.findViewById(R.id.head_title)).getText().toString());
        page.findViewById(R.id.head_back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void messageCentreOpensServiceMessages() {
        MsgCenter centre = Robolectric.buildActivity(MsgCenter.class).setup().get();
        ListView list = ((MyPullToRefreshLV) centre.findViewById(R.id.mc_lv)).getRefreshableView();
        list.performItemClick(null, 1, 1);  // the first row under the pull header
        ServiceMsgActivity messages = follow(centre);
        ListView rows = ((MyPullToRefreshLV) messages.findViewById(R.id.sm_lv)).getRefreshableView();
        // One item of the adapter is the pull header, so four service messages are listed.
        assertEquals(4, rows.getAdapter().getCount() - 1);
        // Position 2 is the second message under the header; its click shows the toast checked
        // next.
        rows.performItemClick(null, 2, 2);
        assertEquals("1", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackNeedsTextAndPicturesComeFromTheGallery() {
        CustomServiceActivity feedback = Robolectric.buildActivity(CustomServiceActivity.class).setup().get();
        // An empty question only toasts and sends nothing.
        feedback.findViewById(R.id.submit).performClick();
        assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());
        GridView grid = feedback.findViewById(R.id.gv_customservice);
        grid.performItemClick(null, 0, 0);  // the add cell opens the picker panel
        assertTrue(feedback.findViewById(R.id.selectbar).isShown());
        // This entry of the picker panel asks the gallery for an image with ACTION_PICK on
        // external images, using request code 1.
        feedback.findViewById(R.id.select_tv3).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(feedback).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        assertEquals(1, pick.requestCode);
        ((EditText) feedback.findViewById(R.id.ed_question)).setText("电梯异响");
        feedback.findViewById(R.id.submit).performClick();
        assertEquals("已收到，我们会第一时间处理您的反馈！", ShadowToast.getTextOfLatestToast());
        // A valid submit clears the question box.
        assertEquals("", ((EditText) feedback.findViewById(R.id.ed_question)).getText().toString());
    }

    @Test
    public void cameraPictureGoesIntoThePictureFolder() {
        // External storage is marked mounted before the page starts, since the picture folder sits
        // on it.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        CustomServiceActivity feedback = Robolectric.buildActivity(CustomServiceActivity.class).setup().get();
        ((GridView) feedback.findViewById(R.id.gv_customservice)).performItemClick(null, 0, 0);
        // This entry launches the camera with request code 2, and by then the picture folder must
        // exist for the camera to write into.
        feedback.findViewById(R.id.select_tv2).performClick();
        ShadowActivity.IntentForResult shot = shadowOf(feedback).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        assertEquals(2, shot.requestCode);
        assertTrue("the camera can write into the picture folder", new java.io.File(com.talletor.fzjy.app.AppConstants.picDir).isDirectory());
    }
}
