/*
 * Drives the dial pad reached from the main page's phone button and checks whom each button calls,
 * by reading the SIP core's call list. openDialPad creates the service, grants camera and
 * microphone, logs in, runs SIP login, ends any open call and clicks the phone button. dial
 * presses digit keys, and callee reads the remote URI of the last call. endCall clears the call
 * and the static group-call flag after each test, so later tests start from a clean state.
 */
package com.zenrinex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;
import com.taldania.FirstPage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.UbiLinphoneManager;
import org.linphone.UbiMainService;
import org.linphone.core.Call;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The dial pad from the main page's phone button: a user's number, a house (group call), the property office. */
@RunWith(RobolectricTestRunner.class)
public class PhoneMainTest extends AppTestBase {

    @After
    public void endCall() throws Exception {
        // terminateCall is reached only while getLcIfManagerNotDestroyedOrNull still returns a
        // core.
        if (UbiLinphoneManager.getLcIfManagerNotDestroyedOrNull() != null) UbiLinphoneManager.getInstance().terminateCall();
        settle(200);
        UbiMainService.isGroupCallOutGoing = false;
    }

    private static PhoneMainActivity openDialPad() throws Exception {
        Robolectric.buildService(UbiMainService.class).create();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        FirstPage main = loginAs("13800000001", "123456");
        new com.talletor.util.SipLoginHelper().startLogin(code -> { });
        settle(500);
        UbiLinphoneManager.getInstance().terminateCall();  // a call another class left open
        settle(200);
        main.findViewById(R.id.send_phone).performClick();
        return follow(main);
    }

    private static void dial(PhoneMainActivity pad, String number) {
        int[] keys = {R.id.tv_key_0, R.id.tv_key_1, R.id.tv_key_2, R.id.tv_key_3, R.id.tv_key_4,
                R.id.tv_key_5, R.id.tv_key_6, R.id.tv_key_7, R.id.tv_key_8, R.id.tv_key_9};
        // Each digit indexes keys by its offset from '0', so '7' clicks tv_key_7. Any non-digit
        // character falls outside 0 to 9 and throws ArrayIndexOutOfBoundsException.
        for (char c : number.toCharArray()) pad.findViewById(keys[c - '0']).performClick();
    }

    private static String callee() {
        Call[] calls = UbiLinphoneManager.getLc().getCalls();
        // With no call the result is the empty string, so the contains checks fail instead of
        // throwing.
        return calls.length == 0 ? "" : calls[calls.length - 1].getRemoteAddress().asStringUriOnly();
    }

    @Test
    public void voiceCallToARegisteredUsersNumber() throws Exception {
        PhoneMainActivity pad = openDialPad();
        pad.findViewById(R.id.tv_voice).performClick();
        // With nothing dialled, the voice button is expected to show this toast.
        assertTrue(ShadowToast.showedToast("拨打账号不能为空，请输入账号！"));
        dial(pad, "13800000002");
        pad.findViewById(R.id.tv_voice).performClick();
        settle(800);
        assertTrue(callee(), callee().contains("13800000002"));
        // A plain user number is called as typed, with no underscore, unlike the house and office
        // targets below.
        assertFalse(callee().contains("_"));
        assertFalse(UbiLinphoneManager.getLc().getCalls()[0].getParams().videoEnabled());
    }

    @Test
    public void videoCallToAHouseNumberIsAGroupCallInTheVillage() throws Exception {
        PhoneMainActivity pad = openDialPad();
        dial(pad, "101");
        pad.findViewById(R.id.tv_video).performClick();
        settle(800);
        // The house number is called with a prefix joined by an underscore (101 becomes 1_101),
        // and the call is flagged as an outgoing group call.
        assertTrue(callee(), callee().contains("1_101"));
        assertTrue(UbiMainService.isGroupCallOutGoing);
        assertTrue(UbiLinphoneManager.getLc().getCalls()[0].getParams().videoEnabled());
    }

    @Test
    public void adminButtonCallsTheVillagesPropertyOffice() throws Exception {
        PhoneMainActivity pad = openDialPad();
        pad.findViewById(R.id.tv_admin).performClick();
        settle(800);
        assertTrue(callee(), callee().contains("1_000000"));
    }
}
