/*
 * Event carrying one int count that is fixed at construction.
 */
package app.event;

public class RequestCount {
    private int count;

    public RequestCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return this.count;
    }
}
