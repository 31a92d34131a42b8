package com.norrabex.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.norrabex.SecondActivity;
import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The smart-home hub as a fragment: SecondActivity with the router's type "ZNSB" (no screen of the tree sends it). */
@RunWith(RobolectricTestRunner.class)
public class SmartDeviceFragmentTest extends AppTestBase {
    private JsonElement mode;

    @After
    public void restoreMode() {
        if (mode != null) backend.data.getAsJsonObject("smartHome").add("mode", mode);
    }

    @Test
    public void showsTheHouseAndStoresTheTappedMode() throws Exception {
        mode = backend.data.getAsJsonObject("smartHome").get("mode");
        backend.data.getAsJsonObject("smartHome").addProperty("mode", 1);
        loginAs("13800000001", "123456");
        SecondActivity a = Robolectric.buildActivity(SecondActivity.class, new Intent().putExtra("type", "ZNSB")).setup().get();
        settle(1000);
        String title = ((TextView) a.findViewById(R.id.head_title)).getText().toString();
        assertTrue(title, title.contains("阳光花园"));
        a.findViewById(R.id.mode_jiuqin).performClick();
        settle(1000);
        assertEquals(3, backend.data.getAsJsonObject("smartHome").get("mode").getAsInt());
        int on = a.getResources().getColor(R.color.color_btns);
        assertEquals(on, ((TextView) a.findViewById(R.id.tv_jiuqin)).getCurrentTextColor());
        screenshot(a, "smarthome-fragment");
    }
}
