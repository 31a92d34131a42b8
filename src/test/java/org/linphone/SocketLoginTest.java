/*
 * Runs the service's socket account against a SocketStub listening on port 5120 and checks login,
 * heartbeat and close. The test logs in with loadingFlag set, takes the last service start intent,
 * and creates and starts the service with it. Frames are then looked up by type in the stub's
 * received list. Firing the next alarm and delivering the service start it causes must produce a
 * heartbeat, and destroying the service must bring the stub's open count to zero.
 */
package org.linphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;

import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.app.AppConstants;
import com.talletor.socket.Account;

import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import stubserver.SocketStub;

/** The service's socket login and keep-alive: saved login → login frame 4100, "ping" alarm → heartbeat, stop → closed. */
@RunWith(RobolectricTestRunner.class)
public class SocketLoginTest extends AppTestBase {
    private SocketStub socket;

    @Before
    public void socketStandIn() throws Exception {
        socket = new SocketStub(backend.data).listen(5120);  // the port the app writes; the host comes from the setting
    }

    @After
    public void stopSocketStandIn() throws Exception {
        // loadingFlag is static, so it is cleared to keep it out of later tests.
        AppConstants.loadingFlag = false;
        socket.stop();
    }

    @Test
    public void savedLoginLogsInOverTheSocketAndKeepsAlive() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppConstants.loadingFlag = true;  // calls allowed (Mine sets it): the main page starts the service
        loginAs("13800000001", "123456");
        Intent start = null;
        // Drains every queued service start and keeps the last one.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) start = i;
        ServiceController<UbiMainService> c = Robolectric.buildService(UbiMainService.class, start).create().startCommand(0, 1);
        settle(1000);
        Object[] login = frame(4100);
        assertNotNull("login frame received", login);
        // Element 2 of a frame holds the payload bytes, decoded as UTF-8 to find the account.
        assertTrue(new String((byte[]) login[2], StandardCharsets.UTF_8).contains("13800000001"));
        // The field is private and is read by reflection, so renaming it breaks this test.
        java.lang.reflect.Field ok = UbiMainService.class.getDeclaredField("mLoginSuccessed");
        ok.setAccessible(true);
        assertTrue((Boolean) ok.get(c.get()));
        assertEquals(Account.State.ONLINE, c.get().getAccount().getState());

        // the 3-second "ping" alarm reaches EventReceiver, which starts the service again
        shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm().operation.send();
        settle(100);
        c.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        settle(1000);
        assertNotNull("heartbeat frame received", frame(2));
        // A count of one means the heartbeat used the existing connection rather than opening a
        // second one.
        assertEquals(1, socket.open.get());

        c.destroy();
        settle(1000);
        assertEquals("the service's stop closes the socket", 0, socket.open.get());
    }

    private Object[] frame(int type) {
        // Element 0 is the frame type. The first frame with that type is returned, or null if
        // there is none.
        for (Object[] f : socket.received) if ((Integer) f[0] == type) return f;
        return null;
    }
}
