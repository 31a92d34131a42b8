/*
 * Drives two picture flows from the settings page, the avatar and the face photo, through a picker
 * result, a crop activity and an upload, then checks what the backend stored and the last toast.
 * openSettings reaches the settings activity from the mine tab. queuePhoto must run before the
 * tap, so that the picker has a result ready and the camera check passes. answer then completes
 * each activity started for a result, the picker first and the crop second, and returns its result
 * to the screen that started it; the two calls must match the order in which the screens start
 * them, or the class-name assertion fails.
 */
package com.talletor.fzjy.app.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;
import com.yalantis.ucrop.UCropActivity;

import github.leavesczy.matisse.MediaResource;
import github.leavesczy.matisse.internal.MatisseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Pictures from the settings page: the avatar and the face photo for face door access: pick, crop, upload. */
@RunWith(RobolectricTestRunner.class)
public class ChangeHeadImgLayoutTest extends AppTestBase {

    /** Runs the activity that `from` started for a result and hands its result back. */
    private static void answer(Activity from, Class<? extends Activity> cls) {
        // Takes the next pending start-for-result from the shadow, so each call consumes one
        // started activity in the order they were started.
        Intent started = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(cls.getName(), started.getComponent().getClassName());
        // Builds the started activity from the same intent it was launched with, so it sees the
        // caller's extras, and runs it through setup so that it sets its result.
        Activity a = Robolectric.buildActivity(cls, started).setup().get();
        // Returns the result code and data to the starting activity, as the system would on
        // return, so that its result handling runs.
        shadowOf(from).receiveResult(started, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
    }

    private static Mine openSettings() throws Exception {
        com.taldania.FirstPage main = mineTab();
        main.findViewById(R.id.mine_set).performClick();
        Mine mine = follow(main);
        settle(500);
        return mine;
    }

    /** Queues a photo as the user's pick in the picker and grants the camera permission the screens check. */
    private static void queuePhoto() throws Exception {
        // Writes a real 300x300 PNG into the app's files directory, so the picked URI points at a
        // readable image for the crop step.
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png");
        try (FileOutputStream o = new FileOutputStream(photo)) {
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The picker's next result is this one file, given by its URI, path, name and MIME type.
        MatisseActivity.setNextResult(Collections.singletonList(new MediaResource(Uri.fromFile(photo), photo.getPath(), "photo.png", "image/png")));
    }

    @Test
    public void pickedPhotoIsCroppedAndUploadedAsTheHeadImage() throws Exception {
        Mine mine = openSettings();
        mine.findViewById(R.id.mine_headimg_line).performClick();
        ChangeHeadImgLayout change = follow(mine);
        assertNotNull(change);
        queuePhoto();
        change.findViewById(R.id.bigheadimg).performClick();
        answer(change, MatisseActivity.class);
        answer(change, UCropActivity.class);
        settle(1500);
        // The upload is stored under head_ followed by the logged-in account's username, which the
        // face test looks up as 1000001.
        assertTrue(backend.files.containsKey("head_1000001"));
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickedFaceIsUploadedAndRegistered() throws Exception {
        Mine mine = openSettings();
        mine.findViewById(R.id.mine_faceupload).performClick();
        FaceImgLayout face = follow(mine);
        assertNotNull(face);
        queuePhoto();
        face.findViewById(R.id.iv_uploadface).performClick();
        answer(face, MatisseActivity.class);
        answer(face, UCropActivity.class);
        settle(2000);
        // The account's faceUrl must point under /files/, which shows that the uploaded photo's
        // address was saved on the account.
        String url = backend.find("accounts", "username", "1000001").get("faceUrl").getAsString();
        assertTrue(url, url.contains("/files/"));
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
    }
}
