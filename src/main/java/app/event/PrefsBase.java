package app.event;

import com.talletor.fzjy.app.UbiApplication;
import com.talletor.util.PrefsUtil;

public abstract class PrefsBase {
    /**
     * Kept only in memory; it is not written to preferences.
     */
    private boolean enabled;

    public PrefsBase(boolean z) {
        setEnabled(z);
    }

    /**
     * Needs the UbiApplication instance for its context, and passes Boolean.FALSE as the fallback
     * value.
     */
    public static boolean getBooleanPref(String str, String str2) {
        return ((Boolean) PrefsUtil.getPrefFrom(UbiApplication.getInstance().getApplicationContext(), str, str2, Boolean.FALSE)).booleanValue();
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void putBooleanPref(String str, String str2, boolean z) {
        PrefsUtil.putPrefTo(UbiApplication.getInstance().getApplicationContext(), str, str2, z);
    }

    public void setEnabled(boolean z) {
        this.enabled = z;
    }
}
