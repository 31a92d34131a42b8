/*
 * Covers the profile settings activity, built directly with Robolectric after a login. Calling
 * onActivityResult with request and result code 1 makes it refetch the account and fill in the
 * nickname and phone. A PersonalBean cached in preferences under personal_key is shown as soon as
 * the activity is created. The face upload item starts FaceImgLayout with the cached phone as an
 * extra.
 */
package com.norrabex;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.talletor.fzjy.app.comunication.bean.PersonalBean;
import com.talletor.fzjy.app.mine.FaceImgLayout;
import com.talletor.util.PrefsUtil;

import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The profile settings screen refetches the account when an editor returns (request 1, result 1). */
@RunWith(RobolectricTestRunner.class)
public class MineSecondSetActivityTest extends AppTestBase {

    @Test
    public void returnFromAnEditorShowsTheAccount() throws Exception {
        loginAs("13800000001", "123456");
        MineSecondSetActivity set = Robolectric.buildActivity(MineSecondSetActivity.class).setup().get();
        // onActivityResult is called directly with a null data intent, so this refresh path is
        // expected to need no extras.
        set.onActivityResult(1, 1, null);
        settle(1000);
        assertEquals("张三", ((TextView) set.findViewById(R.id.mine_nickname)).getText().toString());
        assertEquals("13800000001", ((TextView) set.findViewById(R.id.tv_phone)).getText().toString());
        // Nothing is asserted after this call; it only has to complete without throwing.
        set.onActivityResult(2, 0, null); // the avatar reloads
    }

    @Test
    public void cachedProfileIsShownAndItsPhoneGoesToTheFaceScreen() throws Exception {
        loginAs("13800000001", "123456");
        PersonalBean cached = new PersonalBean();
        cached.setNickname("缓存昵称");
        cached.setPhone("13800000001");
        cached.setShow_name("阳光花园1幢");
        // Written before the activity is built so its creation finds the cache. The nickname
        // differs from the backend account's, which shows the text on screen came from the cache.
        PrefsUtil.putSerializable(RuntimeEnvironment.getApplication(), "personal_key", cached);
        MineSecondSetActivity set = Robolectric.buildActivity(MineSecondSetActivity.class).setup().get();
        assertEquals("缓存昵称", ((TextView) set.findViewById(R.id.mine_nickname)).getText().toString());
        assertEquals("13800000001", ((TextView) set.findViewById(R.id.tv_phone)).getText().toString());
        assertEquals("阳光花园1幢", ((TextView) set.findViewById(R.id.tv_home)).getText().toString());
        set.findViewById(R.id.mine_faceupload).performClick();
        // Read from the settings activity's shadow, since that activity starts the face screen.
        Intent face = shadowOf(set).getNextStartedActivity();
        assertEquals(FaceImgLayout.class.getName(), face.getComponent().getClassName());
        assertEquals("13800000001", face.getStringExtra("phone"));
    }
}
