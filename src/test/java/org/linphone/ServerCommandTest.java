package org.linphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Server commands that reach the logged-in app as SIP text messages (UbiMainService, job 6). */
@RunWith(RobolectricTestRunner.class)
public class ServerCommandTest extends AppTestBase {

    @Before
    public void loggedInWithService() throws Exception {
        loginAs("13800000001", "123456");
        Robolectric.buildService(UbiMainService.class).create();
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
        String reply = StubPeer.sent().get(StubPeer.sent().size() - 1)[1];
        assertTrue(reply, reply.contains("\"CMD\":111") && reply.contains("\"SEQ\":7"));
    }

    @Test
    public void loginElsewhereOnThisDeviceIdAsksToLogOut() throws Exception {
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
    public void familyResultIsToasted() throws Exception {
        StubPeer.receiveMessage("sip:server@stub", "{\"CMD\":135,\"result\":1}");
        settle(200);
        assertEquals("对方不同意，添加失败！", ShadowToast.getTextOfLatestToast());
    }
}
