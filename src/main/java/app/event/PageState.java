package app.event;

/**
 * The index is fixed at construction. The title starts as null, the count at 0, and visible as
 * false.
 */
public class PageState {
    private int count;
    private int index;
    private String title;
    private boolean visible;

    public PageState(int i) {
        setIndex(i);
    }

    private void setIndex(int i) {
        this.index = i;
    }

    public String getTitle() {
        return this.title;
    }

    public int getCount() {
        return this.count;
    }

    public int getIndex() {
        return this.index;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public void setTitle(String str) {
        this.title = str;
    }

    public void setCount(int i) {
        this.count = i;
    }

    public void setVisible(boolean z) {
        this.visible = z;
    }
}
