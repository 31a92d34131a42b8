/*
 * Tests ChooseAddressActivity, which lists the houses of the village given by its xqId extra and
 * returns the one touched. The first test checks that village 1 lists three houses and that search
 * text narrows the list. It then checks that a touch on a row's name returns that house's name and
 * houseId as the result. The second test starts the screen with no extra and expects a toast and a
 * finish.
 */
package com.taltezo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Choosing a house number of a village for an access application. */
@RunWith(RobolectricTestRunner.class)
public class ChooseAddressActivityTest extends AppTestBase {

    @Test
    @Config(qualifiers = "w360dp-h760dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void villageHousesAreListedFilteredAndATouchOnTheNameReturnsIt() throws Exception {
        loginAs("13800000001", "123456");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ChooseAddressActivity.class).putExtra("xqId", 1);
        ChooseAddressActivity choose = Robolectric.buildActivity(ChooseAddressActivity.class, i).setup().get();
        settle(1000);
        RecyclerView list = choose.findViewById(R.id.listview);
        assertEquals(3, list.getAdapter().getItemCount());
        ((EditText) choose.findViewById(R.id.et_search)).setText("2幢");
        // The filter applies as soon as the text is set: the count falls from 3 to 1 before any
        // settle.
        assertEquals(1, list.getAdapter().getItemCount());
        settle(100);
        screenshot(choose, "taltezo_choose_address");
        // A touch rather than performClick, so the click goes through the view's touch handling.
        tapAt(choose, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name));
        settle(100); // a touched view runs its click from the looper
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        Intent result = shadowOf(choose).getResultIntent();
        assertEquals("2幢1单元201", result.getStringExtra("name"));
        // houseId is read as whatever type the extras hold, so it is compared through
        // String.valueOf.
        assertEquals("201", String.valueOf(result.getExtras().get("houseId")));
    }

    @Test
    public void withoutAVillageItRefusesAndCloses() throws Exception {
        // Without an xqId extra the screen refuses and closes during setup.
        ChooseAddressActivity choose = Robolectric.buildActivity(ChooseAddressActivity.class).setup().get();
        assertEquals("请先选择区域！", ShadowToast.getTextOfLatestToast());
        assertTrue(choose.isFinishing());
    }
}
