/*
 * Exercises the life-services screen reached from the service tab. openServiceTile finds a tile by
 * its label by laying out the tab's nested lists, and openFirst opens the first row of a list on a
 * screen. The tests compare the screen's lists with the backend's merchant data, follow the grid
 * to the trading area and the express list, post a comment with photos on two detail screens, and
 * tap an advert with no link while Robolectric is set to fail if an activity that cannot be
 * resolved is started.
 */
package com.norrabex.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norrabex.SecondActivity;
import com.taldania.FirstPage;
import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Life services from the service tab's 在线服务 tile (SecondActivity ZXFW): banners, recommended shops, my booking, the service grid. */
@RunWith(RobolectricTestRunner.class)
public class LifeOnlineFragmentTest extends AppTestBase {

    /** Logs in, opens the service tab and taps the tile named `name`; returns the screen it opens. */
    public static <T extends Activity> T openServiceTile(String name) throws Exception {
        // Tiles are looked for after logging in as this fixed account.
        FirstPage main = loginAs("13800000001", "123456");
        main.findViewById(R.id.ll_service).performClick();
        settle(1000);
        RecyclerView groups = main.findViewById(R.id.ry_service_child_item);
        // Holders exist only for laid-out rows, so the outer list gets a 1080 by 4000 box before
        // its first group is read.
        groups.measure(0, 0);
        groups.layout(0, 0, 1080, 4000);
        RecyclerView tiles = groups.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_service_item);
        tiles.measure(0, 0);
        // The inner tile list needs its own layout too, or its holders would be null.
        tiles.layout(0, 0, 1080, 2000);
        for (int i = 0; i < tiles.getAdapter().getItemCount(); i++) {
            // Tiles beyond the laid-out area have no holder; those are skipped rather than
            // failing, and if the label is only among them the error below is thrown.
            RecyclerView.ViewHolder h = tiles.findViewHolderForAdapterPosition(i);
            if (h != null && name.equals(((TextView) h.itemView.findViewById(R.id.tv_child_name)).getText().toString())) {
                h.itemView.findViewById(R.id.iv_child_picture).performClick();
                // The caller picks T; a screen of another type fails with a cast error where it is
                // assigned.
                return follow(main);
            }
        }
        throw new AssertionError("no tile " + name);
    }

    @Test
    public void lifeServicesShowShopsAndOpenTheTradingArea() throws Exception {
        SecondActivity page = openServiceTile("在线服务");
        assertNotNull(page);
        settle(1500);
        RecyclerView shops = page.findViewById(R.id.ry_recommend_shops);
        // Counts merchant entries that carry a recommend key: text with n occurrences of the key
        // splits into n + 1 pieces, so 3 occurrences give 4 pieces and a count of 3.
        int recommended = backend.list("merchants").toString().split("\"recommend\"").length - 1;
        assertEquals(recommended, shops.getAdapter().getItemCount());
        // One booking row is expected in the my-booking list.
        assertEquals(1, ((RecyclerView) page.findViewById(R.id.ry_order_list)).getAdapter().getItemCount());
        assertNotNull("the adverts make the banner", ((androidx.viewpager.widget.ViewPager) page.findViewById(R.id.lv_banner_middle)).getAdapter());

        GridView grid = page.findViewById(R.id.gridView);
        // Position 0 of the service grid leads to the trading area.
        grid.performItemClick(null, 0, 0);
        Activity trading = follow(page);
        assertTrue(trading instanceof com.talletor.fzjy.app.activity.lifeonline.activity.TradingAreaActivity);
    }

    /** Taps the first entry of the list listId on host and returns the detail screen it opens. */
    private static Activity openFirst(Activity host, int listId) throws Exception {
        RecyclerView list = host.findViewById(listId);
        // View type 0 is assumed for the first row; the holder is bound by hand, so no layout is
        // needed.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);
        row.itemView.findViewById(R.id.ly_item).performClick();
        Activity detail = follow(host);
        // Settles after the detail screen opens so its content has loaded before the caller uses
        // it.
        settle(1000);
        return detail;
    }

    @Test
    public void commentOnARecommendedShopCarriesItsPhotos() throws Exception {
        SecondActivity page = openServiceTile("在线服务");
        settle(1500);
        Activity detail = openFirst(page, R.id.ry_recommend_shops);
        assertTrue(detail instanceof com.talletor.fzjy.app.activity.LifeOnlineMainShopsDetailActivity);
        assertPhotos(commentWithPhotos(detail, "clean", "阿姨很细心"), "clean");
    }

    @Test
    public void bannerPageLoadsTheAdvertsPicture() throws Exception {
        SecondActivity page = openServiceTile("在线服务");
        settle(1500);
        assertBannerLoadsTheAdvertsPicture(page);
    }

    @Test
    public void commentOnAnExpressMerchantCarriesItsPhotos() throws Exception {
        SecondActivity page = openServiceTile("在线服务");
        settle(1500);
        ((GridView) page.findViewById(R.id.gridView)).performItemClick(null, 6, 6);
        Activity express = follow(page);
        settle(1000);
        Activity detail = openFirst(express, R.id.ry_express_main);
        assertTrue(detail instanceof com.talletor.fzjy.app.activity.lifeonline.activity.ExpressageDetailActivity);
        assertPhotos(commentWithPhotos(detail, "parcel", "送件很快"), "parcel");
    }

    @Test
    public void advertWithoutLinkIsIgnoredWhenTapped() throws Exception {
        com.google.gson.JsonObject ad = new com.google.gson.JsonObject();
        ad.addProperty("xqId", "1");
        // A JSON object is used for objData, but it has no url field.
        ad.addProperty("objType", 2); // a link advert whose objData carries no url
        ad.add("objData", new com.google.gson.JsonObject());
        // The advert is appended to the backend's own list, so the screen loads it along with the
        // others.
        backend.list("lsAdverts").add(ad);
        try {
            SecondActivity page = openServiceTile("在线服务");
            settle(1500);
            androidx.viewpager.widget.ViewPager banner = page.findViewById(R.id.lv_banner_middle);
            // Builds the banner page at position 1 directly, with no swipe needed.
            View second = (View) banner.getAdapter().instantiateItem(banner, 1);
            // With this set, starting an activity that no component resolves throws, so a tap that
            // tried to open the empty link would fail the test.
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no app opens an empty link
            second.performClick();
            // The banner is still showing, so the tap neither left the screen nor crashed.
            assertTrue(page.findViewById(R.id.lv_banner_middle).isShown());
        } finally {
            // Removed in finally so the extra advert leaves the backend's list whether the test
            // passes or fails.
            backend.list("lsAdverts").remove(ad);
        }
    }
}
