package util;

/** Argument checks that throw with the given message. */
public final class Checks {
    private Checks() {
    }

    public static void require(boolean condition, String message) {
        if (!condition) throw new IllegalStateException(message);
    }
}
