/*
 * Exercises the voice settings screen and the talk button. openVoiceSettings logs in and follows
 * mine, settings, voice; switchOnForHouse101 selects the first house row, ticks the switch and
 * accepts the confirmation dialog. The tests cover the switch refusing to turn on with no house
 * selected, turning off a state saved under a different user, and a full spoken command. For the
 * spoken command, a gateway project is seeded and a set recognition reply is placed in the
 * backend's voice store. The VoiceService binder is then wired to a status view and a button, and
 * two taps start and stop recording. The reply is removed in a finally block, so the shared store
 * holds no reply for other tests.
 */
package com.talletor.fzjy.app.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.taldania.FirstPage;
import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;
import com.talletor.fzjy.app.activity.IntelligenceDevTest;
import com.talletor.fzjy.app.mine.Mine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.HdlGatewayStub;

/** Voice settings (mine → settings → 语音设置): pick a house of the user's HDL setup, switch voice on, leave; then the talk button and a spoken scene. */
@RunWith(RobolectricTestRunner.class)
public class SetVoiceTest extends AppTestBase {

    /** Logs in and opens mine → settings → 语音设置. */
    private static SetVoiceActivity openVoiceSettings() throws Exception {
        FirstPage main = loginAs("13800000001", "123456");
        settle(1000); // the user's smart-home setups arrive
        main.findViewById(R.id.ll_mine).performClick();
        settle(500);
        main.findViewById(R.id.mine_set).performClick();
        Mine mine = follow(main);
        settle(500);
        mine.findViewById(R.id.mine_voice).performClick();
        return follow(mine);
    }

    /** Picks house 101 (which has an HDL setup) and switches voice on; true when confirmed. */
    private static boolean switchOnForHouse101(SetVoiceActivity voice) throws Exception {
        RecyclerView houses = voice.findViewById(R.id.ry_voice_range);
        // A RecyclerView creates no item views until it has been measured and laid out, so it is
        // given an exact 1080x1600 size first; without this, findViewByPosition(0) would find
        // nothing.
        houses.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(1600, android.view.View.MeasureSpec.EXACTLY));
        houses.layout(0, 0, 1080, 1600);
        // Position 0 is the first house in the list, and clicking its item row selects that house.
        houses.getLayoutManager().findViewByPosition(0).findViewById(R.id.ly_item).performClick();
        CheckBox open = voice.findViewById(R.id.cb_is_open);
        open.performClick();
        settle(300);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue("确定开启语音功能？ asked", confirm != null && confirm.isShowing());
        confirm.findViewById(R.id.btn_accept).performClick();
        settle(100);
        // The checkbox state after accepting is the result: true when voice was switched on.
        return open.isChecked();
    }

    @Test
    public void switchWantsAHouseThenConfirmsAndBackLeaves() throws Exception {
        SetVoiceActivity voice = openVoiceSettings();
        CheckBox open = voice.findViewById(R.id.cb_is_open);
        open.performClick();
        assertEquals("请先选择需要开启语音的物业!", ShadowToast.getTextOfLatestToast());
        assertFalse(open.isChecked());
        assertTrue(switchOnForHouse101(voice));
        voice.findViewById(R.id.head_back).performClick();
        assertTrue(voice.isFinishing());
    }

    /** Voice left on by another user: this user has no house selected, switches it off and confirms. */
    @Test
    public void switchingOffAnotherUsersSavedStateWithNoHouseSaves() throws Exception {
        // Opening and finishing the screen once leaves a logged-in user, whose username is
        // compared below; a fresh activity is then built directly, so it reads the preference
        // written next.
        openVoiceSettings().finish();
        SaveHDLUnitBean saved = new SaveHDLUnitBean();
        saved.setSysJyh("someone else");
        saved.setOpen(true);
        // The saved state is written before the activity is created, so setup reads it and the box
        // starts checked.
        com.talletor.util.PrefsUtil.putSerializable(org.robolectric.RuntimeEnvironment.getApplication(), "voice_his_check", saved);
        SetVoiceActivity voice = Robolectric.buildActivity(SetVoiceActivity.class).setup().get();
        CheckBox open = voice.findViewById(R.id.cb_is_open);
        assertTrue(open.isChecked());
        open.performClick();
        settle(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_accept).performClick();
        settle(100);
        SaveHDLUnitBean now = (SaveHDLUnitBean) com.talletor.util.PrefsUtil.getSerializable(voice, "voice_his_check");
        assertFalse(now.isOpen());
        // Saving after switching off replaces the other user's name with the current user's
        // username.
        assertEquals(FirstPage.loginBean.getUsername(), now.getSysJyh());
    }

    /** Voice on for house 101, then the talk button (as VoiceService hands it over): it records, and the spoken scene 影院 sets its light. */
    @Test
    public void talkButtonRecordsAndASpokenSceneSetsItsLights() throws Exception {
        HdlGatewayStub gateway = IntelligenceDevTest.seedProject();
        // Reuses the backend's voice object if it exists, or makes a new one; add then attaches it
        // under voice.
        JsonObject voiceStore = backend.data.has("voice") ? backend.data.getAsJsonObject("voice") : new JsonObject();
        backend.data.add("voice", voiceStore);
        // The reply names the SCENE domain with the scene text 影院, which the app acts on after
        // recording.
        voiceStore.add("reply", new Gson().fromJson("{code:200,message:'ok',data:{domain:'SCENE',text:'影院',tts:'好的',"
                + "result:{description:'影院',tts:'好的',attributes:[]}}}", JsonObject.class));
        try {
            SetVoiceActivity voice = openVoiceSettings();
            assertTrue(switchOnForHouse101(voice));
            VoiceService.VoiceBinder binder = (VoiceService.VoiceBinder) Robolectric.buildService(VoiceService.class).create().get().onBind(new Intent());
            TextView status = new TextView(voice);
            ImageButton talk = new ImageButton(voice);
            binder.setInitData(voice, status, talk, null);
            // Polls up to 20 times, 250 ms each and about 5 seconds in all, until the voice link
            // reports online; the loop stops as soon as it does.
            for (int i = 0; i < 20 && !app.voice.VoiceController.getInstance().online; i++) settle(250); // relay login
            assertTrue("voice link online", app.voice.VoiceController.getInstance().online);
            // The first tap starts recording, which sets a running animation as the button's
            // background.
            talk.performClick();
            settle(300);
            assertTrue(talk.getBackground() instanceof AnimationDrawable && ((AnimationDrawable) talk.getBackground()).isRunning());
            // The second tap stops recording and sends it; the reply then triggers the scene on
            // the gateway.
            talk.performClick();
            settle(1500);
            // The gateway records levels under a key joined by slashes, and the scene must set
            // 1/5/3 to 80.
            assertEquals("light 1/5 channel 3 at 80%", Integer.valueOf(80), gateway.levels.get("1/5/3"));
        } finally {
            voiceStore.remove("reply");
        }
    }
}
