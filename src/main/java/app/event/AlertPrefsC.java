package app.event;

public class AlertPrefsC extends AlertPrefs {
    public AlertPrefsC(boolean z, int i) {
        super(z, i);
    }

    public int getResultCode() {
        return getSubtype();
    }

    @Override
    public void onChange(boolean z, int i) {
    }
}
