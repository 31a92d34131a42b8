package com.videogo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;
import com.videogo.test.InterfaceSelfTestActivity;
import com.videogo.test.InterfaceTestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Camera screens nothing in the app starts (jobs 61-70), opened with the extras their code reads. */
@RunWith(RobolectricTestRunner.class)
public class CameraScreensTest extends AppTestBase {

    @Test
    public void apiTestMenuOpensTheTestScreens() {
        InterfaceDemoActivity menu = Robolectric.buildActivity(InterfaceDemoActivity.class).setup().get();
        menu.findViewById(R.id.ez_v32_api_test).performClick();
        assertEquals(InterfaceTestActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        menu.findViewById(R.id.ez_api_self_test).performClick();
        assertEquals(InterfaceSelfTestActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }
}
