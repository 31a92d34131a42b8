/*
 * Static access to one boolean in the "Login" preferences; reading goes through
 * PrefsBase.getBooleanPref, so an absent value reads as false.
 */
package app.event;

import com.talletor.fzjy.app.UbiApplication;
import com.talletor.util.PrefsUtil;

public abstract class LoginPrefs extends PrefsBase {
    public static boolean isNewVersion() {
        return getBooleanPref("Login", "SP_IsNewVersion");
    }

    public static void setNewVersion(boolean isNewVersion) {
        // Writes through PrefsUtil directly because putBooleanPref is an instance method and this
        // method is static.
        PrefsUtil.putPrefTo(UbiApplication.getInstance().getApplicationContext(), "Login", "SP_IsNewVersion", isNewVersion);
    }

    protected LoginPrefs() {
        super(false);
    }
}
