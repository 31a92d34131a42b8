package com.taltezo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Picking one of the user's villages for an access application (job 82). */
@RunWith(RobolectricTestRunner.class)
public class ChooseVillageActivityTest extends AppTestBase {

    @Test
    public void usersVillagesAreListedAndThePickIsReturned() throws Exception {
        loginAs("13800000001", "123456");
        ChooseVillageActivity choose = Robolectric.buildActivity(ChooseVillageActivity.class).setup().get();
        settle(1000);
        ListView list = choose.findViewById(R.id.listview);
        int n = list.getAdapter().getCount();
        assertEquals(1, n);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        Intent result = shadowOf(choose).getResultIntent();
        assertEquals("阳光花园", result.getStringExtra("name"));
    }
}
