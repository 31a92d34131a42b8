package app.util;

/** Checks of conditions the caller needs before going on. */
public final class Assertions {
    private Assertions() {
    }

    /** Throws IllegalStateException with the message when the condition does not hold. */
    public static void check(boolean condition, String message) {
        if (!condition) throw new IllegalStateException(message);
    }
}
