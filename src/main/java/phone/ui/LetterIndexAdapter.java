/*
 * Shows the letters A to Z in a RecyclerView and reports taps to the listener given in the
 * constructor. Each row is inflated from the letter layout, and binding writes the letter into its
 * TextView and attaches a click handler that passes the letter and its position back.
 */
package phone.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.holder.BaseHolder;
import app.picker.ViewUtils;
import app.res.LayoutRes;
import app.res.ResourceIds;

import java.util.Arrays;
import java.util.List;

public class LetterIndexAdapter extends RecyclerView.Adapter {

    /**
     * This is a fixed list of 26 entries, indexed by adapter position, so position 0 is A and
     * position 25 is Z.
     */
    private List letters = Arrays.asList(new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"});
    private OnLetterClickListener listener;
    private Context context;

    public LetterIndexAdapter(Context context, OnLetterClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        if (letters == null) {
            return 0;
        } else {
            return letters.size();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        LetterViewHolder viewHolder = (LetterViewHolder) holder;
        viewHolder.letterText.setText((String) letters.get(position));
        viewHolder.letterText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The handler is replaced on every bind, so a recycled row reports its current
                // letter, not the one it first showed.
                listener.onClickListener((String) letters.get(position), position);
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LetterViewHolder(ViewUtils.inflate(parent, LayoutRes.v_adapter_phone_choice_letter));
    }

    protected class LetterViewHolder extends BaseHolder {

        private TextView letterText;

        protected LetterViewHolder(View itemView) {
            super(itemView);
            // The item layout must contain a TextView with the id tv_letter, or this cast fails.
            letterText = (TextView) itemView.findViewById(ResourceIds.tv_letter);
        }
    }

    public interface OnLetterClickListener {

        void onClickListener(String letter, Integer position);
    }
}
