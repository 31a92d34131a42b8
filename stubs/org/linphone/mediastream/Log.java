// Stand-in for the Linphone SDK logger (org.linphone.mediastream.Log), not served by any registry.
package org.linphone.mediastream;

public final class Log {
    private Log() { }

    private static String join(Object... o) {
        StringBuilder sb = new StringBuilder();
        for (Object x : o) sb.append(x);
        return sb.toString();
    }

    public static void d(Object... o) { android.util.Log.d("Linphone", join(o)); }

    public static void i(Object... o) { android.util.Log.i("Linphone", join(o)); }

    public static void w(Object... o) { android.util.Log.w("Linphone", join(o)); }

    public static void e(Object... o) { android.util.Log.e("Linphone", join(o)); }
}
