/*
 * Checks the main shell page FirstPage after a login against the stub backend: switching house,
 * the update prompt for a newer server version, the service and mine tabs, the admin role switch,
 * and the visitor case of a user with no house. Each test logs in through the AppTestBase helpers,
 * drives views by id, and calls settle so the backend's answers arrive before it asserts. Choices
 * made here live in FirstPage statics and in backend.data, so tests that change them set them
 * back, either at the end or in finally. useThisBackend runs before every test so HTTP calls reach
 * this class's backend.
 */
package com.taldania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miretor.PayHisActivity;
import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;
import com.talletor.fzjy.app.activity.TalletorActivity;
import com.zalrelio.LoginVActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.event.LoginPrefs;

/** The main shell FirstPage: house picker, version check, service tab, mine tab. */
@RunWith(RobolectricTestRunner.class)
public class MainShellTest extends AppTestBase {

    /** A test class in another sandbox (e.g. other graphics mode) may have pointed the setting at its own stand-in. */
    @org.junit.Before
    public void useThisBackend() {
        // A system property lasts for the whole JVM across test classes, so the key HostRewriter
        // reads is set to this class's backend URL before every test.
        System.setProperty(com.util.http.HostRewriter.KEY, backend.url());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void housePickerSwitchesTheCurrentHouse() throws Exception {
        FirstPage main = loginAs("13800000001", "123456");
        // tv_left opens the house picker popup; account 13800000001 has two houses, so the list
        // holds two rows.
        main.findViewById(R.id.tv_left).performClick();
        ListView list = FirstPage.getDevicePopup(main).getContentView().findViewById(R.id.listview);
        assertEquals(2, list.getAdapter().getCount());
        // Clicking position 1 picks the second house: selectedHouseIndex becomes 1 and the title
        // shows a name containing 102.
        list.performItemClick(null, 1, 1);
        settle(500);
        assertEquals(1, (int) FirstPage.selectedHouseIndex);
        assertTrue(text(main, R.id.tv_left), text(main, R.id.tv_left).contains("102"));
        list.performItemClick(null, 0, 0);  // the choice is kept in statics: leave the first house chosen
        settle(300);
    }

    @Test
    public void newerServerVersionOffersTheUpdate() throws Exception {
        // Version 999 is meant to be newer than the app's own, so login sets the new-version flag
        // and shows the dialog tagged "new version"; finally puts back 1.
        backend.data.getAsJsonObject("version").addProperty("version", "999");
        try {
            FirstPage main = loginAs("13800000001", "123456");
            assertTrue(LoginPrefs.isNewVersion());
            assertNotNull(main.getSupportFragmentManager().findFragmentByTag("new version"));
        } finally {
            backend.data.getAsJsonObject("version").addProperty("version", "1");
        }
    }

    @Test
    public void serviceTabListsModulesAndOpensBills() throws Exception {
        FirstPage main = loginAs("13800000001", "123456");
        main.findViewById(R.id.ll_service).performClick();
        settle(1000);
        RecyclerView groups = main.findViewById(R.id.ry_service_child_item);
        // Measuring and laying out the list in a 1080 by 4000 box creates its view holders, and
        // findViewHolderForAdapterPosition returns only holders that are laid out.
        groups.measure(0, 0);
        groups.layout(0, 0, 1080, 4000);
        // The resident sees two module groups; the first is the property group, whose first tile
        // is the bills entry.
        assertEquals(2, groups.getAdapter().getItemCount());
        RecyclerView.ViewHolder first = groups.findViewHolderForAdapterPosition(0);
        assertEquals("物业服务", ((TextView) first.itemView.findViewById(R.id.iv_item_name)).getText().toString());
        RecyclerView tiles = first.itemView.findViewById(R.id.rv_service_item);
        tiles.measure(0, 0);
        tiles.layout(0, 0, 1080, 1000);
        RecyclerView.ViewHolder bills = tiles.findViewHolderForAdapterPosition(0);
        assertEquals("我的账单", ((TextView) bills.itemView.findViewById(R.id.tv_child_name)).getText().toString());
        bills.itemView.findViewById(R.id.iv_child_picture).performClick();
        // follow yields the screen the click started, which must be the bill history.
        assertTrue(follow(main) instanceof PayHisActivity);
    }

    @Test
    public void guestServiceTilesAskToLogIn() throws Exception {
        // The launcher leads to the login screen, and its visitor button gives a guest main page
        // with no account.
        org.linphone.UbiLinphoneLauncherActivity launcher = org.robolectric.Robolectric.buildActivity(org.linphone.UbiLinphoneLauncherActivity.class).setup().get();
        LoginVActivity login = follow(launcher);
        login.findViewById(R.id.login_visit).performClick();
        FirstPage main = follow(login);
        settle(500);
        main.findViewById(R.id.ll_service).performClick();
        settle(1000);
        RecyclerView groups = main.findViewById(R.id.ry_service_child_item);
        groups.measure(0, 0);
        groups.layout(0, 0, 1080, 4000);
        RecyclerView tiles = groups.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_service_item);
        tiles.measure(0, 0);
        tiles.layout(0, 0, 1080, 1000);
        tiles.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_child_picture).performClick();
        // For a guest, a service tile gives a login prompt toast instead of opening a screen.
        assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mineTabShowsProfileAndOpensAbout() throws Exception {
        FirstPage main = loginAs("13800000001", "123456");
        main.findViewById(R.id.ll_mine).performClick();
        settle(1000);
        assertEquals("张三", text(main, R.id.nickname));
        assertTrue(text(main, R.id.property_name), text(main, R.id.property_name).contains("101"));
        main.findViewById(R.id.mine_about).performClick();
        assertTrue(follow(main) instanceof TalletorActivity);
    }

    @Test
    public void roleSwitchHandsTheAdminConsoleThePhone() throws Exception {
        // openRole switches to the named role and returns the screen it opens; the logged-in phone
        // must be passed both as an extra and at the end of the url.
        Activity admin = com.admin.AdminShellTest.openRole("管理端");
        assertEquals("13800000001", admin.getIntent().getStringExtra("phone"));
        assertTrue(admin.getIntent().getStringExtra("url"), admin.getIntent().getStringExtra("url").endsWith("&phone=13800000001"));
    }

    @Test
    public void userWithNoHouseIsAVisitorWithTheVisitorsServices() throws Exception {
        // Account 13800000003 has no house, so the mine tab calls the user a visitor and the
        // service tab shows as many groups as the backend's guests module list.
        FirstPage main = loginAs("13800000003", "111111");
        main.findViewById(R.id.ll_mine).performClick();
        settle(1000);
        assertEquals("访客", text(main, R.id.property_name));
        main.findViewById(R.id.ll_service).performClick();
        settle(1000);
        RecyclerView groups = main.findViewById(R.id.ry_service_child_item);
        assertEquals(backend.data.getAsJsonObject("modules").getAsJsonArray("guests").size(), groups.getAdapter().getItemCount());
    }
}
