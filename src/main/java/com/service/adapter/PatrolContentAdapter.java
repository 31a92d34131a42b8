/*
 * Binds OperationTaskListBean.DotName.PatrolContentDTOS entries into rows that reuse the task-card
 * layout, filling only its address, plan, status and detail views. The name goes into the address
 * view and the description into the plan view, and the type field picks the repair status label. A
 * tap on the detail view reports type 1 with the row's item to the OnDetailClickListener given to
 * the constructor.
 */
package com.service.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.service.bean.OperationTaskListBean;

import app.res.LayoutRes;
import app.res.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class PatrolContentAdapter extends RecyclerView.Adapter {

    private List items;
    private Context context;
    private OnDetailClickListener listener;

    private List selectedItems = new ArrayList<>();

    private String defaultCode = "0";


    public PatrolContentAdapter(Context context, List items, OnDetailClickListener listener) {
        this.context = context;
        // The list is kept by reference; null gives zero rows, so onBindViewHolder is never
        // reached with it.
        this.items = items;
        this.listener = listener;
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

        PatrolContentViewHolder patrolContentViewHolder = (PatrolContentViewHolder) holder;
        OperationTaskListBean.DotName.PatrolContentDTOS item = (OperationTaskListBean.DotName.PatrolContentDTOS) items.get(position);



        // Name and description are written only when non-null; otherwise the view keeps the text
        // it already had.
        if (item.getName() != null) {
            patrolContentViewHolder.getAddressView().setText(item.getName());
        }
        if (item.getDesc() != null) {
            patrolContentViewHolder.getPlanView().setText(item.getDesc());
        }


        // A type of 0 shows "未报修" and any other non-null value shows "已报修". A null type clears the
        // status text.
        if (item.getType() == null) {
            patrolContentViewHolder.getStatusView().setText("");
        } else {

            if (item.getType() == 0) {
                patrolContentViewHolder.getStatusView().setText("未报修");
            } else {
                patrolContentViewHolder.getStatusView().setText("已报修");
            }
        }

        // The listener is replaced on each bind so it captures the item now shown; with no
        // listener a tap does nothing.
        patrolContentViewHolder.getDetailView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (getListener() != null) {
                    getListener().onDetailClick(1, item);
                }
            }
        });


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflates the same layout as OperationTaskListAdapter, but only four of its views are
        // looked up; the rest keep the content defined in the layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.service_adapter_task_operation, parent, false);

        return new PatrolContentViewHolder(view);
    }

    private class PatrolContentViewHolder extends RecyclerView.ViewHolder {

        private TextView statusView;
        private TextView addressView;
        private TextView planView;
        private TextView detailView;

        public PatrolContentViewHolder(View view) {
            super(view);
            statusView = (TextView) view.findViewById(ResourceIds.tv_status);
            addressView = (TextView) view.findViewById(ResourceIds.tv_address);
            planView = (TextView) view.findViewById(ResourceIds.tv_plan);
            detailView = (TextView) view.findViewById(ResourceIds.tv_detail);
        }

        public TextView getStatusView() {
            return statusView;
        }

        public TextView getAddressView() {
            return addressView;
        }

        public TextView getPlanView() {
            return planView;
        }

        public TextView getDetailView() {
            return detailView;
        }
    }

    public OnDetailClickListener getListener() {
        return listener;
    }

    public interface OnDetailClickListener {
        /**
         * Only type 1 is sent by this adapter, from the detail view.
         */
        void onDetailClick(int type, OperationTaskListBean.DotName.PatrolContentDTOS item);
    }
}
