/*
 * Preference event carrying only the enabled flag it is built with.
 */
package app.event;

public class VibratePrefs extends PrefsBase {
    public VibratePrefs(boolean enabled) {
        super(enabled);
    }
}
