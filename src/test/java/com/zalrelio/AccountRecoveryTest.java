package com.zalrelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.UbiLinphoneLauncherActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.AccountRoutes;

/** Register and forgot-password screens, reached from the login screen's links. */
@RunWith(RobolectricTestRunner.class)
public class AccountRecoveryTest extends AppTestBase {

    /** A test class in another sandbox (e.g. other graphics mode) may have pointed the setting at its own stand-in. */
    @org.junit.Before
    public void useThisBackend() {
        System.setProperty(com.util.http.HostRewriter.KEY, backend.url());
    }

    private LoginVActivity loginScreen() {
        // follow returns the screen the launcher started, the login screen here.
        return follow(Robolectric.buildActivity(UbiLinphoneLauncherActivity.class).setup().get());
    }

    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String sms(String phone) {
        return backend.data.getAsJsonObject("sms").get(phone).getAsString();
    }

    @Test
    public void registerWithSmsCodeCreatesAccountAndReturnsToLogin() throws Exception {
        LoginVActivity login = loginScreen();
        login.findViewById(R.id.login_register).performClick();
        RegisterActivity reg = follow(login);
        type(reg, R.id.et_phone, "13900000009");
        reg.findViewById(R.id.btn_send_ac).performClick();
        settle(1000);
        type(reg, R.id.edt_tel, sms("13900000009"));
        type(reg, R.id.pwd, "abcdef");
        reg.findViewById(R.id.btn_go).performClick();
        // Without the agreement box ticked, the refusal toast shows at once, with no settle
        // needed.
        assertEquals("请先阅读并同意相关注册协议！", ShadowToast.getTextOfLatestToast());
        ((CheckBox) reg.findViewById(R.id.ck_check)).setChecked(true);
        reg.findViewById(R.id.btn_go).performClick();
        settle(1000);
        assertEquals("注册成功！", ShadowToast.getTextOfLatestToast());
        JsonObject a = AccountRoutes.account(backend, "13900000009");
        assertNotNull("stand-in stored the account", a);
        assertEquals("abcdef", a.get("password").getAsString());
        // After a successful registration, the register screen starts the login screen.
        assertTrue(follow(reg) instanceof LoginVActivity);
    }

    @Test
    public void registerSavesThePasswordAsSent() throws Exception {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((CheckBox) reg.findViewById(R.id.ck_check)).setChecked(true);
        type(reg, R.id.et_phone, "13900000007");
        reg.findViewById(R.id.btn_send_ac).performClick();
        settle(1000);
        type(reg, R.id.edt_tel, sms("13900000007"));
        // The trailing space is kept on purpose: the stored account and the saved login value must
        // both equal the text as typed, untrimmed.
        type(reg, R.id.pwd, "abcdef ");
        reg.findViewById(R.id.btn_go).performClick();
        settle(1000);
        assertEquals("abcdef ", AccountRoutes.account(backend, "13900000007").get("password").getAsString());
        assertEquals("abcdef ", com.talletor.util.PrefsUtil.getLoginValue(reg, "pwd"));
    }

    @Test
    public void registerRefusesShortPasswordAndWrongCode() throws Exception {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((CheckBox) reg.findViewById(R.id.ck_check)).setChecked(true);
        type(reg, R.id.et_phone, "13900000008");
        type(reg, R.id.pwd, "12345");
        type(reg, R.id.edt_tel, "000000");
        // A five-character password is refused by the local length check even though the code is
        // also wrong.
        reg.findViewById(R.id.btn_go).performClick();
        settle(100);
        assertEquals("请输入大于六位数的密码！", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.pwd, "123456");
        // Six characters pass the length check, so the request goes out with the wrong code; no
        // account is stored and no screen opens.
        reg.findViewById(R.id.btn_go).performClick();
        settle(1000);
        assertNull(AccountRoutes.account(backend, "13900000008"));
        assertNull(follow(reg));
    }

    @Test
    public void forgotPasswordVerifiesSmsThenSetsNewPassword() throws Exception {
        LoginVActivity login = loginScreen();
        login.findViewById(R.id.login_forget).performClick();
        AlterPhoneActivity check = follow(login);
        type(check, R.id.et_newphone, "13800000003");
        check.findViewById(R.id.get_code).performClick();
        settle(1000);
        // A code with an x in front never matches the one sent.
        type(check, R.id.et_code, "x" + sms("13800000003"));
        check.findViewById(R.id.btn_finish).performClick();
        settle(1000);
        assertNull("wrong code opens nothing", follow(check));
        assertEquals("验证码错误！", ShadowToast.getTextOfLatestToast());
        type(check, R.id.et_code, sms("13800000003"));
        check.findViewById(R.id.btn_finish).performClick();
        settle(1000);
        FindPasswordActivity set = follow(check);
        // The verified phone is passed on to the reset screen as the mobile extra.
        assertEquals("13800000003", set.getIntent().getStringExtra("mobile"));
        type(set, R.id.new_password, "222222");
        // Differing confirmation text is refused locally with a toast.
        type(set, R.id.confir_password, "222223");
        set.findViewById(R.id.btn_finish).performClick();
        settle(100);
        assertEquals("两次输入不一致！", ShadowToast.getTextOfLatestToast());
        type(set, R.id.confir_password, "222222");
        set.findViewById(R.id.btn_finish).performClick();
        settle(1000);
        JsonObject a = AccountRoutes.account(backend, "13800000003");
        try {
            assertEquals("密码修改成功！", ShadowToast.getTextOfLatestToast());
            assertEquals("222222", a.get("password").getAsString());
            assertTrue(follow(set) instanceof LoginVActivity);
        } finally {
            // The seed password is put back even if an assertion fails, because the visitor login
            // test uses this account with it.
            a.addProperty("password", "111111");
        }
    }
}
