package com.talletor.fzjy.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taldania.FirstPage;
import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.linphone.UbiLinphoneManager;
import org.linphone.UbiMainService;
import org.linphone.core.Call;
import org.robolectric.Robolectric;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.event.LoginPrefs;

/** The about menu reached from the mine tab: version check, agreements, help. */
@RunWith(RobolectricTestRunner.class)
public class AboutPagesTest extends AppTestBase {

    /** A test class in another sandbox (e.g. other graphics mode) may have pointed the setting at its own stand-in. */
    @org.junit.Before
    public void useThisBackend() {
        // JUnit runs the superclass's @Before methods first, so this sets the same value again
        // after pointAtBackend.
        System.setProperty(com.util.http.HostRewriter.KEY, backend.url());
    }

    /**
     * Logs in, opens the mine tab, taps the about entry and builds the activity that tap started.
     */
    private static TalletorActivity openAbout() throws Exception {
        FirstPage main = loginAs("13800000001", "123456");
        main.findViewById(R.id.ll_mine).performClick();
        settle(500);
        main.findViewById(R.id.mine_about).performClick();
        return follow(main);
    }

    @Test
    public void versionPageShowsTheServersNewerVersionAndNotes() throws Exception {
        JsonObject v = backend.data.getAsJsonObject("version");
        v.addProperty("version", "999");
        v.addProperty("content", "修复问题;新增功能");
        try {
            TalletorActivity about = openAbout();
            about.findViewById(R.id.ll_version).performClick();
            VersionUpdateActivity page = follow(about);
            settle(1000);
            assertFalse(LoginPrefs.isNewVersion());
            assertEquals("最新版本：999", ((TextView) page.findViewById(R.id.new_version)).getText().toString());
            // The server's content is split at the semicolon, and each part is shown on its own
            // line followed by a newline: two parts give two lines, each ending in "\n".
            assertEquals("修复问题\n新增功能\n", ((TextView) page.findViewById(R.id.update_content)).getText().toString());
            assertEquals(View.VISIBLE, page.findViewById(R.id.btn_download).getVisibility());
        } finally {
            // Restores the version and text that upToDateVersionHidesDownload relies on, even when
            // an assertion above fails.
            v.addProperty("version", "1");
            v.addProperty("content", "当前已是最新版本");
        }
    }

    @Test
    public void upToDateVersionHidesDownload() throws Exception {
        TalletorActivity about = openAbout();
        about.findViewById(R.id.ll_version).performClick();
        VersionUpdateActivity page = follow(about);
        settle(1000);
        // With the server reporting version "1", the page shows the up-to-date text and hides the
        // download button.
        assertEquals("当前为最新版本", ((TextView) page.findViewById(R.id.new_version)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.btn_download).getVisibility());
    }

    @Test
    public void customerServiceIsCalledOverSipAfterConfirming() throws Exception {
        // noSipServiceYet tore the SIP core down before this test, so the service is created here
        // to give the call a core to go through.
        Robolectric.buildService(UbiMainService.class).create();
        org.linphone.core.StubPeer.hangUp(); // a call an earlier test left open
        TalletorActivity about = openAbout();
        about.findViewById(R.id.ll_service).performClick();
        settle(200);
        // The confirmation dialogs of this screen share this tag; the logout and cancellation
        // tests below look it up the same way.
        DialogFragment d = (DialogFragment) about.getSupportFragmentManager().findFragmentByTag("call custom service");
        d.getDialog().findViewById(R.id.btn_accept).performClick();
        settle(300);
        Call call = UbiLinphoneManager.getLc().getCurrentCall();
        // The failure message is the actual remote URI, which must contain the support_service
        // account.
        assertTrue(call.getRemoteAddress().asStringUriOnly(), call.getRemoteAddress().asStringUriOnly().contains("support_service"));
    }

    @Test
    public void confirmationShownWhenTheScreenIsRecreatedIsClosedNotCrashing() throws Exception {
        FirstPage main = loginAs("13800000001", "123456");
        main.findViewById(R.id.ll_mine).performClick();
        settle(500);
        main.findViewById(R.id.mine_about).performClick();
        // The about intent may be recorded on the application's shadow or on the main page's, so
        // both are tried. The controller is kept, rather than going through follow, so that the
        // activity can be recreated.
        android.content.Intent next = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<TalletorActivity> c = Robolectric.buildActivity(TalletorActivity.class, next != null ? next : shadowOf(main).getNextStartedActivity()).setup();
        c.get().findViewById(R.id.ll_service).performClick();
        settle(200);
        assertNotNull(c.get().getSupportFragmentManager().findFragmentByTag("call custom service"));
        c.recreate(); // e.g. the screen turned
        settle(300);
        // After recreation the confirmation must be gone, not restored by the fragment manager.
        assertNull(c.get().getSupportFragmentManager().findFragmentByTag("call custom service"));
    }

    /** Installs a security manager that refuses System.exit, marking exited[0]; returns the one it replaces. */
    private static SecurityManager refuseExit(final boolean[] exited) {
        // Kept so that the caller can put the previous manager back in its finally block.
        SecurityManager keep = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Allows every other permission check, so that only the exit is refused.
            @Override
            public void checkPermission(java.security.Permission p) {
            }

            @Override
            public void checkExit(int status) {
                // Marked before throwing, so that a caller which swallows the exception can still
                // tell that an exit was attempted.
                exited[0] = true;
                throw new SecurityException("exit " + status);
            }
        });
        return keep;
    }

    /** Logout ends in System.exit: a security manager refuses the exit so the test can read what went before. */
    @Test
    public void logoutReportsThisDevicesId() throws Exception {
        TalletorActivity about = openAbout();
        com.talletor.fzjy.app.UbiApplication.deviceId = null;  // as in a fresh process, where nothing has read the device id yet
        int reports = backend.list("deviceReports").size();
        about.findViewById(R.id.ll_loginback).performClick();
        settle(200);
        // Logout's confirmation uses the same tag as the customer-service dialog.
        DialogFragment d = (DialogFragment) about.getSupportFragmentManager().findFragmentByTag("call custom service");
        SecurityManager keep = refuseExit(new boolean[1]);
        try {
            d.getDialog().findViewById(R.id.btn_accept).performClick();
            // Reached only when accepting did not try to exit the process.
            org.junit.Assert.fail("logout ends the process");
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(keep);
            FirstPage.paramsList = new java.util.ArrayList<>();  // the process would have ended: later tests start as a fresh one
        }
        settle(500);
        // Reads the first report added after the count taken above.
        JsonObject report = backend.list("deviceReports").get(reports).getAsJsonObject();
        assertEquals("the id push made for this device", com.talletor.fzjy.app.push.EmasPushHelper.getInstance().getDeviceId(about), report.get("deviceid").getAsString());
    }

    /** A refused cancellation (CMD 430 answers result 3 for an unknown account) is told, and no logout follows. */
    @Test
    public void refusedCancellationIsToldAndDoesNotLogOut() throws Exception {
        TalletorActivity about = openAbout();
        final boolean[] exited = {false};
        com.talletor.fzjy.app.comunication.bean.LoginBean login = FirstPage.loginBean;
        String user = login.getUsername();
        login.setUsername("1999999");
        SecurityManager keep = refuseExit(exited);
        try {
            about.findViewById(R.id.ll_un_register).performClick();
            settle(200);
            ((DialogFragment) about.getSupportFragmentManager().findFragmentByTag("call custom service")).getDialog().findViewById(R.id.btn_accept).performClick();
            settle(800);
        } finally {
            System.setSecurityManager(keep);
            login.setUsername(user);
            FirstPage.paramsList = new java.util.ArrayList<>();  // as after a logout, should one have run
        }
        // exited stays false because the refusal must stop the flow before any System.exit.
        assertFalse("no logout", exited[0]);
        assertEquals("注销失败，请稍后重试", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void agreementsAndHelpOpenTheirPages() throws Exception {
        TalletorActivity about = openAbout();
        about.findViewById(R.id.ll_tsjl).performClick();
        AgreementActivity software = follow(about);
        // Each agreement entry opens the same agreement activity, and its web view loads a fixed
        // page per entry.
        assertEquals("https://www.vendor.example/service-app-software.html",
                shadowOf((WebView) software.findViewById(R.id.webview)).getLastLoadedUrl());
        about.findViewById(R.id.ll_message).performClick();
        AgreementActivity userInfo = follow(about);
        assertEquals("https://www.vendor.example/service-app-userinfo.html",
                shadowOf((WebView) userInfo.findViewById(R.id.webview)).getLastLoadedUrl());
        about.findViewById(R.id.ll_help).performClick();
        HelpActivity help = follow(about);
        assertEquals("帮助", ((TextView) help.findViewById(R.id.head_title)).getText().toString());
        // The help list shows exactly nine entries.
        assertEquals(9, ((ListView) help.findViewById(R.id.help_listview)).getAdapter().getCount());
    }
}
