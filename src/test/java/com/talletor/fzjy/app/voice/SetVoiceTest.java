package com.talletor.fzjy.app.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.taldania.FirstPage;
import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;
import com.talletor.fzjy.app.mine.Mine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Voice settings (mine → settings → 语音设置): pick a house of the user's HDL setup, switch voice on, leave. */
@RunWith(RobolectricTestRunner.class)
public class SetVoiceTest extends AppTestBase {

    @Test
    public void switchWantsAHouseThenConfirmsAndBackLeaves() throws Exception {
        FirstPage main = loginAs("13800000001", "123456");
        main.findViewById(R.id.ll_mine).performClick();
        settle(500);
        main.findViewById(R.id.mine_set).performClick();
        Mine mine = follow(main);
        settle(500);
        mine.findViewById(R.id.mine_voice).performClick();
        SetVoiceActivity voice = follow(mine);
        CheckBox open = voice.findViewById(R.id.cb_is_open);
        open.performClick();
        assertEquals("请先选择需要开启语音的物业!", ShadowToast.getTextOfLatestToast());
        assertFalse(open.isChecked());
        RecyclerView houses = voice.findViewById(R.id.ry_voice_range);
        houses.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(1600, android.view.View.MeasureSpec.EXACTLY));
        houses.layout(0, 0, 1080, 1600);
        houses.getLayoutManager().findViewByPosition(0).findViewById(R.id.ly_item).performClick(); // house 101, which has an HDL setup
        open.performClick();
        settle(300);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue("确定开启语音功能？ asked", confirm != null && confirm.isShowing());
        confirm.findViewById(R.id.btn_accept).performClick();
        settle(100);
        assertTrue(open.isChecked());
        voice.findViewById(R.id.head_back).performClick();
        assertTrue(voice.isFinishing());
    }
}
