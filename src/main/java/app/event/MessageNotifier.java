/*
 * Each method builds an AlertPrefsA, whose constructor stores the flag for subtypes 1, 2, 4 and 5,
 * and posts it on the RxBus. notifyType1 and notifyType2 equal notifyWithType with subtype 1 or 2.
 */
package app.event;

public abstract class MessageNotifier {
    public static void notifyWithType(boolean enabled, int type) {
        AlertPrefsA alertPrefs = new AlertPrefsA(enabled, type);

        RxBus.getInstance().post(alertPrefs);
    }

    public static void notifyType1(boolean enabled) {
        AlertPrefsA alertPrefs = new AlertPrefsA(enabled, 1);
        RxBus.getInstance().post(alertPrefs);
    }

    public static void notifyType2(boolean enabled) {
        AlertPrefsA alertPrefs = new AlertPrefsA(enabled, 2);
        RxBus.getInstance().post(alertPrefs);
    }
}
