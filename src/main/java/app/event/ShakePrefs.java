/*
 * Preference event carrying the enabled flag plus a private value that starts at -100.
 */
package app.event;

public class ShakePrefs extends PrefsBase {
    private int value = -100;

    public ShakePrefs(boolean enabled) {
        super(enabled);
    }
}
