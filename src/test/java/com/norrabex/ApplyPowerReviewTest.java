package com.norrabex;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taldania.fragment.CommunityTribeFragmentTest;
import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;
import com.taltezo.activity.ApplyPowerCheckActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An owner's approval of a house-access application (job 80) reaches the applicant's application history. */
@RunWith(RobolectricTestRunner.class)
public class ApplyPowerReviewTest extends AppTestBase {

    private JsonObject application;

    @After
    public void removeApplication() {
        backend.list("pmIdentify").remove(application);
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
        application.addProperty("checkStatus", 0);
        backend.list("pmIdentify").add(application);

        loginAs("13800000001", "123456");
        // the owner's review list opens the review screen
        ApplyPowerHisActivity owner = Robolectric.buildActivity(ApplyPowerHisActivity.class).setup().get();
        settle(800);
        CommunityTribeFragmentTest.row(owner, R.id.rv_apply_power_check, "李四正在等待您的审核").findViewById(R.id.tv_check).performClick();
        ApplyPowerCheckActivity check = follow(owner);
        check.findViewById(R.id.tv_pass).performClick();
        settle(1000);

        // the owner logs out (exitApp marks SP_BackLogin) and the applicant logs in
        logOut();
        loginAs("13800000002", "654321");
        ApplyPowerHisActivity mine = Robolectric.buildActivity(ApplyPowerHisActivity.class).setup().get();
        settle(800);
        mine.findViewById(R.id.ly_his).performClick();
        View passed = CommunityTribeFragmentTest.row(mine, R.id.rv_apply_power_his, "成员认证");
        assertEquals("认证通过", ((TextView) passed.findViewById(R.id.tv_check_status)).getText().toString());
    }
}
