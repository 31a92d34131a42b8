package geometry;

/** An immutable rectangle by its four edges. */
public final class Rect {
    private final float left, top, right, bottom;

    public Rect(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public float getLeft() { return left; }

    public float getTop() { return top; }

    public float getRight() { return right; }

    public float getBottom() { return bottom; }
}
