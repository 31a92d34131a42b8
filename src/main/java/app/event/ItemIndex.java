/*
 * Event carrying one int index that is fixed at construction.
 */
package app.event;

public class ItemIndex {
    private int index;

    public ItemIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return this.index;
    }
}
