/*
 * Shows PatrolContentDTOS groups as numbered rows, each holding a nested check-box list of its
 * seeds drawn by an ExamineSeedSelectAdapter. One child adapter per group is made on the group's
 * first bind and kept in childAdapters at its position, so selections survive scrolling and row
 * recycling. getSelectedIds later walks those children to build one id string. setItems replaces
 * the groups and discards the children, so earlier selections are lost. allChecked affects only
 * the starting selection of children created afterwards.
 */
package com.service.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.service.bean.OperationTaskListBean;

import app.picker.ViewUtils;
import app.res.LayoutRes;
import app.res.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class PatrolExamineGroupAdapter extends RecyclerView.Adapter {

    private List items = new ArrayList();
    private Context context;
    private OnExamineClickListener listener;
    private boolean expanded = false;
    private Boolean allChecked = false;
    private List childAdapters = new ArrayList();

    private SparseBooleanArray checkedStates;
    private List pendingItems = new ArrayList<>();



    public PatrolExamineGroupAdapter(Context context, List items, OnExamineClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        checkedStates = new SparseBooleanArray();
    }


    // 将所有子列表中选中项的id用"_"拼接（如"1_2"），没有选中项时返回null
    public String getSelectedIds(){
        // Stays null until the first id is found, and the first id gets no separator: selected ids
        // 7 then 9 give "7", then "7_9".
        String str = null;
        // Ids appear in group order, and within each child in the order its seeds were checked.
        for (int i = 0; i < childAdapters.size(); i++) {
            // A slot is null when a later position was bound first, since binding position 2 first
            // fills slots 0 and 1 with null; such groups add nothing to the result.
            ExamineSeedSelectAdapter childAdapter = (ExamineSeedSelectAdapter) childAdapters.get(i);
            if (childAdapter != null && childAdapter.getSelectedSeeds() != null && childAdapter.getSelectedSeeds().size() > 0) {
                // 存在选中项
                for (OperationTaskListBean.DotName.PatrolContentDTOS.PatrolExamineSeedList item : (List<OperationTaskListBean.DotName.PatrolContentDTOS.PatrolExamineSeedList>) childAdapter.getSelectedSeeds()) {
                    if (str == null) {
                        // Prefixing an empty string turns the id into text, whatever type getId
                        // returns.
                        str = "" + item.getId();
                    } else {
                        str += ("_" + item.getId());
                    }
                }
            }
        }

        return str;
    }


    public void setItems(List items) {
        this.items = items;
        // Old children are dropped because they hold the previous groups' seed lists and
        // selections; new children are created as rows bind again.
        childAdapters.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        } else {
            return items.size();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        GroupViewHolder holder = (GroupViewHolder) viewHolder;

        OperationTaskListBean.DotName.PatrolContentDTOS item = (OperationTaskListBean.DotName.PatrolContentDTOS) items.get(position);
        // A new layout manager is made on every bind and each group keeps one child adapter, so a
        // reused row shows only this group's seeds.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        holder.getRecyclerView().setLayoutManager(layoutManager);
        // A position at or past the list's end has no child yet, and the size check keeps get from
        // going out of bounds.
        ExamineSeedSelectAdapter adapter = position < childAdapters.size() ? (ExamineSeedSelectAdapter) childAdapters.get(position) : null;
        if (adapter == null) {
            // The child receives the group's seed list by reference, so it draws that group's
            // seeds in their stored order.
            adapter = new ExamineSeedSelectAdapter(context, item.getPatrolExamineSeedList(), new ExamineSeedSelectAdapter.OnSeedClickListener() {
                @Override
                public void onClickListener(OperationTaskListBean.DotName.PatrolContentDTOS.PatrolExamineSeedList examineSeed, Integer index) {
                    if (getListener() != null) {
                    }
                }
            });
            // Passing allChecked clears the new child's selection, or fills it with every seed
            // when the value is Boolean.TRUE. Children that already exist are not touched.
            adapter.setAllChecked(allChecked);
            // Each group's child adapter is stored at its position, and getSelectedIds reads all of them.
            while (childAdapters.size() <= position) {
                // Null placeholders grow the list up to this position, so set can store the child
                // at the group's own index.
                childAdapters.add(null);
            }
            childAdapters.set(position, adapter);
        }

        // The reused RecyclerView receives this group's own child, whose selectedSeeds decide
        // which boxes appear ticked.
        holder.getRecyclerView().setAdapter(adapter);

        if (item.getName() != null) {
            // position starts at 0, so 1 is added and the first group reads "1、" followed by its name.
            holder.getDateTimeView().setText((position + 1) + "、" + item.getName());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each group row is inflated from the two-part detail layout, which provides the title
        // view and the nested list.
        return new GroupViewHolder(ViewUtils.inflate(parent, LayoutRes.service_adapter_task_operation_detail_two));
    }

    class GroupViewHolder extends RecyclerView.ViewHolder {

        private TextView dateTimeView;
        private RecyclerView recyclerView;

        protected GroupViewHolder(@NonNull View itemView) {
            super(itemView);
            dateTimeView = (TextView) itemView.findViewById(ResourceIds.tv_date_time);
            recyclerView = (RecyclerView) itemView.findViewById(ResourceIds.rv_lift_pay_child);
        }

        public TextView getDateTimeView() {
            return dateTimeView;
        }

        public RecyclerView getRecyclerView() {
            return recyclerView;
        }
    }

    public OnExamineClickListener getListener() {
        return listener;
    }

    public interface OnExamineClickListener {
        void onClickListener(OperationTaskListBean.DotName.PatrolContentDTOS examineDTOS, Integer index);
    }
}
