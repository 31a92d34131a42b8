package geometry;

public abstract class RectFactory {
    /**
     * The four packed corner radii are passed through unchanged.
     */
    public static final RoundRect roundRectFromRect(Rect rect, long j, long j2, long j3, long j4) {
        return new RoundRect(rect.getLeft(), rect.getTop(), rect.getRight(), rect.getBottom(), j, j2, j3, j4, null);
    }

    public static final RoundRect roundRect(float f, float f2, float f3, float f4, float f5, float f6) {
        // same packed radius for all four corners
        long packed = PackedSize.normalize((long) Float.floatToRawIntBits(f5) << 32 | Float.floatToRawIntBits(f6) & 0xffffffffL);
        return new RoundRect(f, f2, f3, f4, packed, packed, packed, packed, null);
    }

    public static final RoundRect roundRectWithRadius(float f, float f2, float f3, float f4, long j) {
        // Unpacks j so the radius goes through the same packing path as roundRect.
        return roundRect(f, f2, f3, f4, Float.intBitsToFloat((int) (j >> 32)), Float.intBitsToFloat((int) (j & 4294967295L)));
    }

    public static final Rect boundingRect(RoundRect roundRect) {
        return new Rect(roundRect.getLeft(), roundRect.getTop(), roundRect.getRight(), roundRect.getBottom());
    }

    public static final boolean hasUniformCorners(RoundRect roundRect) {
        long topLeft = roundRect.getTopLeft();
        // True only when the top-left x and y radius bits are equal and all four corners equal
        // top-left. This compares raw bits, not float values.
        return (topLeft >>> 32) == (topLeft & 4294967295L) && roundRect.getTopLeft() == roundRect.getTopRight() && roundRect.getTopLeft() == roundRect.getBottomRight() && roundRect.getTopLeft() == roundRect.getBottomLeft();
    }
}
