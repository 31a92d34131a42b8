/*
 * Lists PatrolAndCleanBean.DotAppVO entries. Each row holds a title and a nested check-box list
 * drawn by ExamineSeedChoiceAdapter. On every bind, the row's seeds are gathered from all of the
 * entry's PatrolContentDTOs into one flat list, and a fresh child adapter and layout manager are
 * attached. The child stores ticks in the seed objects themselves, so they survive this rebuild.
 * The child's callback is forwarded with the parent entry in place of the seed.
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

import com.admin.bean.PatrolAndCleanBean;
import com.admin.bean.PatrolContentDTO;

import app.picker.ViewUtils;
import app.res.LayoutRes;
import app.res.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class PatrolAndCleanAdapter extends RecyclerView.Adapter {


    private List items = new ArrayList();
    private Context context;
    private OnPatrolItemClickListener listener;
    private boolean expanded = false;
    private Boolean allChecked = false;

    private SparseBooleanArray checkedStates;
    private List pendingItems = new ArrayList<>();


    public PatrolAndCleanAdapter(Context context, List items, OnPatrolItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        checkedStates = new SparseBooleanArray();
    }


    public void setItems(List items) {
        this.items = items;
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
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PatrolItemViewHolder patrolItemViewHolder = (PatrolItemViewHolder) holder;

        PatrolAndCleanBean.DotAppVO item = (PatrolAndCleanBean.DotAppVO) items.get(position);

        // A new manager and child adapter are created on each bind, replacing whatever the
        // recycled row's nested list held before.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        patrolItemViewHolder.getRecyclerView().setLayoutManager(layoutManager);
        // The child starts with a null list and is filled by setItems below. Its callback passes
        // the outer item, not the seed, together with the child's index to this adapter's
        // listener.
        ExamineSeedChoiceAdapter adapter = new ExamineSeedChoiceAdapter(context, null, new ExamineSeedChoiceAdapter.OnChoiceClickListener() {
            @Override
            public void onClickListener(PatrolContentDTO.ExamineSeedVO examineSeed, Integer index) {
                if (getListener() != null) {
                    getListener().onClickListener(item, index);
                }
            }
        });
        // Seeds are concatenated in DTO order: DTOs holding 2 and 3 seeds give one list of 5, with
        // the first DTO's seeds first. getPatrolContentDTOS and every getPatrolExamineSeedList
        // must be non-null here, or the loop or addAll throws.
        List listTemp = new ArrayList();
        for (PatrolContentDTO dto : item.getPatrolContentDTOS()) {
            listTemp.addAll(dto.getPatrolExamineSeedList());
        }
        adapter.setItems(listTemp);
        patrolItemViewHolder.getRecyclerView().setAdapter(adapter);

        // The entry's name is shown in the view held as dateTimeView; a null name leaves the
        // view's previous text.
        if (item.getName() != null) {
            patrolItemViewHolder.getDateTimeView().setText(item.getName());
        }



    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PatrolItemViewHolder(ViewUtils.inflate(parent, LayoutRes.service_adapter_task_patrol_and_clean_item));
    }

    class PatrolItemViewHolder extends RecyclerView.ViewHolder {

        private TextView dateTimeView;
        private RecyclerView recyclerView;

        protected PatrolItemViewHolder(@NonNull View itemView) {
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

    public OnPatrolItemClickListener getListener() {
        return listener;
    }

    public interface OnPatrolItemClickListener {
        void onClickListener(PatrolAndCleanBean.DotAppVO examineDTOS, Integer index);
    }
}
