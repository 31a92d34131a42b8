/*
 * Alert event built only from (enabled, subtype) that exposes the subtype as getResultCode and
 * writes no preference.
 */
package app.event;

public class AlertPrefsC extends AlertPrefs {
    public AlertPrefsC(boolean enabled, int subtype) {
        super(enabled, subtype);
    }

    public int getResultCode() {
        return getSubtype();
    }

    @Override
    public void onChange(boolean enabled, int subtype) {
    }
}
