/*
 * Checks two main-shell tab paths. Tapping the security-camera tile on the service tab opens the
 * device list, and the SDK's cloud token must equal the token the backend stores for the account.
 * The interact tab's add button opens a new post with village id "1". Both tests log in through
 * the real start screens. Both drain earlier started intents with next() before tapping, so the
 * intent read afterwards is the one that tap started.
 */
package com.taldania.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.taldania.FirstPage;
import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.activity.CommunityDynamicAddActivity;
import com.videogo.ui.devicelist.EZDeviceListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Main-shell tabs: security cameras from the service tab, the interact tab's + button. */
@RunWith(RobolectricTestRunner.class)
public class ShellTabsTest extends AppTestBase {

    /**
     * Pops the oldest started activity not yet taken from the application's shadow, or null when
     * none is left; each call consumes one, so a bare call discards a pending intent.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void cameraTileOpensTheDeviceListWithTheUsersCloudToken() throws Exception {
        FirstPage main = loginAs("13800000001", "123456");
        main.findViewById(R.id.ll_service).performClick();
        settle(800);
        // withText searches the whole window for the view showing this label; the tile's picture
        // is then looked up under the label's parent.
        View label = CommunityTribeFragmentTest.withText(main.getWindow().getDecorView(), "安防监控");
        assertNotNull(label);
        // Discards any intent still queued from the login path, so that the read after the tap
        // returns the device list's intent.
        next();
        ((View) label.getParent()).findViewById(R.id.iv_child_picture).performClick();
        settle(1000);
        Intent list = next();
        assertNotNull(list);
        assertEquals(EZDeviceListActivity.class.getName(), list.getComponent().getClassName());
        // The backend record whose accountName is 1000001 holds the cloud token that the app must
        // hand to the SDK; the two values must be equal.
        JsonObject account = backend.find("ysAccounts", "accountName", "1000001");
        assertEquals(account.get("accessToken").getAsString(), UbiApplication.getOblatixSdk().getEZAccessToken().getAccessToken());
    }

    @Test
    public void addButtonOfTheInteractTabOpensANewPostForTheCurrentVillage() throws Exception {
        FirstPage main = loginAs("13800000001", "123456");
        main.findViewById(R.id.tv_activity_more).performClick();  // "more" activities on the home page
        settle(800);
        // The add button is only shown once the interact tab is open, so this also proves that the
        // "more" tap switched tabs.
        assertTrue(main.findViewById(R.id.iv_add).isShown());
        // Drops anything queued before the add tap, so the next read returns the new post's
        // intent.
        next();
        main.findViewById(R.id.iv_add).performClick();
        Intent add = next();
        assertNotNull(add);
        assertEquals(CommunityDynamicAddActivity.class.getName(), add.getComponent().getClassName());
        // The new post screen must receive xqId "1", the id of the village the test expects for
        // this account.
        assertEquals("1", add.getStringExtra("xqId"));
    }
}
