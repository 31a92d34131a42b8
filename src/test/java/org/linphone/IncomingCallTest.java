/*
 * Checks that an incoming SIP call makes the service start the incoming-call activity, and that
 * answering there moves on to the in-call activity. Started activities are cleared before StubPeer
 * rings, so the next started activity is the one the call caused. button finds the answer button
 * by searching the ringing screen's view tree for its text.
 */
package org.linphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.talletor.fzjy.AppTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.core.Call;
import org.linphone.core.StubPeer;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A door station calls the logged-in user: the SIP service opens the incoming-call screen. */
@RunWith(RobolectricTestRunner.class)
public class IncomingCallTest extends AppTestBase {

    @Test
    public void doorStationCallOpensTheIncomingCallScreen() throws Exception {
        Robolectric.buildService(UbiMainService.class).create();
        loginAs("13800000001", "123456");
        new com.talletor.util.SipLoginHelper().startLogin(code -> { });
        settle(500);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Call call = StubPeer.incomingCall("sip:8001@127.0.0.1", true);
        settle(500);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("incoming-call screen started", next);
        assertEquals(UbiIncomingCallActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Call.State.IncomingReceived, call.getState());

        UbiIncomingCallActivity ringing = Robolectric.buildActivity(UbiIncomingCallActivity.class, next).setup().get();
        button(ringing.getWindow().getDecorView(), "接听").performClick();
        settle(300);
        assertEquals(UbiInCallActivity.class.getName(), shadowOf(ringing).getNextStartedActivity().getComponent().getClassName());
        // Passes only once the call has left IncomingReceived: in that state null is passed and
        // assertNotNull fails, while any other state passes.
        assertNotNull(call.getState() == Call.State.IncomingReceived ? null : call.getState());
    }

    private static android.view.View button(android.view.View v, String text) {
        // Depth-first search. A Button whose text is exactly this string matches, groups are
        // searched child by child, and null comes back when nothing matches.
        if (v instanceof android.widget.Button && text.contentEquals(((android.widget.Button) v).getText())) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View b = button(((android.view.ViewGroup) v).getChildAt(i), text);
                if (b != null) return b;
            }
        }
        return null;
    }
}
