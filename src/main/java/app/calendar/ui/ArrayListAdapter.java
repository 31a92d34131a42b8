/*
 * Base adapter over a raw ArrayList plus a Context for subclasses. setItems refills the list in
 * place and redraws, getCount and getItem read that same list, and each position doubles as the
 * item id.
 */
package app.calendar.ui;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class ArrayListAdapter extends BaseAdapter {
    protected Context context;
    public ArrayList items;

    public ArrayListAdapter(Context context) {
        this.context = context;
    }

    public ArrayList getItems() {
        if (this.items == null) {
            this.items = new ArrayList();
        }
        return this.items;
    }

    /**
     * Copies newItems into the adapter's own list rather than keeping it, so later edits to the
     * caller's list stay out until the next call; null just empties it.
     */
    public void setItems(ArrayList newItems) {
        if (this.items == null) {
            this.items = new ArrayList();
        } else {
            this.items.clear();
        }
        if (newItems != null) {
            this.items.addAll(newItems);
            notifyDataSetChanged();
            return;
        }
        this.items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Reads the field directly, so getItems or setItems must run first.
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }
}
