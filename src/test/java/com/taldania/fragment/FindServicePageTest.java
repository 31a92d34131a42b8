/*
 * Covers the discover-services hub opened from tiles of the 社区生活 group: trading-area merchants and
 * their detail screen, category tabs that swap the merchant list, post lists for craftsmen and
 * housing, the banner, and merchant details that fail to load. It builds on
 * CommunityTribeFragmentTest's openTile, withText and row, and adds tap, tab and shows for finding
 * and pressing views by their text. Tests that make a detail fail rewrite that merchant's shopId
 * in the backend and restore it in finally, since the backend data is shared with later tests.
 */
package com.taldania.fragment;

import static com.taldania.fragment.CommunityTribeFragmentTest.openTile;
import static com.taldania.fragment.CommunityTribeFragmentTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.norrabex.SecondActivity;
import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The discover-services hub (tiles of the 社区生活 group) and the category bodies it swaps in. */
@RunWith(RobolectricTestRunner.class)
public class FindServicePageTest extends AppTestBase {

    /** Taps the view showing text (through its nearest clickable ancestor). */
    public static void tap(Activity a, String text) throws Exception {
        View v = withText(a.getWindow().getDecorView(), text);
        assertNotNull(text, v);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        settle(1000);
    }

    /** Taps the category tab named name in the hub's head strip. */
    public static void tab(Activity hub, String name) throws Exception {
        View row = CommunityTribeFragmentTest.row(hub, R.id.ry_find_head_item, name);
        (row.getId() == R.id.ly_find_head_item ? row : row.findViewById(R.id.ly_find_head_item)).performClick();
        settle(1000);
    }

    public static boolean shows(Activity a, String text) {
        // True when any shown TextView under the decor view has exactly this text.
        return withText(a.getWindow().getDecorView(), text) != null;
    }

    @Test
    public void discoverTileShowsTradingAreaMerchants() throws Exception {
        SecondActivity hub = openTile("发现服务");
        assertEquals("FXFW", hub.getIntent().getStringExtra("type"));
        assertTrue("邻里超市", shows(hub, "邻里超市"));
        screenshot(hub, "find-trading-area");
        ((View) withText(hub.getWindow().getDecorView(), "邻里超市").getParent()).findViewById(R.id.ly_find_child_item).performClick();
        Activity detail = follow(hub);
        settle(1000);
        assertTrue("阳光花园商业街1号", shows(detail, "阳光花园商业街1号"));
        assertTrue("日用百货", shows(detail, "日用百货"));
    }

    @Test
    public void commentOnATradingAreaMerchantCarriesItsPhotos() throws Exception {
        SecondActivity hub = openTile("发现服务");
        ((View) withText(hub.getWindow().getDecorView(), "邻里超市").getParent()).findViewById(R.id.ly_find_child_item).performClick();
        Activity detail = follow(hub);
        settle(1000);
        // A comment with pictures named shelf and the given text is written on the detail screen,
        // then checked to carry those pictures.
        assertPhotos(commentWithPhotos(detail, "shelf", "货品齐全"), "shelf");
    }

    @Test
    public void tradingAreaBannerPageLoadsTheAdvertsPicture() throws Exception {
        assertBannerLoadsTheAdvertsPicture(openTile("发现服务"));
    }

    @Test
    public void housekeepingAndWashingTabsListTheirOwnMerchants() throws Exception {
        SecondActivity hub = openTile("家政服务");
        assertTrue("好帮手家政", shows(hub, "好帮手家政"));
        // The housekeeping tab must show only its own merchants; the washing shop appears only
        // after the tab switch.
        assertFalse("洁净洗衣", shows(hub, "洁净洗衣"));
        tab(hub, "洗衣服务");
        assertTrue("洁净洗衣", shows(hub, "洁净洗衣"));
        assertFalse("好帮手家政", shows(hub, "好帮手家政"));
    }

    @Test
    public void callingAWashShopWhoseDetailFailedToLoadDoesNotCrash() throws Exception {
        SecondActivity hub = openTile("家政服务");
        tab(hub, "洗衣服务");
        com.google.gson.JsonObject shop = null;
        // The washing shop is looked up by shopName so its record can be changed in place while
        // the hub's list still holds the old id.
        for (com.google.gson.JsonElement e : backend.list("merchants")) {
            if ("洁净洗衣".equals(e.getAsJsonObject().get("shopName").getAsString())) shop = e.getAsJsonObject();
        }
        shop.addProperty("shopId", 99); // the detail request for shop 2 now answers 500
        try {
            tap(hub, "洁净洗衣");
            Activity detail = follow(hub);
            settle(1000);
            // With no loaded detail, the call icon must start no dial screen and show the
            // load-failure toast instead.
            detail.findViewById(R.id.iv_call_icon).performClick();
            assertEquals(null, org.robolectric.Shadows.shadowOf(detail).getNextStartedActivity());
            assertEquals("详情获取失败!", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        } finally {
            shop.addProperty("shopId", 2);
        }
    }

    @Test
    public void movingTabListsTheCommunitysMovers() throws Exception {
        SecondActivity hub = openTile("发现服务");
        tab(hub, "搬家服务");
        assertTrue("安心搬家", shows(hub, "安心搬家"));
    }

    @Test
    public void craftsmanTabListsPosts() throws Exception {
        SecondActivity hub = openTile("能工巧匠");
        assertTrue("修理自行车", shows(hub, "修理自行车"));
    }

    @Test
    public void housingTabListsPosts() throws Exception {
        SecondActivity hub = openTile("房屋租售");
        assertTrue("两室一厅出租", shows(hub, "两室一厅出租"));
    }

    @Test
    public void tappingABannerPagePastTheOneAdvertDoesNothing() throws Exception {
        SecondActivity hub = openTile("发现服务");
        androidx.viewpager.widget.ViewPager banner = hub.findViewById(R.id.lv_banner_middle);
        // The adapter reports three pages while only the first carries an advert, so page 1 must
        // start nothing when clicked.
        assertEquals(3, banner.getAdapter().getCount());
        org.robolectric.Shadows.shadowOf(hub).clearNextStartedActivities();
        ((View) banner.getAdapter().instantiateItem(banner, 1)).performClick();
        settle(200);
        assertEquals(null, org.robolectric.Shadows.shadowOf(hub).getNextStartedActivity());
    }

    @Test
    public void callingAMerchantWhoseDetailFailedToLoadKeepsTheScreen() throws Exception {
        SecondActivity hub = openTile("发现服务");
        // the shop is gone by the time its detail is asked for: the detail answers 500
        com.google.gson.JsonObject shop = backend.find("merchants", "shopId", "5");
        // The original JsonElement is kept so finally puts back the exact value and type the
        // backend had.
        com.google.gson.JsonElement id = shop.get("shopId");
        shop.addProperty("shopId", 99);
        try {
            ((View) withText(hub.getWindow().getDecorView(), "邻里超市").getParent()).findViewById(R.id.ly_find_child_item).performClick();
            Activity detail = follow(hub);
            settle(1000);
            detail.findViewById(R.id.iv_call_icon).performClick();
            // The call click must leave the detail screen open rather than finishing it.
            assertFalse(detail.isFinishing());
        } finally {
            shop.add("shopId", id);
        }
    }
}
