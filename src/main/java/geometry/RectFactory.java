/*
 * Builds RoundRects from edges and packed corner radii, and reads back the bounding Rect or
 * whether every corner shares one circular radius. Radii are packed with the x radius in the high
 * 32 bits and the y radius in the low 32 bits.
 */
package geometry;

public abstract class RectFactory {
    public static final RoundRect roundRectFromRect(Rect rect, long topLeft, long topRight, long bottomRight, long bottomLeft) {
        return new RoundRect(rect.getLeft(), rect.getTop(), rect.getRight(), rect.getBottom(), topLeft, topRight, bottomRight, bottomLeft, null);
    }

    public static final RoundRect roundRect(float left, float top, float right, float bottom, float radiusX, float radiusY) {
        // same packed radius for all four corners
        long packed = PackedSize.normalize((long) Float.floatToRawIntBits(radiusX) << 32 | Float.floatToRawIntBits(radiusY) & 0xffffffffL);
        return new RoundRect(left, top, right, bottom, packed, packed, packed, packed, null);
    }

    public static final RoundRect roundRectWithRadius(float left, float top, float right, float bottom, long radius) {
        // Unpacks radius so it goes through the same packing path as roundRect.
        return roundRect(left, top, right, bottom, Float.intBitsToFloat((int) (radius >> 32)), Float.intBitsToFloat((int) (radius & 4294967295L)));
    }

    public static final Rect boundingRect(RoundRect roundRect) {
        return new Rect(roundRect.getLeft(), roundRect.getTop(), roundRect.getRight(), roundRect.getBottom());
    }

    public static final boolean hasUniformCorners(RoundRect roundRect) {
        long topLeft = roundRect.getTopLeft();
        // This is true only when the top-left radius has equal x and y bit patterns and the other
        // three corners match it exactly. Radii of 4,4 everywhere give true, but 4,2 everywhere
        // gives false, and 0.0 against -0.0 also differs because bits are compared.
        return (topLeft >>> 32) == (topLeft & 4294967295L) && roundRect.getTopLeft() == roundRect.getTopRight() && roundRect.getTopLeft() == roundRect.getBottomRight() && roundRect.getTopLeft() == roundRect.getBottomLeft();
    }
}
