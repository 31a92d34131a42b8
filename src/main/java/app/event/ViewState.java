/*
 * Mutable holder for a View, a raw item List, a width, a height and a position, each set
 * separately. Fields stay null or 0 until their setter runs. The List and View are stored by
 * reference, not copied.
 */
package app.event;

import android.view.View;

import java.util.List;

public class ViewState {
    private int height;
    private List items;
    private int position;
    private View view;
    private int width;

    public List getItems() {
        return this.items;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public int getPosition() {
        return this.position;
    }

    public View getView() {
        return this.view;
    }

    public void setItems(List items) {
        this.items = items;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setView(View view) {
        this.view = view;
    }
}
