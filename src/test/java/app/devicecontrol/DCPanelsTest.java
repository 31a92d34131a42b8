package app.devicecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.norrabex.NewIntelligenceDevTest;
import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;
import com.talletor.ht.app.activity.intelligence.DCRoomActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The DC device panels of a room (智能家居 → devices → 客厅 → a device): what each sends to the gateway and shows. */
@RunWith(RobolectricTestRunner.class)
public class DCPanelsTest extends AppTestBase {
    private JsonObject saved;

    @Before
    public void seed() {
        saved = backend.data.getAsJsonObject("smartHome").deepCopy();
        backend.data.getAsJsonObject("smartHome").add("dcStatus", new Gson().fromJson(NewIntelligenceDevTest.STATES, JsonObject.class));
    }

    @After
    public void restore() throws Exception {
        backend.data.add("smartHome", saved);
        NewIntelligenceDevTest.forgetStates();
    }

    /** The room's panel of the device at position (0 light, 1 switch, 2 curtain, 3 air conditioner, 4 floor heating, 5 sensor). */
    private static Fragment panel(int position) throws Exception {
        DCRoomActivity room = NewIntelligenceDevTest.openRoom();
        if (position > 0) {
            RecyclerView list = room.findViewById(R.id.rv_check_list);
            list.scrollToPosition(position);
            settle(100);
            list.getLayoutManager().findViewByPosition(position).findViewById(R.id.item_root).performClick();
            settle(500);
        }
        return room.getSupportFragmentManager().findFragmentById(R.id.fy_view);
    }

    private static String state(String device, String key) {
        JsonObject d = backend.data.getAsJsonObject("smartHome").getAsJsonObject("dcStatus").getAsJsonObject(device);
        return d.has(key) ? d.get(key).getAsString() : null;
    }

    @Test
    public void lightSwitchesOnAndDims() throws Exception {
        Fragment light = panel(0);
        light.getView().findViewById(R.id.ly_switch_light).performClick();
        settle(800);
        assertEquals("on", state("L1", "switchx"));
        SeekBar bar = light.getView().findViewById(R.id.light_brightness_bar);
        bar.setProgress(70);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        settle(800);
        assertEquals("70", state("L1", "brightness"));
    }

    @Test
    public void onOffDeviceSwitches() throws Exception {
        Fragment sw = panel(1);
        sw.getView().findViewById(R.id.ly_switch_light).performClick();
        settle(800);
        assertEquals("on", state("S1", "switchx"));
    }

    @Test
    public void curtainOpens() throws Exception {
        Fragment curtain = panel(2);
        curtain.getView().findViewById(R.id.view_open).performClick();
        settle(800);
        assertEquals("open", state("C1", "curtain"));
    }

    @Test
    public void airConditionerRefusesTemperatureWhileOffThenSwitchesOnAndSetsIt() throws Exception {
        Fragment air = panel(3);
        air.getView().findViewById(R.id.iv_add).performClick();
        settle(200);
        assertEquals("请先打开空调", ShadowToast.getTextOfLatestToast());
        assertEquals("26", state("A1", "settemp"));
        air.getView().findViewById(R.id.ly_1).performClick();
        settle(800);
        assertEquals("on", state("A1", "switchx"));
        air.getView().findViewById(R.id.iv_add).performClick();
        settle(800);
        assertEquals("27", state("A1", "settemp"));
    }

    @Test
    public void floorHeatingShowsItsSetTemperatureAndSwitchesOff() throws Exception {
        Fragment heat = panel(4);
        assertEquals("24", ((TextView) heat.getView().findViewById(R.id.tv_temp)).getText().toString());
        heat.getView().findViewById(R.id.ly_switch_floor_heat).performClick();
        settle(800);
        assertEquals("off", state("F1", "switchx"));
    }

    @Test
    public void sensorShowsItsReadingsAndSwitchesOff() throws Exception {
        Fragment sensor = panel(5);
        assertEquals("22", ((TextView) sensor.getView().findViewById(R.id.tv_temp)).getText().toString());
        assertEquals("35", ((TextView) sensor.getView().findViewById(R.id.tv_pm)).getText().toString());
        sensor.getView().findViewById(R.id.iv_switch).performClick();
        settle(800);
        assertEquals("off", state("M1", "switchx"));
    }

    @Test
    public void roomSurvivesRotationWithTheCurtainOrTheLightShown() throws Exception {
        ActivityController<DCRoomActivity> c = Robolectric.buildActivity(DCRoomActivity.class, NewIntelligenceDevTest.openRoom().getIntent()).setup();
        settle(500);
        RecyclerView list = c.get().findViewById(R.id.rv_check_list);
        list.scrollToPosition(2);
        settle(100);
        list.getLayoutManager().findViewByPosition(2).findViewById(R.id.item_root).performClick();
        settle(500);
        c.recreate();
        settle(500);
        assertNotNull(c.get().getSupportFragmentManager().findFragmentById(R.id.fy_view).getView());
        c.recreate();
        settle(500);
        assertNotNull(c.get().getSupportFragmentManager().findFragmentById(R.id.fy_view).getView());
    }
}
