package com.talletor.fzjy;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zalrelio.LoginVActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.UbiLinphoneLauncherActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start: the manifest's launcher on a clean install, then each screen it opens, with a
 * screenshot of each in target/screens/ (README: the start command runs this class).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends AppTestBase {
    @Test
    public void cleanInstallShowsLoginScreen() throws Exception {
        Activity screen = Robolectric.buildActivity(UbiLinphoneLauncherActivity.class).setup().get();
        Activity last = screen;
        for (int i = 0; screen != null && i < 5; i++) {
            settle(200);
            screenshot(screen, i + "-" + screen.getClass().getSimpleName());
            last = screen;
            screen = follow(screen);
        }
        assertNotNull(last);
        assertTrue(last.getClass().getName(), last instanceof LoginVActivity);
    }
}
