/*
 * Preference event that adds a mutable int level to the enabled flag; the level stays 0 until
 * setLevel is called.
 */
package app.event;

public class LevelPrefs extends PrefsBase {
    private int level;

    public LevelPrefs(boolean enabled) {
        super(enabled);
    }

    public int getLevel() {
        return this.level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
