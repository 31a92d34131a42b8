/*
 * Alert event whose onChange stores the enabled flag in the "Login" preferences under a key chosen
 * by subtype, so building one with (enabled, subtype) also persists the flag.
 */
package app.event;

public class AlertPrefsA extends AlertPrefs {
    public AlertPrefsA(int type) {
        super(type);
    }

    public AlertPrefsA(boolean enabled, int subtype) {
        super(enabled, subtype);
    }

    @Override
    public void onChange(boolean enabled, int subtype) {
        String prefKey;
        if (subtype == 1) {
            prefKey = "SP_RecvNewPassCard";
        } else if (subtype == 2) {
            prefKey = "SP_IsNewMsg";
        } else if (subtype == 4) {
            prefKey = "SP_IsDevAlarmMsg";
        } else {
            prefKey = subtype == 5 ? "SP_IsDoorAlarmMsg" : "";
        }
        // Any subtype other than 1, 2, 4 or 5, such as 3, leaves the key empty, and nothing is
        // written.
        if (!prefKey.equals("")) {
            putBooleanPref("Login", prefKey, enabled);
        }
    }
}
