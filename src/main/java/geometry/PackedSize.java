package geometry;

/** Two floats packed in a long (x or width high, y or height low), as geometry's helpers pack them. */
public final class PackedSize {
    public static final Companion Companion = new Companion();

    /** The packed bits are the value; nothing to change. */
    public static long normalize(long packed) {
        return packed;
    }

    public static final class Companion {
        /** (0, 0). */
        public long getZero() {
            return 0L;
        }
    }
}
