/*
 * Adapts any list to single-text rows using the platform simple_list_item_1 layout. Each item is
 * shown through String.valueOf. A tap reports the shown text and the row position to the optional
 * ItemClickListener.
 */
package recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** Rows of plain texts for the bottom choice popups; a tap gives the text and its position. */
public class ModelListAdapter extends RecyclerView.Adapter<ModelListAdapter.Holder> {

    public interface ItemClickListener {
        /**
         * The id argument receives the row's text and amount receives its position.
         */
        void onClickListener(String id, Integer amount);
    }

    private final Context context;
    private final List list;
    private final ItemClickListener listener;

    public ModelListAdapter(Context context, List list, ItemClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // A null item is shown as the text "null".
        final String text = String.valueOf(list.get(position));
        // The position is captured at bind time; if the list changes without a notify call, a tap
        // reports the old index.
        final int index = position;
        holder.text.setText(text);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onClickListener(text, index);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound.
        return list == null ? 0 : list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(android.R.id.text1);
        }
    }
}
