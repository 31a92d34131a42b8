/*
 * Event carrying one int id, fixed at construction, with no public setter.
 */
package app.event;

public class IdHolder {
    private int id;

    public IdHolder(int id) {
        setId(id);
    }

    private void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return this.id;
    }
}
