/*
 * Tests the calling row and the sex row of the personal settings page. Tapping the privacy row
 * starts calling at once if the microphone and camera are already granted; otherwise it shows an
 * explanation dialog whose positive button requests both permissions. The test then plays the
 * system's part by granting the permissions and calling onRequestPermissionsResult by hand.
 * AppConstants.loadingFlag is the shared static the tests read to tell whether calling was turned
 * on, and callsOff resets it after each test so a true value does not carry into the next one.
 * registersAndShowsTheTip creates the SIP service and advances the main looper, so the
 * registration state and the tip dialog can be checked.
 */
package com.talletor.fzjy.app.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.PackageManager;

import androidx.fragment.app.DialogFragment;

import com.taldania.FirstPage;
import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;
import com.talletor.fzjy.app.AppConstants;
import com.talletor.util.PrefsUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.UbiLinphoneManager;
import org.linphone.UbiMainService;
import org.linphone.core.RegistrationState;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Rows of the personal settings page: turn on audio/video calling or refuse it, choose sex. */
@RunWith(RobolectricTestRunner.class)
public class MineCallsTest extends AppTestBase {

    private static Mine openMine() throws Exception {
        FirstPage main = mineTab();
        main.findViewById(R.id.mine_set).performClick();
        Mine mine = follow(main);
        settle(500);
        return mine;
    }

    @After
    public void callsOff() {
        AppConstants.loadingFlag = false;
    }

    @Test
    public void grantingMicAndCameraStartsTheSipServiceAndRegisters() throws Exception {
        Mine mine = openMine();
        mine.findViewById(R.id.mine_privacy).performClick();
        AlertDialog why = ShadowAlertDialog.getLatestAlertDialog();
        why.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle(50);
        // Robolectric records the permission request instead of showing a system prompt; its
        // permission array and request code are reused when the result is delivered.
        String[] asked = shadowOf(mine).getLastRequestedPermission().requestedPermissions;
        assertTrue(java.util.Arrays.asList(asked).contains(Manifest.permission.RECORD_AUDIO));
        // the user allows both; the system then starts the service the app asked for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // The result is delivered directly, with one grant for each requested permission in the
        // same order as the request.
        mine.onRequestPermissionsResult(shadowOf(mine).getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(AppConstants.loadingFlag);
        // The started service is only recorded by Robolectric, so its class name is checked here
        // and the service is created separately afterwards.
        assertEquals(UbiMainService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        registersAndShowsTheTip();
    }

    /** The service the app asked for starts; SipLoginHelper then registers and shows the "已开启" tip. */
    private void registersAndShowsTheTip() throws Exception {
        // Creates the service so that the helper's polling can find it running.
        Robolectric.buildService(UbiMainService.class).create();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));  // the helper polls for the service every 500 ms
        // One second of looper time covers two 500 ms polls; settle then lets the registration and
        // the tip finish.
        settle(500);
        // An Ok state on the default proxy config shows that the SIP registration completed.
        assertEquals(RegistrationState.Ok, UbiLinphoneManager.getLc().getDefaultProxyConfig().getState());
        Dialog tip = ShadowDialog.getLatestDialog();
        assertNotNull(tip);
        assertTrue(tip.isShowing());
    }

    @Test
    public void tapWithMicAndCameraAlreadyGrantedStartsTheSipService() throws Exception {
        // granted in an earlier run; after the restart loadingFlag is false again
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        Mine mine = openMine();
        mine.findViewById(R.id.mine_privacy).performClick();
        // With both permissions already granted, no dialog or request is needed, and the tap alone
        // turns calling on.
        assertTrue(AppConstants.loadingFlag);
        registersAndShowsTheTip();
    }

    @Test
    public void refusingMicAndCameraIsRemembered() throws Exception {
        Mine mine = openMine();
        mine.findViewById(R.id.mine_privacy).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle(50);
        ShadowActivity.PermissionsRequest asked = shadowOf(mine).getLastRequestedPermission();
        mine.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertFalse(AppConstants.loadingFlag);
        // A refusal is stored as 1 under LOGIN_REFUSE_POWER; the 0 is the default returned when
        // nothing was saved.
        assertEquals(1, PrefsUtil.getPref(mine, "LOGIN_REFUSE_POWER", 0));
    }

    @Test
    public void refusingTheCameraWithTheMicGrantedLeavesCallsOff() throws Exception {
        Mine mine = openMine();
        mine.findViewById(R.id.mine_privacy).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle(50);
        ShadowActivity.PermissionsRequest asked = shadowOf(mine).getLastRequestedPermission();
        // Index 1 is the camera, so the result array grants index 0 (the microphone) and denies
        // the camera; a single denial is enough to keep calling off.
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[1]);
        mine.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertFalse(AppConstants.loadingFlag);
    }

    @Test
    public void sexRowShowsTheChoiceDialog() throws Exception {
        Mine mine = openMine();
        mine.findViewById(R.id.ll_mine_sex).performClick();
        settle(100);
        // The sex choice is shown as a DialogFragment added under the tag EditNameDialog.
        DialogFragment d = (DialogFragment) mine.getSupportFragmentManager().findFragmentByTag("EditNameDialog");
        assertNotNull(d);
        assertTrue(d.getDialog().isShowing());
    }
}
