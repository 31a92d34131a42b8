package app.event;

/**
 * Only the type-only constructor exists, and it never calls onChange.
 */
public class AlertPrefsD extends AlertPrefs {
    public AlertPrefsD(int i) {
        super(i);
    }

    @Override
    public void onChange(boolean z, int i) {
    }
}
