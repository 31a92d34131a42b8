/*
 * Logs in as the second seeded account, opens the pass card screen and checks that exactly one
 * pass is listed and that its village text names the expected estate.
 */
package com.talletor.fzjy.app.household.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Pass cards: a visitor (not an owner) sees the pass an owner issued to them. */
@RunWith(RobolectricTestRunner.class)
public class PasscardTest extends AppTestBase {

    @Test
    public void receivedPassIsListedForTheVisitor() throws Exception {
        loginAs("13800000002", "654321");
        ActivityPasscard a = Robolectric.buildActivity(ActivityPasscard.class).setup().get();
        // Gives the screen 1500 ms to load its passes before the adapter is read, since the list
        // can be empty until the load has finished.
        settle(1500);
        ListView list = a.findViewById(R.id.lv_passcard);
        assertEquals(1, list.getAdapter().getCount());
        // Asks the adapter for row 0 with no view to recycle, so it inflates a fresh row whose
        // village text can be read.
        android.view.View row = list.getAdapter().getView(0, null, list);
        String village = ((android.widget.TextView) row.findViewById(R.id.item_tvvillage)).getText().toString();
        org.junit.Assert.assertTrue(village, village.contains("阳光花园"));
    }
}
