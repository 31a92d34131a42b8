package geometry;

public abstract class PackedRects {
    /**
     * min packs x and y, and size packs width and height. For example, (10, 20) and (30, 40) give
     * Rect(10, 20, 40, 60).
     */
    public static final Rect fromPackedPoints(long min, long size) {
        float yBits = Float.intBitsToFloat((int) (min & 0xffffffffL));
        float xBits = Float.intBitsToFloat((int) (min >> 32));
        return new Rect(xBits, yBits, 
             xBits + Float.intBitsToFloat((int) (size >> 32)), 
             yBits + Float.intBitsToFloat((int) (size & 0xffffffffL)));
    }
}
