/*
 * Tests ApplyPowerCheckActivity, where an owner approves or rejects an application for access to a
 * house. The open helper adds a pending application (status 0) to the backend's pmIdentify list
 * and starts the screen with a bean that Gson parses from the same JSON. The pass and fail buttons
 * then change that record's status. Each test uses its own id, 9001 or 9002, so the two records
 * never clash.
 */
package com.taltezo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.norrabex.bean.ApplyPowerCheckBean;
import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** An owner approves or rejects a house-access application, opened as ApplyPowerHisActivity opens it. */
@RunWith(RobolectricTestRunner.class)
public class ApplyPowerCheckActivityTest extends AppTestBase {

    /**
     * The backend record and the bean come from one JsonObject, so their fields agree and the
     * screen acts on the record just added.
     */
    private ApplyPowerCheckActivity open(int id) {
        JsonObject app = new JsonObject();
        app.addProperty("id", id);
        app.addProperty("name", "赵六");
        app.addProperty("phone", "13900000009");
        app.addProperty("houseName", "1幢1单元101");
        app.addProperty("xqId", 1);
        app.addProperty("houseId", 101);
        app.addProperty("status", 0);
        backend.list("pmIdentify").add(app);
        ApplyPowerCheckBean bean = new Gson().fromJson(app, ApplyPowerCheckBean.class);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ApplyPowerCheckActivity.class).putExtra("bean", bean);
        return Robolectric.buildActivity(ApplyPowerCheckActivity.class, i).setup().get();
    }

    @Test
    public void approvingMarksTheApplicationPassed() throws Exception {
        loginAs("13800000001", "123456");
        ApplyPowerCheckActivity check = open(9001);
        assertEquals("赵六", ((TextView) check.findViewById(R.id.tv_name)).getText().toString());
        check.findViewById(R.id.tv_pass).performClick();
        settle(1000);
        // Passing sets the status to 1, shows a success toast and finishes the screen.
        assertEquals(1, backend.find("pmIdentify", "id", "9001").get("status").getAsInt());
        assertEquals("审核成功", ShadowToast.getTextOfLatestToast());
        assertTrue(check.isFinishing());
    }

    @Test
    public void rejectingMarksTheApplicationFailed() throws Exception {
        loginAs("13800000001", "123456");
        ApplyPowerCheckActivity check = open(9002);
        check.findViewById(R.id.tv_fail).performClick();
        settle(1000);
        // Failing sets the status to 2.
        assertEquals(2, backend.find("pmIdentify", "id", "9002").get("status").getAsInt());
    }
}
