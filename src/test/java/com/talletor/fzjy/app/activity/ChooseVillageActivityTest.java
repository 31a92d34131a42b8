/*
 * Checks the village picker with a real touch instead of performClick. A user with no house sees
 * the two seeded villages, and tapping the second row's name returns RESULT_OK with that village's
 * name and id 2. The phone-sized screen and native graphics mode give the list laid-out rows with
 * real positions, which getChildAt and tapAt need.
 */
package com.talletor.fzjy.app.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Picking a village for the phone book: a touch on a village's row returns it. */
@RunWith(RobolectricTestRunner.class)
public class ChooseVillageActivityTest extends AppTestBase {

    @Test
    @Config(qualifiers = "w360dp-h760dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void villagesAreListedAndATouchOnARowReturnsIt() throws Exception {
        loginAs("13800000003", "111111"); // no house yet: every village is offered
        ChooseVillageActivity choose = Robolectric.buildActivity(ChooseVillageActivity.class).setup().get();
        settle(1000);
        ListView list = choose.findViewById(R.id.listview);
        assertEquals(2, list.getAdapter().getCount());
        // getChildAt returns only laid-out rows, which is why a screen size is set; index 1 is the
        // second row shown.
        TextView name = list.getChildAt(1).findViewById(R.id.tv_name);
        assertEquals("翠湖小区", name.getText().toString());
        tapAt(choose, name);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a list runs the click once the row has shown pressed
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        Intent result = shadowOf(choose).getResultIntent();
        assertEquals("翠湖小区", result.getStringExtra("name"));
        // The default of 0 is not a real id, so a missing extra fails the check.
        assertEquals(2, result.getIntExtra("xqid", 0));
    }
}
