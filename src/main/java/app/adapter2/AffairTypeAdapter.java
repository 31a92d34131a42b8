/*
 * Shows a RecyclerView list of PropertySpinnerBean names, each with a check box, and keeps a
 * single selection in checkedStates keyed by row position. setItems must run before any row binds,
 * because it stores the list and builds the state map with every position unchecked, and bindItem
 * reads that map to set each box. A click clears the last remembered position, toggles the clicked
 * one, records it in selectedPosition and posts a full refresh, so at most one box ends up
 * checked.
 */
package app.adapter2;

import android.content.Context;
import android.os.Handler;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutRes;
import app.res.ResourceIds;

import com.talletor.fzjy.app.entity.PropertySpinnerBean;

import java.util.List;

/**
 * 联网报事信息类型
 *
 */
public class AffairTypeAdapter extends RecyclerView.Adapter<AffairTypeAdapter.AffairTypeHolder> {

    private Context context;

    private List<PropertySpinnerBean> items;

	/**
	 * 各位置的选中状态
	 */
    public SparseArray<Boolean> checkedStates;

    /**
     * Starts at 0, so the first click also clears position 0 before toggling the clicked row;
     * SparseArray.append on a key that already exists replaces its value.
     */
    private Integer selectedPosition = 0;// 上次选中的位置

    public AffairTypeAdapter(Context context) {
        this.context = context;
    }

    class AffairTypeHolder extends RecyclerView.ViewHolder {

        private CheckBox checkBox;

        private TextView nameText;

        public AffairTypeHolder(View itemView) {
            super(itemView);

            checkBox = (CheckBox) itemView.findViewById(ResourceIds.item_check);
            nameText = (TextView) itemView.findViewById(ResourceIds.item_name);
        }

    }

    public void bindItem(final AffairTypeHolder holder, final int position) {
        holder.nameText.setText(items.get(position).getName());

        // 判断单选按钮是否已经点击过了
        holder.checkBox.setChecked(checkedStates.get(position));

        // 点击条件按钮
        holder.checkBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Because the previous row is cleared first, clicking the row that is already
                // selected sets it false and then back to true, so it stays checked; clicking row
                // 2 after row 0 leaves 0 false and 2 true.
                checkedStates.append(selectedPosition, false);
                if (checkedStates.get(position)) {
                    checkedStates.append(position, false);
                } else {
                    checkedStates.append(position, true);
                }
                selectedPosition = position;
                // The refresh is posted rather than run inline, so notifyDataSetChanged happens
                // after this click handler has returned.
                postNotify();
            }
        });

    }

    private void postNotify() {
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public AffairTypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(
                LayoutRes.item_recycler_online_affair_type, parent, false);
        return new AffairTypeHolder(view);
    }

    public void setItems(List<PropertySpinnerBean> items) {
        this.items = items;

        // 初始化选中状态集合，默认都是未选中状态
        checkedStates = new SparseArray<Boolean>();

        // 表示空集合，不用处理
        if (null == items || items.size() == 0) {
            notifyDataSetChanged();
            return;
        }
        int size = items.size();
        for (int i = 0; i < size; i++) {
            checkedStates.append(i, false);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {

        // A null list counts as empty, so no row is bound before setItems supplies data.
        if (items == null || items.size() == 0) {
            return 0;
        }
        return items.size();
    }

    @Override
    public void onBindViewHolder(AffairTypeHolder holder, int position) {
        bindItem(holder, position);
    }

}
