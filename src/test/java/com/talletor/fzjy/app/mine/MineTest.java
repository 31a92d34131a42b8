/*
 * Checks the personal settings page opened from the mine tab: the profile fields it shows, editing
 * the home id through AlterUserActivity, and that the settings row really receives a tap at its
 * place on the screen. openMine logs in with the given account, switches to the mine tab and
 * follows the activity that the settings row starts. The home-id test goes from an id that is too
 * short to one already in use and then to a free one, checking after each step the toast or the
 * show_name stored in the backend.
 */
package com.talletor.fzjy.app.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.taldania.FirstPage;
import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;
import com.talletor.fzjy.app.activity.AlterUserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The personal settings page from the Mine tab and changing the home id there. */
@RunWith(RobolectricTestRunner.class)
public class MineTest extends AppTestBase {

    private Mine openMine(String account, String pwd) throws Exception {
        FirstPage main = loginAs(account, pwd);
        main.findViewById(R.id.ll_mine).performClick();
        settle(300);
        main.findViewById(R.id.mine_set).performClick();
        Mine mine = follow(main);
        assertNotNull(mine);
        // Waits a second so the profile fields are filled before the tests read them.
        settle(1000);
        return mine;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void settingsPageShowsTheStoredProfile() throws Exception {
        Mine mine = openMine("13800000001", "123456");
        assertEquals("张三", text(mine, R.id.mine_nickname));
        assertEquals("13800000001", text(mine, R.id.tv_phone));
        // The home id is shown as the phone number, because the stored show_name of this account
        // equals it.
        assertEquals("13800000001", text(mine, R.id.tv_home));
    }

    @Test
    public void homeIdIsStoredAndShownAfterReturn() throws Exception {
        Mine mine = openMine("13800000002", "654321");
        mine.findViewById(R.id.ll_mine_home).performClick();
        AlterUserActivity alter = follow(mine);
        assertNotNull(alter);
        ((EditText) alter.findViewById(R.id.et_username)).setText("ab");
        alter.findViewById(R.id.btn_finish).performClick();
        // The too-short id is refused on the screen itself, with no settle and no backend call,
        // and is shown as a toast at once.
        assertEquals("请输入3位以上的英文数字", ShadowToast.getTextOfLatestToast());
        ((EditText) alter.findViewById(R.id.et_username)).setText("13800000001");
        alter.findViewById(R.id.btn_finish).performClick();
        settle(800);
        assertEquals("家园号已存在，修改失败！", ShadowToast.getTextOfLatestToast());
        // A rejected duplicate leaves show_name at its previous value, which is the account's
        // phone number.
        assertEquals("13800000002", backend.find("accounts", "username", "1000002").get("show_name").getAsString());
        ((EditText) alter.findViewById(R.id.et_username)).setText("lisi2024");
        alter.findViewById(R.id.btn_finish).performClick();
        settle(800);
        assertEquals("lisi2024", backend.find("accounts", "username", "1000002").get("show_name").getAsString());
        // After a successful save the screen sets result code 1 for the settings page that started
        // it.
        assertEquals(1, org.robolectric.Shadows.shadowOf(alter).getResultCode());
    }

    /** The 我的 tab's settings row has a size and its words, and a tap on its place on the screen opens the settings page. */
    @Test
    public void settingsRowShowsAndATapOnItOpensTheSettingsPage() throws Exception {
        FirstPage main = mineTab();
        View row = main.findViewById(R.id.mine_set);
        // Scrolls the row into view so that the tap lands on it on the screen.
        row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true);
        settle(100);
        assertTrue("row height", row.getHeight() > 0);
        assertEquals("mine set", ((TextView) ((ViewGroup) row).getChildAt(0)).getText().toString());
        // Taps at the row's on-screen position instead of calling performClick, so layout and
        // touch dispatch are part of what is tested.
        tapAt(main, row);
        settle(300);
        assertTrue("settings page", follow(main) instanceof Mine);
    }
}
