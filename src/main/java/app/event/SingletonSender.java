/*
 * Lazily created singleton whose sendLevel posts a LevelPrefs with enabled false and the given
 * level on the RxBus.
 */
package app.event;

public class SingletonSender {
    private static volatile SingletonSender instance;

    public static synchronized SingletonSender getInstance() {
        if (instance == null) {
            instance = new SingletonSender();
        }
        return instance;
    }

    public void sendLevel(int level) {
        LevelPrefs levelPrefs = new LevelPrefs(false);
        levelPrefs.setLevel(level);
        RxBus.getInstance().post(levelPrefs);
    }
}
