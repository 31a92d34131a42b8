package org.linphone;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

public final class LinphoneUtils {
    private LinphoneUtils() { }

    /** Turns BACK into "go to the home screen" so the app (and its SIP service) stays alive. */
    public static boolean onKeyBackGoHome(Activity activity, int keyCode, KeyEvent event) {
        if (!(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)) {
            return false;
        }
        activity.startActivity(new Intent().setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        return true;
    }
}
