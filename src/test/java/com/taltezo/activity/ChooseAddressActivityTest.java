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
import org.robolectric.shadows.ShadowToast;

/** Choosing a house number of a village for an access application (job 81). */
@RunWith(RobolectricTestRunner.class)
public class ChooseAddressActivityTest extends AppTestBase {

    @Test
    public void villageHousesAreListedFilteredAndReturned() throws Exception {
        loginAs("13800000001", "123456");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ChooseAddressActivity.class).putExtra("xqId", 1);
        ChooseAddressActivity choose = Robolectric.buildActivity(ChooseAddressActivity.class, i).setup().get();
        settle(1000);
        RecyclerView list = choose.findViewById(R.id.listview);
        assertEquals(3, list.getAdapter().getItemCount());
        ((EditText) choose.findViewById(R.id.et_search)).setText("2幢");
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.view).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        Intent result = shadowOf(choose).getResultIntent();
        assertEquals("2幢1单元201", result.getStringExtra("name"));
        assertEquals("201", String.valueOf(result.getExtras().get("houseId")));
    }

    @Test
    public void withoutAVillageItRefusesAndCloses() throws Exception {
        ChooseAddressActivity choose = Robolectric.buildActivity(ChooseAddressActivity.class).setup().get();
        assertEquals("请先选择区域！", ShadowToast.getTextOfLatestToast());
        assertTrue(choose.isFinishing());
    }
}
