/*
 * Event carrying one int count that is fixed at construction.
 */
package app.event;

public class ViewCount {
    private int count;

    public ViewCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return this.count;
    }
}
