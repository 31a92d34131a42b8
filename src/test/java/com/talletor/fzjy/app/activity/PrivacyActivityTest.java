/*
 * Reaches the privacy page from the mine tab through the nickname and the profile page, then
 * checks that each toggle is written to account 1000001's stored fields.
 */
package com.talletor.fzjy.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.google.gson.JsonObject;
import com.norrabex.MineSecondUserInfoActivity;
import com.taldania.FirstPage;
import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Privacy call settings reached from the profile page: read from and toggled on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest extends AppTestBase {

    @Test
    public void togglesAreStoredOnTheServer() throws Exception {
        FirstPage main = mineTab();
        main.findViewById(R.id.nickname).performClick();
        MineSecondUserInfoActivity info = follow(main);
        assertNotNull(info);
        info.findViewById(R.id.mine_privacy).performClick();
        PrivacyActivity privacy = follow(info);
        assertNotNull(privacy);
        settle(800);
        // The account object is fetched before the taps and read after them, so the asserts see
        // the backend's in-place updates on that same object.
        JsonObject account = backend.find("accounts", "username", "1000001");
        privacy.findViewById(R.id.ll_registerphotocall).performClick();
        settle(800);
        // The first toggle turns phone_call off (0) and leaves show_name_call at 1.
        assertEquals(0, account.get("phone_call").getAsInt());
        assertEquals(1, account.get("show_name_call").getAsInt());
        privacy.findViewById(R.id.ll_registerjyhcall).performClick();
        settle(800);
        // The second toggle turns show_name_call off as well, while phone_call stays 0.
        assertEquals(0, account.get("phone_call").getAsInt());
        assertEquals(0, account.get("show_name_call").getAsInt());
    }
}
