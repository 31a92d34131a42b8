package app.event;

/**
 * Mutable page state whose index is fixed by the constructor through a private setter. Title,
 * count and visibility can be set later and start as null, 0 and false.
 */
public class PageState {
    private int count;
    private int index;
    private String title;
    private boolean visible;

    public PageState(int index) {
        setIndex(index);
    }

    private void setIndex(int index) {
        this.index = index;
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

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
