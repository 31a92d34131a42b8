/*
 * Sends server commands to the logged-in app as SIP text messages through StubPeer, then checks
 * what each one causes. The commands cover a pass that is stored and acknowledged, a log-out
 * prompt, a family invitation that adds a house on the backend, and a toast for a family result.
 * The @Before method points the HTTP host at this backend, creates the service, gives the network
 * internet, logs in and runs SIP login. It then resets StubPeer, so that sent() holds only what
 * each test triggers.
 */
package org.linphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.google.gson.JsonArray;
import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.db.DbHelper;
import com.talletor.fzjy.app.db.model.ReceivePassInfo;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.core.StubPeer;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.AccountRoutes;

/** Server commands that reach the logged-in app as SIP text messages (UbiMainService). */
@RunWith(RobolectricTestRunner.class)
public class ServerCommandTest extends AppTestBase {

    @Before
    public void loggedInWithService() throws Exception {
        // System properties are global to the JVM, so the host is set again before every test.
        System.setProperty(com.util.http.HostRewriter.KEY, backend.url());  // another sandbox may have pointed it at its own stand-in
        Robolectric.buildService(UbiMainService.class).create();
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities nc = ShadowNetworkCapabilities.newInstance();
        shadowOf(nc).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), nc);
        loginAs("13800000001", "123456");
        new com.talletor.util.SipLoginHelper().startLogin(code -> { });  // as Mine does once calls are allowed
        settle(500);
        StubPeer.reset();
    }

    @Test
    public void receivedPassIsStoredAndAcknowledgedWith111() throws Exception {
        StubPeer.receiveMessage("sip:server@stub", "{\"FROM\":\"server\",\"TO\":\"1000001\",\"PV\":1,\"SEQ\":7,\"CMD\":110,"
                + "\"params\":{\"passcardid\":77,\"passcard\":\"PC77\",\"houseid\":101,\"xqid\":1,\"type\":1,"
                + "\"jyhidhost\":\"1000002\",\"jyhidclient\":\"1000001\",\"starttime\":\"2026-12-15 00:00\","
                + "\"endtime\":\"2026-12-16 00:00\",\"remark\":\"阳光花园\"}}");
        settle(300);
        List<ReceivePassInfo.ReceiveParamsBean> kept = DbHelper.getInstance().queryCondition(ReceivePassInfo.ReceiveParamsBean.class, "passcardid", "77");
        assertEquals(1, kept.size());
        assertEquals("阳光花园", kept.get(0).getXqname());
        // The last sent() entry is taken as the reply, and element 1 of that entry is read as the
        // message body.
        String reply = StubPeer.sent().get(StubPeer.sent().size() - 1)[1];
        // The reply must carry command 111 and echo the request's SEQ of 7.
        assertTrue(reply, reply.contains("\"CMD\":111") && reply.contains("\"SEQ\":7"));
    }

    @Test
    public void loginElsewhereOnThisDeviceIdAsksToLogOut() throws Exception {
        // The dialog should appear only when device_id equals getAppDeviceId; a different id must
        // leave no dialog.
        StubPeer.receiveMessage("sip:server@stub", "{\"CMD\":186,\"device_id\":\"other-device\"}");
        settle(200);
        assertNull("another device's id is ignored", ShadowAlertDialog.getLatestAlertDialog());
        StubPeer.receiveMessage("sip:server@stub", "{\"CMD\":186,\"device_id\":\"" + UbiApplication.getAppDeviceId() + "\"}");
        settle(200);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(d);
        assertTrue(d.isShowing());
    }

    @Test
    public void acceptedFamilyInviteJoinsTheHouse() throws Exception {
        StubPeer.receiveMessage("sip:server@stub", "{\"CMD\":134,\"params\":{\"xqid\":1,\"houseid\":201,\"xqname\":\"阳光花园\","
                + "\"jyhidhost\":\"1000002\",\"jyhidclient\":\"1000001\",\"nickname\":\"李四\"}}");
        settle(200);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("李四请求将您添加为阳光花园的成员", shadowOf(d).getMessage().toString());
        // Accepting the dialog sends the join to the backend, which grows the account's houses
        // from two to three.
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle(1000);
        JsonArray houses = AccountRoutes.account(backend, "1000001").getAsJsonArray("houses");
        try {
            // The account starts with two houses, so the new one is expected at index 2, and
            // finally trims the list back to two.
            assertEquals(3, houses.size());
            assertEquals(201, houses.get(2).getAsJsonObject().get("houseid").getAsInt());
        } finally {
            while (houses.size() > 2) houses.remove(2);
        }
    }

    @Test
    public void familyResultIsToasted() throws Exception {
        // With result 1, the toast text below is expected.
        StubPeer.receiveMessage("sip:server@stub", "{\"CMD\":135,\"result\":1}");
        settle(200);
        assertEquals("对方不同意，添加失败！", ShadowToast.getTextOfLatestToast());
    }
}
