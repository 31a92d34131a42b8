package app.event;

public class LevelPrefs extends PrefsBase {
    private int level;

    public LevelPrefs(boolean z) {
        super(z);
    }

    /**
     * Stays 0 until setLevel is called.
     */
    public int getLevel() {
        return this.level;
    }

    public void setLevel(int i) {
        this.level = i;
    }
}
