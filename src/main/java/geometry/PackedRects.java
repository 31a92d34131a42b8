/*
 * Unpacks a top-left point and a size, with x or width in the high bits, and adds them to get the
 * right and bottom edges.
 */
package geometry;

public abstract class PackedRects {
    public static final Rect fromPackedPoints(long min, long size) {
        float y = Float.intBitsToFloat((int) (min & 0xffffffffL));
        float x = Float.intBitsToFloat((int) (min >> 32));
        return new Rect(x, y, 
             x + Float.intBitsToFloat((int) (size >> 32)), 
             y + Float.intBitsToFloat((int) (size & 0xffffffffL)));
    }
}
