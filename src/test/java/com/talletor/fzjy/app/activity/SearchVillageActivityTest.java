/*
 * Opens the phone page from the logged-in main page's phone button, chooses the first village on
 * the chooser, and hands the chooser's result back so the phone page shows that village's name. It
 * then opens the search page from the chooser and checks that the typed text is echoed in quotes
 * and the result list is shown. loadingFlag is turned on for the test and reset in @After, so
 * later tests start with it off.
 */
package com.talletor.fzjy.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.taldania.FirstPage;
import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;
import com.talletor.fzjy.app.AppConstants;
import com.zenrinex.PhoneMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The phone page's village picker and its search page, reached from the main page's phone button. */
@RunWith(RobolectricTestRunner.class)
public class SearchVillageActivityTest extends AppTestBase {

    @After
    public void callsOff() {
        AppConstants.loadingFlag = false;
    }

    @Test
    public void villagePickedOnThePhonePageAndSearchShowsTheTypedText() throws Exception {
        AppConstants.loadingFlag = true;  // calls turned on in the settings (Mine)
        FirstPage main = loginAs("13800000001", "123456");
        main.findViewById(R.id.send_phone).performClick();
        PhoneMainActivity phone = follow(main);
        assertNotNull(phone);
        phone.findViewById(R.id.selecthome).performClick();
        ChooseVillageActivity choose = follow(phone);
        settle(1000);
        ListView villages = choose.findViewById(R.id.listview);
        // A real row view for position 0 is taken from the adapter and passed with the click.
        villages.performItemClick(villages.getAdapter().getView(0, null, villages), 0, 0);
        // The chooser's recorded result code and data are delivered to the phone page by hand with
        // receiveResult.
        shadowOf(phone).receiveResult(choose.getIntent(), shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        assertEquals("阳光花园", ((TextView) phone.findViewById(R.id.tv_name)).getText().toString());

        choose.findViewById(R.id.rl_search).performClick();
        SearchVillageActivity search = follow(choose);
        ((EditText) search.findViewById(R.id.et_search)).setText("阳光");
        assertEquals("“阳光”", ((TextView) search.findViewById(R.id.search_hint)).getText().toString());
        assertTrue(search.findViewById(R.id.listview).isShown());
    }
}
