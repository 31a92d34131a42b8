/*
 * Checks that an owner's approval of a pending house-access application removes it from the
 * owner's review list and shows it as passed in the applicant's history. It also checks that the
 * approval gives the applicant the house on the next login. The test puts a pending application
 * for house 101 straight into the backend, approves it as the owner, then logs out and logs in as
 * the applicant. The @After step removes that application and any house 101 added to the
 * applicant's account, so the shared backend is left as it was.
 */
package com.norrabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.taldania.FirstPage;
import com.taldania.fragment.CommunityTribeFragmentTest;
import com.talletor.fzjy.app.comunication.bean.LoginBean;
import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;
import com.taltezo.activity.ApplyPowerCheckActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An owner's approval of a house-access application leaves the owner's review list, reaches the applicant's history and gives the applicant the house. */
@RunWith(RobolectricTestRunner.class)
public class ApplyPowerReviewTest extends AppTestBase {

    private JsonObject application;

    @After
    public void removeApplication() {
        backend.list("pmIdentify").remove(application);
        JsonArray houses = backend.find("accounts", "username", "1000002").getAsJsonArray("houses");
        // The loop runs backwards so removing an entry does not shift the indices still to be
        // checked.
        for (int i = houses.size() - 1; i >= 0; i--) if (houses.get(i).getAsJsonObject().get("houseid").getAsInt() == 101) houses.remove(i);
    }

    @Test
    public void approvedApplicationShowsPassedInTheApplicantsHistory() throws Exception {
        application = new JsonObject();
        application.addProperty("id", 9401);
        application.addProperty("proposer", "1000002");
        application.addProperty("name", "李四");
        application.addProperty("phone", "13800000002");
        application.addProperty("xqId", 1);
        application.addProperty("houseId", 101);
        application.addProperty("houseName", "1幢1单元101");
        application.addProperty("title", "成员认证");
        application.addProperty("userType", 2);
        application.addProperty("status", 0);
        // status and checkStatus both start at 0, which makes the application show as waiting on
        // the owner's review list.
        application.addProperty("checkStatus", 0);
        backend.list("pmIdentify").add(application);

        loginAs("13800000001", "123456");
        // the owner's review list opens the review screen
        ApplyPowerHisActivity owner = Robolectric.buildActivity(ApplyPowerHisActivity.class).setup().get();
        settle(800);
        // The row helper finds the row that shows the given text; its tv_check opens the review
        // screen for that application.
        CommunityTribeFragmentTest.row(owner, R.id.rv_apply_power_check, "李四正在等待您的审核").findViewById(R.id.tv_check).performClick();
        ApplyPowerCheckActivity check = follow(owner);
        check.findViewById(R.id.tv_pass).performClick();
        settle(1000);
        // the review list, fetched again on update_check_power, no longer offers it
        boolean listed = true;
        // The helper throws AssertionError when no row matches, and that is the outcome expected
        // here.
        try { CommunityTribeFragmentTest.row(owner, R.id.rv_apply_power_check, "李四正在等待您的审核"); } catch (AssertionError gone) { listed = false; }
        assertFalse("the passed application is still on the review list", listed);

        // the owner logs out (exitApp marks SP_BackLogin) and the applicant logs in
        logOut();
        loginAs("13800000002", "654321");
        ApplyPowerHisActivity mine = Robolectric.buildActivity(ApplyPowerHisActivity.class).setup().get();
        settle(800);
        // Tapping ly_his switches from the review list to the applicant's own history list.
        mine.findViewById(R.id.ly_his).performClick();
        View passed = CommunityTribeFragmentTest.row(mine, R.id.rv_apply_power_his, "成员认证");
        assertEquals("认证通过", ((TextView) passed.findViewById(R.id.tv_check_status)).getText().toString());
        // the applicant's login now holds the applied-for house
        boolean holds = false;
        // The flag is OR-ed across all params, so any entry for community 1 and house 101 is
        // enough.
        for (LoginBean.ParamsBean p : FirstPage.loginBean.getParams()) holds |= p.getXqid() == 1 && p.getHouseid() == 101;
        assertTrue("applicant holds 1幢1单元101", holds);
    }
}
