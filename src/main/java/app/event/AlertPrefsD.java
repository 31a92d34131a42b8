/*
 * Alert event built only from a type, so it starts disabled with subtype 0.
 */
package app.event;

public class AlertPrefsD extends AlertPrefs {
    public AlertPrefsD(int type) {
        super(type);
    }

    @Override
    public void onChange(boolean enabled, int subtype) {
    }
}
