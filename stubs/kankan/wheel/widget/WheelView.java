// Stand-in for the android-wheel widget (kankan.wheel, not served here): a wheel that holds the adapter's items,
// shows the current one between its neighbours, and moves one item per vertical drag step (wrapping when cyclic).
package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.WheelViewAdapter;

/**
 * A three-line TextView stands in for the library's drawn wheel, with no item views, visible-item
 * count, fling, or scrolling and clicking listeners. Each line height of vertical drag moves one
 * item.
 */
public class WheelView extends TextView {
    private WheelViewAdapter adapter;
    private int currentItem;
    private boolean cyclic;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private float lastY = Float.NaN;

    public WheelView(Context context) { this(context, null); }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setLines(3);
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        adapter = viewAdapter;
        currentItem = 0;
        refresh();
    }

    public WheelViewAdapter getViewAdapter() { return adapter; }

    public void setCyclic(boolean isCyclic) { cyclic = isCyclic; refresh(); }

    public boolean isCyclic() { return cyclic; }

    public int getCurrentItem() { return currentItem; }

    public void setCurrentItem(int index) { setCurrentItem(index, false); }

    /**
     * The animated flag is ignored: the library scrolls to the item when it is true, while this
     * stub jumps at once.
     */
    public void setCurrentItem(int index, boolean animated) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) return;
        if (index < 0 || index >= count) {
            if (!cyclic) return;
            index = ((index % count) + count) % count;
        }
        if (index == currentItem) return;
        int old = currentItem;
        currentItem = index;
        refresh();
        for (OnWheelChangedListener l : new ArrayList<>(changingListeners)) l.onChanged(this, old, currentItem);
    }

    public void addChangingListener(OnWheelChangedListener listener) { changingListeners.add(listener); }

    public void removeChangingListener(OnWheelChangedListener listener) { changingListeners.remove(listener); }

    private CharSequence text(int index) {
        int count = adapter.getItemsCount();
        if (index < 0 || index >= count) {
            if (!cyclic) return "";
            index = ((index % count) + count) % count;
        }
        CharSequence t = adapter.getItemText(index);
        return t == null ? "" : t;
    }

    private void refresh() {
        if (adapter == null || adapter.getItemsCount() == 0) { setText(""); return; }
        setText(text(currentItem - 1) + "\n" + text(currentItem) + "\n" + text(currentItem + 1));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float step = getLineHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Float.isNaN(lastY) || step <= 0) return true;
                int moved = (int) ((lastY - event.getY()) / step);
                if (moved != 0) {
                    setCurrentItem(currentItem + moved);
                    lastY -= moved * step;
                }
                return true;
            default:
                lastY = Float.NaN;
                return true;
        }
    }
}
