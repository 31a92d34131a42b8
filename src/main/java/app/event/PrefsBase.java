/*
 * Base for preference events: holds a mutable enabled flag and wraps PrefsUtil reads and writes of
 * booleans against the application context from UbiApplication.
 */
package app.event;

import com.talletor.fzjy.app.UbiApplication;
import com.talletor.util.PrefsUtil;

public abstract class PrefsBase {
    private boolean enabled;

    public PrefsBase(boolean enabled) {
        setEnabled(enabled);
    }

    public static boolean getBooleanPref(String fileName, String key) {
        // Passes Boolean.FALSE as the default, so a missing key reads as false instead of failing
        // the cast.
        return ((Boolean) PrefsUtil.getPrefFrom(UbiApplication.getInstance().getApplicationContext(), fileName, key, Boolean.FALSE)).booleanValue();
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void putBooleanPref(String fileName, String key, boolean value) {
        PrefsUtil.putPrefTo(UbiApplication.getInstance().getApplicationContext(), fileName, key, value);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
