/*
 * Checks that a member's app keeps a pass sent as command 110 over SIP while AppConstants.tag is
 * empty. The service is created, the active network is given the internet capability, and the
 * member logs in and runs SIP login. StubPeer then delivers the message, and the pass is looked up
 * in the local database by its passcardid.
 */
package org.linphone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.app.AppConstants;
import com.talletor.fzjy.app.db.DbHelper;
import com.talletor.fzjy.app.db.model.ReceivePassInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.core.StubPeer;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** Server commands reaching a member, for whom no owner's reply room (AppConstants.tag) is set. */
@RunWith(RobolectricTestRunner.class)
public class MemberServerCommandTest extends AppTestBase {

    @Test
    public void memberKeepsAPassSentBeforeAnyReplyRoomExists() throws Exception {
        // tag is a static field, so it is set explicitly rather than left with whatever value it
        // already holds.
        AppConstants.tag = "";  // a fresh process: only an owner's login names the reply room
        Robolectric.buildService(UbiMainService.class).create();
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities nc = ShadowNetworkCapabilities.newInstance();
        shadowOf(nc).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // Marks the active network as having internet, so that code checking connectivity sees the
        // device as online.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), nc);
        loginAs("13800000002", "654321");
        new com.talletor.util.SipLoginHelper().startLogin(code -> { });
        settle(500);
        StubPeer.receiveMessage("sip:server@stub", "{\"FROM\":\"server\",\"TO\":\"1000002\",\"PV\":1,\"SEQ\":8,\"CMD\":110,"
                + "\"params\":{\"passcardid\":78,\"passcard\":\"PC78\",\"houseid\":101,\"xqid\":1,\"type\":1,"
                + "\"jyhidhost\":\"1000001\",\"jyhidclient\":\"1000002\",\"starttime\":\"2026-12-15 00:00\","
                + "\"endtime\":\"2026-12-16 00:00\",\"remark\":\"阳光花园\"}}");
        settle(300);
        // Exactly one stored row with passcardid 78 is expected, so a duplicate insert would also
        // fail this check.
        assertEquals(1, DbHelper.getInstance().queryCondition(ReceivePassInfo.ReceiveParamsBean.class, "passcardid", "78").size());
    }
}
