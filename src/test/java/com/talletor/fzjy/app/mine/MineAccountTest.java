/*
 * Exercises two account screens reached from settings: rebinding the phone number and changing the
 * password. Each test first walks through the failure messages (wrong password, number in use,
 * wrong SMS code, mismatched confirmation) and then takes the success path. On success it checks
 * the toast, the account record in the backend and the saved login preference. Because the backend
 * account object is changed in place, each test puts the old phone or password back in a finally
 * block, so the seeded credentials still hold for other tests using the same data.
 */
package com.talletor.fzjy.app.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.taldania.FirstPage;
import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;
import com.talletor.fzjy.app.activity.AlterPasswordActivity;
import com.talletor.fzjy.app.activity.AlterPhoneActivity;
import com.talletor.util.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.AccountRoutes;

/** Settings reached from the mine tab: change the bound phone and the password. */
@RunWith(RobolectricTestRunner.class)
public class MineAccountTest extends AppTestBase {

    /** A test class in another sandbox (e.g. other graphics mode) may have pointed the setting at its own stand-in. */
    @org.junit.Before
    public void useThisBackend() {
        // Runs before each test, so the host setting points at this class's backend whatever an
        // earlier class left in it.
        System.setProperty(com.util.http.HostRewriter.KEY, backend.url());
    }

    private static Mine openSettings() throws Exception {
        FirstPage main = loginAs("13800000001", "123456");
        main.findViewById(R.id.ll_mine).performClick();
        settle(500);
        main.findViewById(R.id.mine_set).performClick();
        Mine mine = follow(main);
        settle(500);
        return mine;
    }

    @Test
    public void changePhoneAfterPasswordAndSmsCode() throws Exception {
        Mine mine = openSettings();
        mine.findViewById(R.id.alter_phone).performClick();
        // The phone change first asks for the current password in an alert dialog, which is the
        // latest dialog shown.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) d.findViewById(R.id.password)).setText("bad");
        d.findViewById(R.id.finish).performClick();
        settle(100);
        assertEquals("密码不正确！", ShadowToast.getTextOfLatestToast());
        ((EditText) d.findViewById(R.id.password)).setText("123456");
        d.findViewById(R.id.finish).performClick();
        // The phone screen is started only after the correct password, and follow picks it up from
        // the settings page.
        AlterPhoneActivity alter = follow(mine);
        ((EditText) alter.findViewById(R.id.et_newphone)).setText("13800000002");
        alter.findViewById(R.id.get_code).performClick();
        settle(1000);
        assertEquals("手机号已被使用！", ShadowToast.getTextOfLatestToast());
        ((EditText) alter.findViewById(R.id.et_newphone)).setText("13900000007");
        alter.findViewById(R.id.get_code).performClick();
        settle(1000);
        // Reads the code the backend recorded for this number when get_code was tapped, so the
        // test can send a wrong code (the x prefix) and then the right one.
        String code = backend.data.getAsJsonObject("sms").get("13900000007").getAsString();
        ((EditText) alter.findViewById(R.id.et_code)).setText("x" + code);
        alter.findViewById(R.id.btn_finish).performClick();
        settle(1000);
        assertEquals("验证码错误！", ShadowToast.getTextOfLatestToast());
        ((EditText) alter.findViewById(R.id.et_code)).setText(code);
        alter.findViewById(R.id.btn_finish).performClick();
        settle(1000);
        // If an assertion below fails, the finally block still restores the seeded phone, so the
        // account matches its login number again.
        JsonObject a = AccountRoutes.account(backend, "1000001");
        try {
            assertEquals("手机修改成功！", ShadowToast.getTextOfLatestToast());
            assertEquals("13900000007", a.get("phone").getAsString());
            // The saved login name follows the new phone number, so the stored credentials match
            // the account.
            assertEquals("13900000007", PrefsUtil.getLoginValue(alter, "name"));
            assertTrue(alter.isFinishing());
        } finally {
            a.addProperty("phone", "13800000001");
        }
    }

    @Test
    public void changePasswordChecksOldAndConfirmation() throws Exception {
        Mine mine = openSettings();
        mine.findViewById(R.id.mine_changepw).performClick();
        AlterPasswordActivity alter = follow(mine);
        EditText old = alter.findViewById(R.id.et_oldpwd);
        old.setText("123456");
        // Calls the focus listener directly with hasFocus false, as if the user had left the
        // field; this is when the old password is checked and the finish button is enabled.
        old.getOnFocusChangeListener().onFocusChange(old, false);
        assertTrue(alter.findViewById(R.id.btn_finish).isEnabled());
        ((EditText) alter.findViewById(R.id.et_newpwd)).setText("777777");
        ((EditText) alter.findViewById(R.id.et_confripwd)).setText("777778");
        alter.findViewById(R.id.btn_finish).performClick();
        settle(100);
        assertEquals("两次密码不一致！", ShadowToast.getTextOfLatestToast());
        ((EditText) alter.findViewById(R.id.et_confripwd)).setText("777777");
        alter.findViewById(R.id.btn_finish).performClick();
        settle(1000);
        // The account is read after the success step; the finally block resets the password to the
        // seeded value even if the asserts fail.
        JsonObject a = AccountRoutes.account(backend, "1000001");
        try {
            assertEquals("密码更改成功！", ShadowToast.getTextOfLatestToast());
            assertEquals("777777", a.get("password").getAsString());
            // The saved login password is updated as well, so stored credentials keep working.
            assertEquals("777777", PrefsUtil.getLoginValue(alter, "pwd"));
        } finally {
            a.addProperty("password", "123456");
        }
    }
}
