package com.talletor.fzjy.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldania.FirstPage;
import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The smart-home hub (ZNSB service tile): house title, whole-home mode read and set through the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class IntelligenceDevTest extends AppTestBase {

    /** Clicks the clickable view nearest to the text view showing the given text. */
    static boolean clickText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            for (View c = v; c instanceof View; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
                View t = clickable(c);
                if (t != null) return t.performClick();
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (clickText(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    private static View clickable(View v) {
        if (v.hasOnClickListeners()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View t = clickable(((ViewGroup) v).getChildAt(i));
                if (t != null) return t;
            }
        }
        return null;
    }

    static IntelligenceDevActivity openHub() throws Exception {
        FirstPage main = loginAs("13800000001", "123456");
        ((android.widget.RadioGroup) main.findViewById(R.id.tabs_rg)).check(R.id.ll_service);
        settle(800);
        assertTrue("service tile 智能设备", clickText(main.getWindow().getDecorView(), "智能设备"));
        IntelligenceDevActivity hub = follow(main);
        settle(1500);
        return hub;
    }

    @Test
    public void hubShowsHouseAndStoredMode() throws Exception {
        backend.data.getAsJsonObject("smartHome").addProperty("mode", 3);
        IntelligenceDevActivity hub = openHub();
        assertNotNull(hub);
        String title = ((TextView) hub.findViewById(R.id.head_title)).getText().toString();
        assertTrue(title, title.contains("阳光花园"));
        int on = hub.getResources().getColor(R.color.color_btns);
        assertEquals(on, ((TextView) hub.findViewById(R.id.tv_jiuqin)).getCurrentTextColor());
        screenshot(hub, "smarthome-hub");
    }

    @Test
    public void tappingAModeStoresItAndHighlightsIt() throws Exception {
        backend.data.getAsJsonObject("smartHome").addProperty("mode", 1);
        IntelligenceDevActivity hub = openHub();
        hub.findViewById(R.id.mode_lijia).performClick();
        settle(1000);
        assertEquals(2, backend.data.getAsJsonObject("smartHome").get("mode").getAsInt());
        int on = hub.getResources().getColor(R.color.color_btns);
        assertEquals(on, ((TextView) hub.findViewById(R.id.tv_lijia)).getCurrentTextColor());
    }
}
