package handlers;

import android.os.Handler;
import android.os.Looper;

/** A plain main-thread Handler for calls that want one but act on no result. */
public class DefaultHandler {
    public static Handler create() {
        return new Handler(Looper.getMainLooper());
    }
}
