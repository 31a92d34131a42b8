/*
 * A mutable axis-aligned rectangle stored as four float edges that can be set, clipped, shifted
 * and tested for emptiness, with every operation changing this instance in place. Nothing keeps
 * left <= right or top <= bottom, so callers check isEmpty after clipping.
 */
package geometry;

public final class MutableRect {
    private float left;
    private float top;
    private float right;
    private float bottom;

    public MutableRect(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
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
     * Clips to the overlap with the given bounds. For example, (0,0,10,10) intersected with
     * (5,5,20,20) becomes (5,5,10,10), while disjoint inputs leave right below left, which isEmpty
     * then reports.
     */
    public final void intersect(float left, float top, float right, float bottom) {
        this.left = Math.max(left, this.left);
        this.top = Math.max(top, this.top);
        this.right = Math.min(right, this.right);
        this.bottom = Math.min(bottom, this.bottom);
    }

    public final boolean isEmpty() {
        // A rectangle with zero width, zero height or inverted edges counts as empty.
        return this.left >= this.right | this.top >= this.bottom;
    }

    public final void set(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public final void setBottom(float bottom) {
        this.bottom = bottom;
    }

    public final void setLeft(float left) {
        this.left = left;
    }

    public final void setRight(float right) {
        this.right = right;
    }

    public final void setTop(float top) {
        this.top = top;
    }

    public final void translate(float dx, float dy) {
        this.left += dx;
        this.top += dy;
        this.right += dx;
        this.bottom += dy;
    }

    // x is packed in the high 32 bits, y in the low 32 bits
    public final void translateByOffset(long offset) {
        // Each 32-bit half is reinterpreted as raw float bits, not converted from an integer,
        // which matches the packing in PackedPoints.
        translate(Float.intBitsToFloat((int) (offset >> 32)), Float.intBitsToFloat((int) (offset & 4294967295L)));
    }

    public String toString() {
        return "MutableRect(" + FloatFormat.format(left, 1) + ", " + FloatFormat.format(top, 1) + ", " + FloatFormat.format(right, 1) + ", " + FloatFormat.format(bottom, 1) + ")";
    }
}
