package app.event;

/**
 * The count is fixed at construction; there is no setter.
 */
public class RequestCount {
    private int count;

    public RequestCount(int i) {
        this.count = i;
    }

    public int getCount() {
        return this.count;
    }
}
