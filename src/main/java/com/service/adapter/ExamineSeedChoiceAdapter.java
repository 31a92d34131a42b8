/*
 * Lists PatrolContentDTO.ExamineSeedVO seeds as check boxes with their names, and writes each
 * box's state straight back into the seed's choice field: 1 when checked, 0 when not. setItems
 * replaces the list and redraws it. Each bind reads the tick from the item, then attaches a
 * listener that updates that same item. Selection therefore lives in the seed objects, not in the
 * adapter, so it survives rebinds and any adapter that later shows the same objects.
 */
package com.service.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.admin.bean.PatrolContentDTO;

import app.picker.ViewUtils;
import app.res.LayoutRes;
import app.res.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class ExamineSeedChoiceAdapter extends RecyclerView.Adapter {

    private List seeds = new ArrayList();
    private Context context;
    private OnChoiceClickListener listener;


    private List pendingSeeds = new ArrayList<>();
    private boolean expanded = false;
    private Boolean allChecked = false;
    private List selectedSeeds = new ArrayList();

    private SparseBooleanArray checkedStates;

    public ExamineSeedChoiceAdapter(Context context, List seeds, OnChoiceClickListener listener) {
        this.context = context;
        // The list is kept by reference and may be null, in which case getItemCount reports 0 and
        // no row is bound.
        this.seeds = seeds;
        this.listener = listener;
        checkedStates = new SparseBooleanArray();
    }

    public void setItems(List seeds) {
        this.seeds = seeds;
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
        ChoiceViewHolder choiceViewHolder = (ChoiceViewHolder) holder;
        if (seeds != null) {
            PatrolContentDTO.ExamineSeedVO item = (PatrolContentDTO.ExamineSeedVO) seeds.get(position);

            // The old listener is removed first because the holder may be recycled; otherwise the
            // setChecked below would fire the previous row's listener and overwrite that other
            // item's choice.
            choiceViewHolder.getCheckBox().setOnCheckedChangeListener(null);
            // Only a choice of exactly 1 ticks the box; null, 0 or any other value leaves it
            // clear.
            if (item.getChoice() != null && item.getChoice() == 1){
                choiceViewHolder.getCheckBox().setChecked(true);
            } else {
                choiceViewHolder.getCheckBox().setChecked(false);
            }

            choiceViewHolder.getItemTextView().setText(item.getName());

            // The listener captures this row's item, so a user toggle sets choice to 1 or 0 on the
            // seed shown, and the next bind of that seed reads the value back.
            choiceViewHolder.getCheckBox().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) {
                        item.setChoice(1);
                    } else {
                        item.setChoice(0);
                    }
                }
            });

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChoiceViewHolder(ViewUtils.inflate(parent, LayoutRes.service_adapter_task_patrol_and_clean_item_child));
    }

    class ChoiceViewHolder extends RecyclerView.ViewHolder {

        private CheckBox checkBox;
        private TextView itemTextView;

        protected ChoiceViewHolder(@NonNull View itemView) {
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

    public interface OnChoiceClickListener {
        void onClickListener(PatrolContentDTO.ExamineSeedVO examineSeed, Integer index);
    }
}
