/*
 * Binds a list of RepairVO records to RecyclerView rows, each showing a service-type label, name,
 * address, creation time and a status block with up to three action views. onCreateViewHolder
 * inflates a row, and RepairViewHolder looks its views up once and saves the status view's colours
 * as inflated. onBindViewHolder fills those views from the record at a position. It first restores
 * the shared visibility and colour, then lets the status code choose labels and which action views
 * show. Clicks on the detail, form, dh and sure views all go to one RepairDetailClickListener,
 * with codes 1 to 4 and the bound record.
 */
package com.service.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.ColorResources;
import app.res.LayoutRes;
import app.res.ResourceIds;

import com.service.bean.RepairVO;
import com.talletor.util.DateTimeUtils;

import java.util.ArrayList;
import java.util.List;

public class RepairTaskAdapter2 extends RecyclerView.Adapter {

    private String defaultText = "0";
    private Context context;
    /**
     * The constructor and setData replace this starting empty list with the caller's list, which
     * may be null.
     */
    private List<RepairVO> data = new ArrayList<>();
    /**
     * May be null, so each click handler checks it before calling.
     */
    private RepairDetailClickListener listener;

    /**
     * Keeps the caller's list reference as given. Later changes to that list appear only after a
     * notify call, such as the one in setData.
     */
    public RepairTaskAdapter2(Context context, List<RepairVO> data, RepairDetailClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.data = data;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never asked for a position in
        // it.
        return data == null ? 0 : data.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only returns RepairViewHolder instances.
        RepairViewHolder holder = (RepairViewHolder) viewHolder;
        RepairVO repairVO = data.get(position);
        // Only service types 0 and 1 set a task label. Any other value clears the label.
        if (repairVO.getTypeService() == 0){
            holder.getTaskNameView().setText("公区报修");
        }else if (repairVO.getTypeService() == 1){
            holder.getTaskNameView().setText("有偿报修");
        }else {
            holder.getTaskNameView().setText("");
        }
        // A null name, address or creation time clears that view.
        if (repairVO.getName() != null){
            holder.getUserNameView().setText(repairVO.getName());
        }else {
            holder.getUserNameView().setText("");
        }
        if (repairVO.getAddressWarranty() != null){
            holder.getLocationView().setText(repairVO.getAddressWarranty());
        }else {
            holder.getLocationView().setText("");
        }
        if (repairVO.getGmtCreate() != null){
            // The value is turned into text and read back with Long.parseLong, so its string form
            // must be a plain integer count of milliseconds. Text such as a decimal makes
            // parseLong throw NumberFormatException.
            String time = DateTimeUtils.formatMillis("yyyy-MM-dd HH:mm:ss",Long.parseLong(repairVO.getGmtCreate() + ""));
            holder.getCreateTimeView().setText(time);
        }else {
            holder.getCreateTimeView().setText("");
        }
        holder.getDhView().setVisibility(View.VISIBLE); // a reused row may have hidden them (4, 5, 9 and others)
        holder.getSureView().setVisibility(View.VISIBLE);
        holder.getStatusView().setTextColor(holder.statusColors); // 1, 2, 3 and 12 set their own colour
        // Codes 1 and 2 mean waiting to be taken. The status shows in the text_task_1 colour and
        // the form view is hidden. The dh view offers to decline and the sure view offers to
        // create a contract.
        if (repairVO.getStatus() == 1 || repairVO.getStatus() == 2){
            holder.getStatusView().setText("待接单");
            holder.getStatusView().setTextColor(context.getResources().getColor(ColorResources.text_task_1));
            holder.getFilTableView().setVisibility(View.GONE);
            holder.getDhView().setText("不接单");
            holder.getSureView().setText("生成合同");
        }else if (repairVO.getStatus() == 3 || repairVO.getStatus() == 12){
            holder.getStatusView().setText("已接单");
            holder.getStatusView().setTextColor(context.getResources().getColor(ColorResources.green_text));
            holder.getFilTableView().setVisibility(View.VISIBLE);
            holder.getFilTableView().setText("填写表单");
            holder.getDhView().setText("完成");
            holder.getSureView().setText("修改合同");
        }else if (repairVO.getStatus() == 4){
            holder.getStatusView().setText("已完成");
            holder.getFilTableView().setVisibility(View.VISIBLE);
            holder.getFilTableView().setText("查看评价");
            holder.getDhView().setVisibility(View.GONE);
            holder.getSureView().setVisibility(View.GONE);
        }else if (repairVO.getStatus() == 5){
            holder.getStatusView().setText("待审核");
            holder.getDhView().setVisibility(View.GONE);
            holder.getSureView().setVisibility(View.GONE);
            holder.getFilTableView().setVisibility(View.GONE);
        }else if (repairVO.getStatus() == 9){
            holder.getStatusView().setText("已取消");
            holder.getDhView().setVisibility(View.GONE);
            holder.getSureView().setVisibility(View.GONE);
            holder.getFilTableView().setVisibility(View.GONE);
        }else {
            holder.getStatusView().setText("已完成");
            holder.getFilTableView().setVisibility(View.VISIBLE);
            holder.getFilTableView().setText("查看评价");
            holder.getDhView().setVisibility(View.GONE);
            holder.getSureView().setVisibility(View.GONE);
        }
        // Listeners are set again on every bind, so the captured repairVO always matches the
        // record now in this row. Code 1 means the detail view.
        holder.getDetailView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null){
                    listener.onDetailClick(1,repairVO);
                }
            }
        });
        // Code 2 is the form view. The handler is attached even when the view is GONE, and it only
        // fires while the view is visible.
        holder.getFilTableView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null){
                    listener.onDetailClick(2,repairVO);
                }
            }
        });
        // Code 3 is the dh view, whose meaning depends on the status: decline for codes 1 and 2,
        // complete for codes 3 and 12.
        holder.getDhView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null){
                    listener.onDetailClick(3,repairVO);
                }
            }
        });
        // Code 4 is the sure view: create a contract for codes 1 and 2, change it for codes 3 and
        // 12.
        holder.getSureView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null){
                    listener.onDetailClick(4,repairVO);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutRes.service_adapter_page_task_repaire, parent, false);
        return new RepairViewHolder(view);
    }

    /**
     * Replaces the whole list reference, null included. notifyDataSetChanged then rebinds every
     * visible row without item animations.
     */
    public void setData(List<RepairVO> myData){
        this.data =myData;
        notifyDataSetChanged();
    }

    /**
     * An inner class, so each holder keeps a reference to its adapter instance.
     */
    private class RepairViewHolder extends RecyclerView.ViewHolder {
        private TextView taskNameView;
        private TextView createTimeView;
        private TextView statusView;
        private TextView userNameView;//用户姓名
        private TextView locationView;//用户所在位置
        private TextView detailView;
        private TextView filTableView;//填表或查看评价
        private TextView dhView;
        private TextView sureView;
        /**
         * Colours of the status view as inflated. Binding restores them before each status branch,
         * so codes that set no colour do not inherit another row's colour.
         */
        private ColorStateList statusColors;


        public RepairViewHolder(View itemView) {
            super(itemView);
            taskNameView = itemView.findViewById(ResourceIds.tv_task_name);
            createTimeView = itemView.findViewById(ResourceIds.tv_create_time);
            statusView = itemView.findViewById(ResourceIds.tv_status);
            // Saved at construction, before any bind has changed the colour, so this is the
            // layout's own colour.
            statusColors = statusView.getTextColors();
            userNameView = itemView.findViewById(ResourceIds.tv_user_name);
            locationView = itemView.findViewById(ResourceIds.tv_location);
            detailView = itemView.findViewById(ResourceIds.tv_detail);
            filTableView = itemView.findViewById(ResourceIds.tv_fil_table);
            dhView = itemView.findViewById(ResourceIds.tv_dh);
            sureView = itemView.findViewById(ResourceIds.tv_sure);
        }

        public TextView getTaskNameView() {
            return taskNameView;
        }

        public TextView getCreateTimeView() {
            return createTimeView;
        }

        public TextView getDetailView() {
            return detailView;
        }

        public TextView getDhView() {
            return dhView;
        }

        public TextView getFilTableView() {
            return filTableView;
        }

        public TextView getStatusView() {
            return statusView;
        }

        public TextView getLocationView() {
            return locationView;
        }

        public TextView getUserNameView() {
            return userNameView;
        }

        public TextView getSureView() {
            return sureView;
        }

    }

    /**
     * type is 1 for the detail view, 2 for the form view, 3 for the dh view and 4 for the sure
     * view. task is the record bound to that row when it was clicked.
     */
    public interface RepairDetailClickListener{
        public void onDetailClick(int type,RepairVO task);
    }
}
