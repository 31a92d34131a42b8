package app.event;

public class AlertPrefsA extends AlertPrefs {
    public AlertPrefsA(int i) {
        super(i);
    }

    public AlertPrefsA(boolean z, int i) {
        super(z, i);
    }

    @Override
    public void onChange(boolean z, int i) {
        String str;
        if (i == 1) {
            str = "SP_RecvNewPassCard";
        } else if (i == 2) {
            str = "SP_IsNewMsg";
        } else if (i == 4) {
            str = "SP_IsDevAlarmMsg";
        } else {
            str = i == 5 ? "SP_IsDoorAlarmMsg" : "";
        }
        if (!str.equals("")) {
            putBooleanPref("Login", str, z);
        }
    }
}
