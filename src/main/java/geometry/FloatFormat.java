package geometry;

import java.util.Locale;

/** Formats a float with a fixed number of decimals, for toString. */
final class FloatFormat {
    static String format(float value, int digits) {
        return String.format(Locale.ROOT, "%." + digits + "f", value);
    }
}
