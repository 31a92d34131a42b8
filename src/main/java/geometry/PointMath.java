/*
 * Helpers for packed sizes: packing a width and height into one long, halving both halves, and
 * turning a size into a Rect.
 */
package geometry;

public abstract class PointMath {
    
    public static final long packSize(float width, float height) {
        long wBits = Float.floatToRawIntBits(width);
        long hBits = Float.floatToRawIntBits(height);
        return PackedSize.normalize(wBits << 32 | (hBits & 0xffffffffL));
    }
    
    public static final long halve(long size) {
        // Halving is done on the unpacked floats, because shifting the long would corrupt the
        // float bits. For example, a width of 10 and a height of 6 give 5 and 3.
        float w = Float.intBitsToFloat((int) (size >> 32)) / 2f;
        float h = Float.intBitsToFloat((int) (size & 0xffffffffL)) / 2f;
        long wBits = Float.floatToRawIntBits(w);
        long hBits = Float.floatToRawIntBits(h);
        return PackedSize.normalize(wBits << 32 | (hBits & 0xffffffffL));
    }
    
    public static final Rect fromSize(long size) {
        // The rect takes its extent from size and its origin from
        // PackedSize.Companion.getZero().
        return PackedRects.fromPackedPoints(PackedSize.Companion.getZero(), size);
    }
}
