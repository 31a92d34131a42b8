/*
 * Shows PatrolExamineSeedList entries as check boxes and keeps the chosen ones in selectedSeeds,
 * which getSelectedSeeds hands to callers such as PatrolExamineGroupAdapter. setAllChecked fills
 * or empties that list from the whole seeds list and redraws. Each bind ticks a row when its item
 * is in the list, and the row's listener adds or removes the item as the user toggles it. Unlike
 * ExamineSeedChoiceAdapter, the seed objects themselves are not changed, so the selection exists
 * only in this adapter instance.
 */
package com.service.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.service.bean.OperationTaskListBean;

import app.picker.ViewUtils;
import app.res.LayoutRes;
import app.res.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class ExamineSeedSelectAdapter extends RecyclerView.Adapter {

    private List seeds = new ArrayList();
    private Context context;
    private OnSeedClickListener listener;


    private List pendingSeeds = new ArrayList<>();
    private Boolean allChecked = false;
    private List selectedSeeds = new ArrayList();

    /**
     * Returns the live list, not a copy, so its order is the order in which seeds were added,
     * starting with any setAllChecked fill.
     */
    public List getSelectedSeeds() {
        return selectedSeeds;
    }

    public ExamineSeedSelectAdapter(Context context, List seeds, OnSeedClickListener listener) {
        this.context = context;
        this.seeds = seeds;
        this.listener = listener;
    }

    public void setAllChecked(Boolean allChecked) {
        this.allChecked = allChecked;
        // Clearing first means false, null or a null seeds list all end with nothing selected;
        // only Boolean.TRUE with a non-null list copies every seed in, in list order.
        selectedSeeds.clear();
        if (Boolean.TRUE.equals(allChecked) && seeds != null) {
            selectedSeeds.addAll(seeds);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (seeds == null) {
            return 0;
        } else {
            return seeds.size();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SeedSelectViewHolder seedViewHolder = (SeedSelectViewHolder) holder;
        if (seeds != null) {
            OperationTaskListBean.DotName.PatrolContentDTOS.PatrolExamineSeedList item = (OperationTaskListBean.DotName.PatrolContentDTOS.PatrolExamineSeedList) seeds.get(position);
            // The listener is detached before setChecked so this programmatic tick does not run a
            // recycled row's listener. The tick is then taken from membership through contains,
            // which relies on the item's equals.
            seedViewHolder.getCheckBox().setOnCheckedChangeListener(null);
            seedViewHolder.getCheckBox().setChecked(selectedSeeds.contains(item));

            seedViewHolder.getCheckBox().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) {
                        if (!selectedSeeds.contains(position)) {
                            selectedSeeds.add(item);
                        }
                    } else {
                        // remove(Object) drops the first equal entry; unchecking an item that is
                        // not in the list leaves the list unchanged.
                        selectedSeeds.remove(item);
                    }
                }
            });


            // The name is set on every bind, so a recycled row never keeps a previous seed's text.
            seedViewHolder.getItemTextView().setText(item.getName());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SeedSelectViewHolder(ViewUtils.inflate(parent, LayoutRes.service_adapter_task_operation_detail_two_child));
    }

    class SeedSelectViewHolder extends RecyclerView.ViewHolder {

        private CheckBox checkBox;
        private TextView itemTextView;

        protected SeedSelectViewHolder(@NonNull View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(ResourceIds.cb_check);
            itemTextView = (TextView) itemView.findViewById(ResourceIds.tv_item);
        }

        public CheckBox getCheckBox() {
            return checkBox;
        }

        public TextView getItemTextView() {
            return itemTextView;
        }
    }

    public interface OnSeedClickListener {
        void onClickListener(OperationTaskListBean.DotName.PatrolContentDTOS.PatrolExamineSeedList examineSeed, Integer index);
    }
}
