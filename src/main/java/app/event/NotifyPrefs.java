/*
 * Preference event carrying only the enabled flag it is built with.
 */
package app.event;

public class NotifyPrefs extends PrefsBase {
    public NotifyPrefs(boolean enabled) {
        super(enabled);
    }
}
