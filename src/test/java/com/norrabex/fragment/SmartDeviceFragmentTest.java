/*
 * Seeds the backend's smartHome entry with mode 1 and one scene for mode 3, starts a gateway stub,
 * and opens SecondActivity with type "ZNSB". Tapping the 就寝 mode must store mode 3, send that
 * scene's command to the gateway, and colour the mode's label with the active colour. The entry is
 * deep-copied before it is edited, and restore puts it back and closes the SDK's connection
 * manager.
 */
package com.norrabex.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norrabex.SecondActivity;
import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;
import com.talletor.fzjy.app.activity.IntelligenceDevTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.HdlGatewayStub;

/** The smart-home hub as a fragment: SecondActivity with the router's type "ZNSB" (no screen of the tree sends it). */
@RunWith(RobolectricTestRunner.class)
public class SmartDeviceFragmentTest extends AppTestBase {
    /**
     * Copy of smartHome taken before the test edits it; it stays null if the test fails before
     * copying, and then restore leaves the entry alone.
     */
    private JsonObject saved;

    @After
    public void restore() {
        // add under the same key replaces the edited entry with the copy.
        if (saved != null) backend.data.add("smartHome", saved);
        com.vallavel.sdk.ReceiveAndSendManager.Close();
    }

    @Test
    public void showsTheHouseAndTheTappedModeIsStoredAndItsScenesSent() throws Exception {
        saved = backend.data.getAsJsonObject("smartHome").deepCopy();
        backend.data.getAsJsonObject("smartHome").addProperty("mode", 1);
        // The scene map is keyed by mode "3" and holds one scene with one command; the gateway
        // assertion below checks the level that command produces.
        backend.data.getAsJsonObject("smartHome").add("modeScenes", new com.google.gson.Gson().fromJson(
                "{'3':[{id:9,name:'就寝关灯',mainId:101,mainType:2,roomId:1,roomName:'客厅',cmd:[[1,5,4,3,30,0,0]]}]}", JsonObject.class));
        // The returned stub records the levels it receives, keyed as in the lookup below.
        HdlGatewayStub gateway = IntelligenceDevTest.seedProject();
        loginAs("13800000001", "123456");
        SecondActivity a = Robolectric.buildActivity(SecondActivity.class, new Intent().putExtra("type", "ZNSB")).setup().get();
        settle(1000);
        String title = ((TextView) a.findViewById(R.id.head_title)).getText().toString();
        assertTrue(title, title.contains("阳光花园"));
        a.findViewById(R.id.mode_jiuqin).performClick();
        settle(1000);
        // The stored mode moves from the seeded 1 to 3, showing the tap was saved to the backend.
        assertEquals(3, backend.data.getAsJsonObject("smartHome").get("mode").getAsInt());
        assertEquals("light 1/5 channel 3 at 30%", Integer.valueOf(30), gateway.levels.get("1/5/3"));
        int on = a.getResources().getColor(R.color.color_btns);
        assertEquals(on, ((TextView) a.findViewById(R.id.tv_jiuqin)).getCurrentTextColor());
        screenshot(a, "smarthome-fragment");
    }
}
