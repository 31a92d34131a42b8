package geometry;

/** A rectangle with four corner radii, each packed (x high, y low) in a long. */
public final class RoundRect {
    private final float left, top, right, bottom;
    private final long topLeft, topRight, bottomRight, bottomLeft;

    public RoundRect(float left, float top, float right, float bottom, long topLeft, long topRight,
            long bottomRight, long bottomLeft, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomRight = bottomRight;
        this.bottomLeft = bottomLeft;
    }

    public float getLeft() { return left; }

    public float getTop() { return top; }

    public float getRight() { return right; }

    public float getBottom() { return bottom; }

    public long getTopLeft() { return topLeft; }

    public long getTopRight() { return topRight; }

    public long getBottomRight() { return bottomRight; }

    public long getBottomLeft() { return bottomLeft; }
}
