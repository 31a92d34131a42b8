/*
 * Event carrying one int index that is fixed at construction.
 */
package app.event;

public class TabIndex {
    private int index;

    public TabIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return this.index;
    }
}
