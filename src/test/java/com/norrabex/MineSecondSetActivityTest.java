package com.norrabex;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The profile settings screen refetches the account when an editor returns (request 1, result 1). */
@RunWith(RobolectricTestRunner.class)
public class MineSecondSetActivityTest extends AppTestBase {

    @Test
    public void returnFromAnEditorShowsTheAccount() throws Exception {
        loginAs("13800000001", "123456");
        MineSecondSetActivity set = Robolectric.buildActivity(MineSecondSetActivity.class).setup().get();
        set.onActivityResult(1, 1, null);
        settle(1000);
        assertEquals("张三", ((TextView) set.findViewById(R.id.mine_nickname)).getText().toString());
        assertEquals("13800000001", ((TextView) set.findViewById(R.id.tv_phone)).getText().toString());
        set.onActivityResult(2, 0, null); // the avatar reloads
    }
}
