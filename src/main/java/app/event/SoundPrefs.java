/*
 * Preference event carrying only the enabled flag it is built with.
 */
package app.event;

public class SoundPrefs extends PrefsBase {
    public SoundPrefs(boolean enabled) {
        super(enabled);
    }
}
