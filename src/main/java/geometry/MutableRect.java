package geometry;

/**
 * Edges are stored exactly as given. Nothing keeps left ≤ right or top ≤ bottom.
 */
public final class MutableRect {
    private float left;
    private float top;
    private float right;
    private float bottom;

    public MutableRect(float f, float f2, float f3, float f4) {
        this.left = f;
        this.top = f2;
        this.right = f3;
        this.bottom = f4;
    }

    public final float getBottom() {
        return this.bottom;
    }

    public final float getLeft() {
        return this.left;
    }

    public final float getRight() {
        return this.right;
    }

    public final float getTop() {
        return this.top;
    }

    /**
     * Keeps only the overlap with the given edges. If there is no overlap, the result is inverted
     * rather than cleared, so call isEmpty afterwards.
     */
    public final void intersect(float f, float f2, float f3, float f4) {
        this.left = Math.max(f, this.left);
        this.top = Math.max(f2, this.top);
        this.right = Math.min(f3, this.right);
        this.bottom = Math.min(f4, this.bottom);
    }

    public final boolean isEmpty() {
        float f = this.left;
        float f2 = this.right;
        // A zero or negative width or height counts as empty. NaN edges compare false, so a rect
        // with a NaN edge is not reported empty.
        return f >= f2 | this.top >= this.bottom;
    }

    public final void set(float f, float f2, float f3, float f4) {
        this.left = f;
        this.top = f2;
        this.right = f3;
        this.bottom = f4;
    }

    public final void setBottom(float f) {
        this.bottom = f;
    }

    public final void setLeft(float f) {
        this.left = f;
    }

    public final void setRight(float f) {
        this.right = f;
    }

    public final void setTop(float f) {
        this.top = f;
    }

    public final void translate(float f, float f2) {
        this.left += f;
        this.top += f2;
        this.right += f;
        this.bottom += f2;
    }

    // x is packed in the high 32 bits, y in the low 32 bits
    public final void translateByOffset(long j) {
        // For example, 0x3F80000040000000L moves the rect by (1.0, 2.0).
        translate(Float.intBitsToFloat((int) (j >> 32)), Float.intBitsToFloat((int) (j & 4294967295L)));
    }

    public String toString() {
        return "MutableRect(" + FloatFormat.format(left, 1) + ", " + FloatFormat.format(top, 1) + ", " + FloatFormat.format(right, 1) + ", " + FloatFormat.format(bottom, 1) + ")";
    }
}
