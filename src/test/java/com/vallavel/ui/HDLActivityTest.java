package com.vallavel.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;
import com.talletor.fzjy.app.activity.IntelligenceDevActivity;
import com.talletor.fzjy.app.activity.IntelligenceDevTest;
import com.talletor.util.PrefsUtil;
import com.vallavel.entity.HDLBaseBean;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.HdlGatewayStub;

/** HDL room control (hub's control tile): a room's scene strip, the TV remote and the background music, sent to the gateway stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HDLActivityTest extends AppTestBase {
    private static HdlGatewayStub gateway;

    /** Logs in, opens the hub, caches the HDL project of house 101 (room 客厅: scene 影院, a TV) and taps the control tile. */
    private static HDLActivity openHdl() throws Exception {
        if (gateway == null) gateway = new HdlGatewayStub(0);
        gateway.received.clear();
        IntelligenceDevActivity hub = IntelligenceDevTest.openHub();
        String port = String.valueOf(gateway.port());
        String json = "{data:[{xqid:1,main:{mainId:101,mainName:'1楼',mainType:2},"
                + "screens:[{id:5,roomId:1,name:'影院',cmd:[[1,5,4,3,80,0,0]]}],"
                + "zones:[{id:1,name:'客厅',modules:[{id:1,typeCode:1,typeName:'电视',devices:[{id:1,moduleId:1,name:'客厅电视',type:1,"
                + "cmd:{'开':[1,9,2,1,1],'关':[1,9,2,2,1],'VOL+':[1,9,2,5,1],'VOL-':[1,9,2,6,1]}}]},"
                + "{id:2,typeCode:7,typeName:'音乐',devices:[{id:2,moduleId:2,name:'背景音乐',type:7,cmd:[1,12,2]}]}]}],"
                + "projectParam:{desc:'p',devHost:'127.0.0.1',devID:1,devMac:'1.2.3.4.5.6',devPort:'" + port + "',groupRemark:'127.0.0.1',"
                + "serverHost:'127.0.0.1',serverPort:'" + port + "',subNetID:1,userName:'hdluser01',userPass:'hdlpass01'}}]}";
        HDLBaseBean project = new com.google.gson.Gson().fromJson(json, HDLBaseBean.class);
        // each device's command table as fastjson reads it (Integer codes; JSON text, which HdlBeanParser parses)
        com.alibaba.fastjson.JSONArray modules = com.alibaba.fastjson.JSON.parseObject(json).getJSONArray("data").getJSONObject(0)
                .getJSONArray("zones").getJSONObject(0).getJSONArray("modules");
        for (int m = 0; m < modules.size(); m++) {
            project.getData().get(0).getZones().get(0).getModules().get(m).getDevices().get(0)
                    .setCmd(modules.getJSONObject(m).getJSONArray("devices").getJSONObject(0).get("cmd"));
        }
        PrefsUtil.putSerializable(RuntimeEnvironment.getApplication(), "hdl_keydata", project);
        hub.findViewById(R.id.control_layout).performClick();
        screen = org.robolectric.Robolectric.buildActivity(HDLActivity.class, shadowOf(hub).getNextStartedActivity()).setup();
        HDLActivity hdl = screen.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000)); // LAN probe, then the relay login
        settle(800);
        return hdl;
    }

    private static org.robolectric.android.controller.ActivityController<HDLActivity> screen;

    @After
    public void closeScreen() {
        screen.pause().stop().destroy(); // closes its UDP link (port 6000) and its bus subscriptions
    }

    /** The row of the list, laid out at a full screen's size when the list has no room on the screen (as when scrolled to). */
    private static View row(Activity a, int list, int position) throws Exception {
        settle(100);
        RecyclerView r = a.findViewById(list);
        if (r.getLayoutManager().findViewByPosition(position) == null) {
            r.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            r.layout(0, 0, 1080, 1600);
        }
        return r.getLayoutManager().findViewByPosition(position);
    }

    private static HdlGatewayStub.Frame last(int command) {
        HdlGatewayStub.Frame f = null;
        for (HdlGatewayStub.Frame x : gateway.received) if (x.command == command) f = x;
        return f;
    }

    @Test
    public void roomSceneSendsItsCommandsToTheGateway() throws Exception {
        HDLActivity hdl = openHdl();
        View scene = row(hdl, R.id.model_recycler, 0);
        assertEquals("影院", ((TextView) scene.findViewById(R.id.item_name)).getText().toString());
        scene.findViewById(R.id.item_layout).performClick();
        settle(1000);
        assertEquals("light 1/5 channel 3 at 80%", Integer.valueOf(80), gateway.levels.get("1/5/3"));
    }

    @Test
    public void tvRemoteKeyIsSentAsTheTvsCode() throws Exception {
        HDLActivity hdl = openHdl();
        hdl.findViewById(R.id.rl_tv).performClick();
        settle(300);
        row(hdl, R.id.main_recycler, 0).findViewById(R.id.tv_detail).performClick();
        TVDetailActivity remote = follow(hdl);
        assertNotNull(remote);
        remote.findViewById(R.id.tv_addvol).performClick();
        settle(1000);
        HdlGatewayStub.Frame f = last(0xE01C);
        assertNotNull("IR code frame", f);
        assertEquals(9, f.device);
        assertArrayEquals(new byte[]{5, 1}, f.payload);
    }

    @Test
    public void musicPlayerIsAskedItsStatusThenPlayPausedAndItsListsRequested() throws Exception {
        HDLActivity hdl = openHdl();
        hdl.findViewById(R.id.rl_music).performClick();
        View player = row(hdl, R.id.main_recycler, 0);
        settle(800);
        assertEquals("*Z2STATUS?", last(0x192E).text().trim());
        player.findViewById(R.id.music_play).performClick();
        settle(800);
        assertEquals("*S1PLAYPAUSE", last(0x192E).text().trim());
        assertEquals(12, last(0x192E).device);
        player.findViewById(R.id.music_list).performClick();
        settle(800);
        assertEquals("*Z021LIST0010010", last(0x1970).text().trim());
    }
}
