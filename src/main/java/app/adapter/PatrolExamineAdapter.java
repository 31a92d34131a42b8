/*
 * Shows examine items as a plain list of names, one row each. The list comes from the constructor
 * or from setItems, which swaps it in and redraws every row. A bind sets only the row's item text.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.picker.ViewUtils;
import app.res.LayoutRes;
import app.res.ResourceIds;

import com.admin.bean.DevicePlanDetailsVO.DeviceOpeVO.PatrolExamineVO;

import java.util.ArrayList;
import java.util.List;

public class PatrolExamineAdapter extends RecyclerView.Adapter {
    private Context context;
    private List items;
    private OnExamineClickListener listener;
    private List unusedItems;
    private List unusedList;
    private Boolean unusedFlag;

    public interface OnExamineClickListener {
        void onClickListener(PatrolExamineVO patrolExamineVO, Integer num);
    }

    class PatrolExamineViewHolder extends RecyclerView.ViewHolder {
        private CheckBox checkBox;
        private TextView itemText;

        protected PatrolExamineViewHolder(View itemView) {
            super(itemView);
            this.checkBox = (CheckBox) itemView.findViewById(ResourceIds.cb_check);
            this.itemText = (TextView) itemView.findViewById(ResourceIds.tv_item);
        }
    }

    /**
     * The empty list assigned first is at once replaced by examineItems, so a null argument makes
     * getItemCount return 0.
     */
    public PatrolExamineAdapter(Context context, List examineItems, OnExamineClickListener listener) {
        this.items = new ArrayList();
        this.unusedItems = new ArrayList();
        this.unusedFlag = Boolean.valueOf(false);
        this.unusedList = new ArrayList();
        this.context = context;
        this.items = examineItems;
        this.listener = listener;
    }

    /**
     * Keeps the given list itself and redraws all rows with notifyDataSetChanged.
     */
    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final PatrolExamineViewHolder patrolExamineViewHolder = (PatrolExamineViewHolder) holder;
        // The check box found by the holder is not touched here, so it keeps whatever state the
        // layout or a previous bind left.
        if (this.items != null) {
            final PatrolExamineVO examineVO = (PatrolExamineVO) this.items.get(position);
            // The name goes straight to setText, and TextView shows a null text as empty.
            patrolExamineViewHolder.itemText.setText(examineVO.getName());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PatrolExamineViewHolder(ViewUtils.inflate(parent, LayoutRes.adapter_task_operation_detail_two_child));
    }
}
