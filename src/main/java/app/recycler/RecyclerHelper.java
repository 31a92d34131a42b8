/*
 * One shared instance that gives a RecyclerView a vertical, non-reversed LinearLayoutManager and
 * returns the same view, so setAdapter can be chained.
 */
package app.recycler;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** Gives a RecyclerView a vertical list layout, ready for its adapter. */
public class RecyclerHelper {
    private static final RecyclerHelper INSTANCE = new RecyclerHelper();

    public static RecyclerHelper getInstance() {
        return INSTANCE;
    }

    public RecyclerView attach(Context context, RecyclerView recyclerView) {
        // Replaces any layout manager the view already had.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        return recyclerView;
    }
}
