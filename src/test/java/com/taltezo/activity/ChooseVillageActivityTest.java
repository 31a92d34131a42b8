/*
 * Tests ChooseVillageActivity: the logged-in user has one village, and a touch on its row in the
 * ListView sets RESULT_OK with that village's name in the result intent.
 */
package com.taltezo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;

import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Picking one of the user's villages for an access application: a touch on its row returns it. */
@RunWith(RobolectricTestRunner.class)
public class ChooseVillageActivityTest extends AppTestBase {

    @Test
    @Config(qualifiers = "w360dp-h760dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aTouchOnTheUsersVillageReturnsIt() throws Exception {
        loginAs("13800000001", "123456");
        ChooseVillageActivity choose = Robolectric.buildActivity(ChooseVillageActivity.class).setup().get();
        settle(1000);
        screenshot(choose, "taltezo_choose_village");
        ListView list = choose.findViewById(R.id.listview);
        // This user has exactly one village.
        assertEquals(1, list.getAdapter().getCount());
        tapAt(choose, list.getChildAt(0).findViewById(R.id.tv_name));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a list runs the click once the row has shown pressed
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        assertEquals("阳光花园", shadowOf(choose).getResultIntent().getStringExtra("name"));
    }
}
