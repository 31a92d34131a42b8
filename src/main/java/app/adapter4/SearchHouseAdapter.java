/*
 * Lists house search results as one line of text each: the section name followed by the house
 * name. Text matching the current search keyword is styled through SpannableUtil. The keyword is
 * read from the static SearchHouseActivity.keyword at bind time, so rows pick up a new keyword
 * only when they are rebound, for example after setItems. Tapping a row reports its bean and
 * position to an optional listener.
 */
package app.adapter4;

import android.content.Context;
import android.text.SpannableString;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.picker.ViewUtils;
import app.res.LayoutRes;
import app.res.ResourceIds;
import span.SpannableUtil;

import com.norrabex.SearchHouseActivity;
import com.norrabex.bean.SearchHouseNumBean;

import java.util.ArrayList;
import java.util.List;

public class SearchHouseAdapter extends RecyclerView.Adapter {
    private List items = new ArrayList();
    private Context context;
    private OnHouseClickListener listener;
    private boolean selectMode = false;

    private SparseBooleanArray checkedStates;

    class SearchHouseViewHolder extends RecyclerView.ViewHolder {
        private TextView tailView;
        private LinearLayout rootLayout;

        protected SearchHouseViewHolder(View v) {
            super(v);
            tailView = (TextView) v.findViewById(ResourceIds.tv_tail);
            rootLayout = (LinearLayout) v.findViewById(ResourceIds.root_layout);
        }

    }
    /**
     * listener may be null. Row taps are then ignored.
     */
    public SearchHouseAdapter(Context context, List items, OnHouseClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        checkedStates = new SparseBooleanArray();
    }
    /**
     * Replaces the list and rebinds every row, which also applies the current keyword to each
     * line.
     */
    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        SearchHouseViewHolder holder = (SearchHouseViewHolder) h;
        // Every element must be a SearchHouseNumBean, or this cast throws.
        SearchHouseNumBean obj = (SearchHouseNumBean) items.get(position);
        // The section name and the house name are joined with no separator before the keyword is
        // matched.
        SpannableString spannableString = SpannableUtil.build(-16463609, obj.getSectionName() + obj.getName(), SearchHouseActivity.keyword);
        holder.tailView.setText( spannableString);
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    // Passes the position captured when this row was bound, along with the bean.
                    listener.onClickListener(obj,position);
                }
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        return new SearchHouseViewHolder(ViewUtils.inflate(parent, LayoutRes.v_adapter_second_search_house));
    }

    /**
     * Implemented by the screen to react to a chosen house.
     */
    public interface OnHouseClickListener{
        void onClickListener(SearchHouseNumBean o, Integer i);
    }
}
