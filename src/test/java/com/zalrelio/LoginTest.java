package com.zalrelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.taldania.FirstPage;
import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;
import com.talletor.util.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.UbiLinphoneLauncherActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Logging in from the login screen, through the backend stand-in, and again at the next start. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestBase {

    private LoginVActivity loginScreen() {
        UbiLinphoneLauncherActivity launcher = Robolectric.buildActivity(UbiLinphoneLauncherActivity.class).setup().get();
        return follow(launcher);
    }

    private void type(LoginVActivity a, String account, String pwd) throws Exception {
        ((EditText) a.findViewById(R.id.login_account)).setText(account);
        ((EditText) a.findViewById(R.id.login_password)).setText(pwd);
        // Submits, then waits long enough for the login request and the next screen.
        a.findViewById(R.id.login_submit).performClick();
        settle(1500);
    }

    @Test
    public void storedAccountReachesMainPageWithItsCommunity() throws Exception {
        // loginAs, from the shared base, goes all the way to FirstPage.
        FirstPage main = loginAs("13800000001", "123456");
        assertNotNull("FirstPage opened", main);
        assertEquals(1, main.getIntent().getIntExtra("login", -1));
        settle(500);
        String title = ((TextView) main.findViewById(R.id.tv_left)).getText().toString();
        assertTrue(title, title.contains("阳光花园"));
        assertNotNull(PrefsUtil.getSerializable(RuntimeEnvironment.getApplication(), "ubi_key"));
        screenshot(main, "login-FirstPage");
    }

    @Test
    public void accountWithoutHouseEntersAsVisitor() throws Exception {
        LoginVActivity login = loginScreen();
        type(login, "13800000003", "111111");
        FirstPage main = follow(login);
        assertEquals(2, main.getIntent().getIntExtra("login", -1));
    }

    @Test
    public void wrongPasswordAndEmptyFieldsAreRefused() throws Exception {
        LoginVActivity login = loginScreen();
        type(login, "13800000001", "bad");
        // A wrong password opens nothing and saves no key.
        assertNull(follow(login));
        assertNull(PrefsUtil.getSerializable(RuntimeEnvironment.getApplication(), "ubi_key"));
        // The same screen is reused for the empty-field checks, each refused with its own toast.
        type(login, "", "123456");
        assertEquals("请输入账号！", ShadowToast.getTextOfLatestToast());
        type(login, "13800000001", "");
        assertEquals("请输入密码！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savedLoginLogsInAgainAtStart() throws Exception {
        LoginVActivity login = loginScreen();
        type(login, "13800000002", "654321");
        assertNotNull(follow(login));
        // A new launcher with the login saved above goes straight to FirstPage.
        UbiLinphoneLauncherActivity launcher = Robolectric.buildActivity(UbiLinphoneLauncherActivity.class).setup().get();
        settle(1500);
        FirstPage main = follow(launcher);
        assertNotNull("auto-login opens FirstPage", main);
        assertEquals(1, main.getIntent().getIntExtra("login", -1));
    }
}
