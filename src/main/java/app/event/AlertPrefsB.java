/*
 * Alert event with a mutable count that starts at 0. Its onChange does nothing, so constructing
 * one stores no preference.
 */
package app.event;

public class AlertPrefsB extends AlertPrefs {
    private int count;

    public AlertPrefsB(int type) {
        super(type);
    }

    public AlertPrefsB(boolean enabled, int subtype) {
        super(enabled, subtype);
    }

    @Override
    public void onChange(boolean enabled, int subtype) {
    }

    public int getCount() {
        return this.count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
