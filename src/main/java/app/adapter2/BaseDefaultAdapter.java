/*
 * Base list adapter that hands row building to BaseHolder subclasses. When there is no row to
 * recycle, getView asks createHolder for a new holder; otherwise it takes the holder back from the
 * recycled row's tag. It then binds the item at that position and returns the holder's view, and
 * item ids are simply the positions.
 */
package app.adapter2;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseDefaultAdapter extends BaseAdapter {
    int typeCount = 1;
    int typeIndex = 0;
    int stateValue = 1;
    protected List items;
    protected Context context;

    protected BaseDefaultAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public Object getItem(int i) {
        return items.get(i);
    }

    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseHolder holder = null;
        if (convertView == null) {
            Log.i("JL", "==create");
            holder = createHolder(position);
        } else {
            Log.i("JL", "reuse==");
            holder = (BaseHolder) convertView.getTag();
        }

        Log.i("JLDefaultAdapter", "getView");

        // The cast above works on reuse only because the BaseHolder constructor tags its itemView
        // with the holder.
        holder.bind(items.get(position));
        return holder.getItemView();
    }

    abstract BaseHolder createHolder(int i);
}
