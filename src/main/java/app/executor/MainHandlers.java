/*
 * Builds one Handler on the main Looper on first use and returns that same Handler to every later
 * caller.
 */
package app.executor;

import android.os.Handler;
import android.os.Looper;

/** The main thread's Handler. */
final class MainHandlers {
    private static Handler main;

    /**
     * synchronized keeps two racing first calls from each building a Handler.
     */
    static synchronized Handler main() {
        if (main == null) {
            main = new Handler(Looper.getMainLooper());
        }
        return main;
    }
}
