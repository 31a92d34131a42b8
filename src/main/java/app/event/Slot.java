/*
 * Holds one int value set at construction, with no accessor.
 */
package app.event;

public class Slot {
    private int value;

    public Slot(int value) {
        this.value = value;
    }
}
