/*
 * Constants are served from a shared Companion instance, as in
 * TextDirectionMode.companion.getLtr(). equalsValue is plain int equality.
 */
package app.text.style;

/** A text direction as its int value (the values of Compose's TextDirection). */
public final class TextDirectionMode {
    public static final Companion companion = new Companion();

    private TextDirectionMode() {
    }

    public static boolean equalsValue(int a, int b) {
        return a == b;
    }

    public static final class Companion {
        public int getLtr() {
            return 1;
        }

        public int getRtl() {
            return 2;
        }

        public int getContent() {
            return 3;
        }

        public int getContentOrLtr() {
            return 4;
        }

        public int getContentOrRtl() {
            return 5;
        }

        /**
         * Integer.MIN_VALUE lies outside 1 to 5, so it never equals a real direction.
         */
        public int getUnspecified() {
            return Integer.MIN_VALUE;
        }
    }
}
