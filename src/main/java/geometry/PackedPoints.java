/*
 * Packs a point's raw x and y float bits into one long, with x in the high half.
 */
package geometry;

public abstract class PackedPoints {
    public static final long packPoint(float x, float y) {
        long xBits = Float.floatToRawIntBits(x);
        long yBits = Float.floatToRawIntBits(y);
        return PackedSize.normalize(xBits << 32 | (yBits & 0xffffffffL));
    }
}
