/*
 * Checks the home page shown on the main tab. For a resident it covers the property phone, the
 * tiles that open the door, visitor and service screens, and the activity strip. For a guest it
 * covers the advert pager, the login prompt on visit tiles, and advert pages restored after
 * process death. next reads and removes the application's next started intent, so each test first
 * drains the intent left by login and then reads one intent per click, in order.
 */
package com.taldania.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.taldania.FirstPage;
import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;
import com.zalrelio.LoginVActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.UbiLinphoneLauncherActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The main tab's pages: resident home with its activity strip, and guest home. */
@RunWith(RobolectricTestRunner.class)
public class HomePagesTest extends AppTestBase {

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void residentHomeDialsTheVillagesPropertyAndOpensItsTiles() throws Exception {
        FirstPage main = loginAs("13800000001", "123456");
        // Discards the intent started during login so the next read belongs to the first click.
        next();
        main.findViewById(R.id.iv_call_manager).performClick();
        // The manager icon opens the dialer with ACTION_DIAL and the village's property number,
        // rather than calling straight away.
        Intent dial = next();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0571-88880001", dial.getDataString());
        main.findViewById(R.id.iv_item_0).performClick();
        Intent door = next();
        // The first tile starts the door screen with extra type 1, and the second starts a screen
        // with type FKTX.
        assertEquals("com.ralroria.DoorActivity", door.getComponent().getClassName());
        assertEquals(1, door.getIntExtra("type", 0));
        main.findViewById(R.id.iv_item_1).performClick();
        assertEquals("FKTX", next().getStringExtra("type"));
        // The eighth tile switches to the service tab in place, so no intent is read; the service
        // list being shown proves the switch.
        main.findViewById(R.id.iv_item_7).performClick();
        settle(500);
        assertTrue(main.findViewById(R.id.ry_service_child_item).isShown());
    }

    @Test
    public void activityStripOpensTheVillagesPageOrPictureDetail() throws Exception {
        FirstPage main = loginAs("13800000001", "123456");
        settle(500);
        next();
        RecyclerView list = main.findViewById(R.id.ry_activity_info);
        list.measure(0, 0);
        // Laying the strip out in 1080 by 3000 creates all three holders, so rows 0 and 2 can be
        // clicked.
        list.layout(0, 0, 1080, 3000);
        assertEquals("the village's activities", 3, list.getAdapter().getItemCount());
        // Row 0 and row 2 take different paths: the first opens the web screen on the picture URL,
        // the last opens the in-app detail with title and content.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fy_base).performClick();
        Intent web = next();
        assertEquals("com.taldania.WebActivity", web.getComponent().getClassName());
        assertEquals("https://www.service.example/activity/1.png", web.getStringExtra("url"));
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.fy_base).performClick();
        android.app.Activity detail = follow(main);
        assertEquals("垃圾分类宣传", ((android.widget.TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("周日上午在东门发放分类垃圾桶。", ((android.widget.TextView) detail.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void guestHomeShowsAdsAndAsksToLogInForVisits() throws Exception {
        LoginVActivity login = follow(Robolectric.buildActivity(UbiLinphoneLauncherActivity.class).setup().get());
        login.findViewById(R.id.login_visit).performClick();
        FirstPage main = follow(login);
        settle(1000);
        // A guest page is started with login extra 0; the default of -1 would show that the extra
        // was missing.
        assertEquals(0, main.getIntent().getIntExtra("login", -1));
        ViewPager ads = main.findViewById(R.id.property_pager);
        // The guest sees a single advert page.
        assertEquals(1, ads.getAdapter().getCount());
        RecyclerView items = main.findViewById(R.id.rv_pro_item);
        items.measure(0, 0);
        items.layout(0, 0, 1080, 600);
        items.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_child_picture).performClick();
        assertEquals("请先登录!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void guestHomeAdsKeepTheirImageAfterRestore() throws Exception {
        LoginVActivity login = follow(Robolectric.buildActivity(UbiLinphoneLauncherActivity.class).setup().get());
        login.findViewById(R.id.login_visit).performClick();
        // The intent started by the visitor button is reused to build the page twice: once
        // normally, then from the saved state.
        Intent home = next();
        ActivityController<FirstPage> c = Robolectric.buildActivity(FirstPage.class, home).setup();
        settle(1000);
        Bundle saved = new Bundle();
        // Pausing before saving follows the lifecycle order; the bundle carries the fragment state
        // the restored page is rebuilt from.
        c.pause().saveInstanceState(saved);
        // process death: the system restores the ad pages through their empty constructor
        FirstPage restored = Robolectric.buildActivity(FirstPage.class, home).setup(saved).get();
        settle(1000);
        int ads = 0;
        // Advert fragments are children of the top-level page fragments, so each page's child
        // manager is searched.
        for (Fragment page : restored.getSupportFragmentManager().getFragments())
            for (Fragment f : page.getChildFragmentManager().getFragments())
                if (f instanceof app.notice.AdImageFragment) {
                    // imageUrl is read by reflection, and every restored advert page must still
                    // hold the advert's URL.
                    java.lang.reflect.Field url = app.notice.AdImageFragment.class.getDeclaredField("imageUrl");
                    url.setAccessible(true);
                    assertEquals("https://www.service.example/ad/ad1.png", url.get(f));
                    ads++;
                }
        // At least one advert page must be found, otherwise the loop would pass without checking
        // anything.
        assertTrue("restored ad pages", ads > 0);
    }
}
