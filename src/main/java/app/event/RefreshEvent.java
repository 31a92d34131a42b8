/*
 * Mutable event that holds a single int. getPage and getType return the same value, and the no-arg
 * constructor leaves it at 0.
 */
package app.event;

/**
 * 让某一列表页重载的消息；type 即页号（如 6 手艺人、7 搬家）。
 */
public class RefreshEvent {
    private int type;

    public RefreshEvent() {
    }

    public RefreshEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPage() {
        return type;
    }
}
