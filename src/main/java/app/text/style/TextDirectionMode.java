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
        public int getLtr_s_7X_co() {
            return 1;
        }

        public int getRtl_s_7X_co() {
            return 2;
        }

        public int getContent_s_7X_co() {
            return 3;
        }

        public int getContentOrLtr_s_7X_co() {
            return 4;
        }

        public int getContentOrRtl_s_7X_co() {
            return 5;
        }

        public int getUnspecified_s_7X_co() {
            return Integer.MIN_VALUE;
        }
    }
}
