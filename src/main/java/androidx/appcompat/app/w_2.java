package androidx.appcompat.app;

/** Minified null check used by AirConditionerFragment's event consumer (no served class has it). */
public final class w_2 {
    private w_2() {
    }

    public static void a(Object value) {
        if (value == null) throw new NullPointerException("event");
    }
}
