/*
 * Binds repair records to list rows, turning each record's status code into a status label and a
 * set of visible action buttons. Before branching on status, each bind restores the row's audit
 * buttons, fill-button label and status colours, so branches only change what differs from that
 * base. Every action button is then given a click handler that sends the record and a fixed type
 * code from 1 to 9 to the RepairDetailListener. Clicks are ignored while no listener is set.
 */
package app.adapter;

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

import com.admin.bean.PmRepairVO;
import com.talletor.util.DateTimeUtils;

import java.util.List;

public class RepairTaskAdapter2 extends RecyclerView.Adapter {

    /**
     * Only used to read status colours from the app resources.
     */
    private Context context;
    private List data;
    private RepairTaskAdapter2.RepairDetailListener listener;
    private String defaultValue = "0";

    public RepairTaskAdapter2(Context context, List dataList, RepairTaskAdapter2.RepairDetailListener listener) {
        this.context = context;
        this.listener = listener;
        this.data = dataList;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so binding never runs then, which is why onBindViewHolder
        // reads data without a null check.
        if(data==null){
            return 0;
        }
        return data.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RepairViewHolder viewHolder = (RepairViewHolder) holder;
        PmRepairVO repairVO = (PmRepairVO) data.get(position);
        // typeService 0 and 1 each get a fixed task name. Any other value leaves whatever text the
        // row held for its previous record.
        if (repairVO.getTypeService() == 0) {
            viewHolder.getTaskNameView().setText("公区报修");
        } else if (repairVO.getTypeService() == 1) {
            viewHolder.getTaskNameView().setText("有偿报修");
        }
        // Nickname, creation time and address are written only when non-null, so a null field
        // keeps the text from the row's previous record.
        if (repairVO.getNickname() != null) {
            viewHolder.getUserNameView().setText(repairVO.getNickname());
        }
        if (repairVO.getGmtCreate() != null) {
            // The creation time is turned into text and parsed as a long millisecond count, so its
            // text form must be a plain whole number. It is then formatted with a year-to-second
            // pattern.
            viewHolder.getCreateTimeView().setText(DateTimeUtils.formatMillis("yyyy-MM-dd HH:mm:ss", Long.parseLong(repairVO.getGmtCreate() + "")));
        }
        if (repairVO.getAddress() != null) {
            viewHolder.getLocationView().setText(repairVO.getAddress());
        }
        // Reset the parts that only some statuses change. Example: a row first bound to a status 5
        // record and then reused for a status 2 record hides pass and fail here, and branch 2 then
        // shows fill, close, sure, contract and detail.
        viewHolder.getClosePassView().setVisibility(View.GONE); // the audit buttons show only in 5 and 10
        viewHolder.getCloseUnpassView().setVisibility(View.GONE);
        viewHolder.getFillTableView().setText(viewHolder.fillTableText); // 4 and 7 set their own label
        viewHolder.getStatusView().setTextColor(viewHolder.statusColors); // 1 to 3 set their own colour
        // Each branch sets all seven main buttons: fill, send, close, accept, sure, contract and
        // detail. A status that matches no branch leaves those buttons and the status text as the
        // previous record left them.
        if (repairVO.getStatus() == 1) { // 待派单
            viewHolder.getStatusView().setText("待派单");
            // Statuses 1 and 2 share the text_task_1 colour, while 3 and 12 use green_text. Every
            // other status keeps the colours restored from the layout.
            viewHolder.getStatusView().setTextColor(this.context.getResources().getColor(ColorResources.text_task_1));
            viewHolder.getFillTableView().setVisibility(View.GONE); // 填写报
            viewHolder.getSendOrderView().setVisibility(View.VISIBLE); // 修派单
            viewHolder.getCloseView().setVisibility(View.VISIBLE); // 修关单
            viewHolder.getAcceptOrderView().setVisibility(View.GONE);
            viewHolder.getSureView().setVisibility(View.GONE);
            viewHolder.getMakeContractView().setVisibility(View.GONE);
            viewHolder.getDetailView().setVisibility(View.VISIBLE);
        } else if (repairVO.getStatus() == 2) { // 已派单
            viewHolder.getStatusView().setText("已派单");
            viewHolder.getStatusView().setTextColor(this.context.getResources().getColor(ColorResources.text_task_1));
            viewHolder.getFillTableView().setVisibility(View.VISIBLE); // 填写报
            viewHolder.getSendOrderView().setVisibility(View.GONE); // 修派单
            viewHolder.getCloseView().setVisibility(View.VISIBLE); // 修关单
            viewHolder.getAcceptOrderView().setVisibility(View.GONE);
            viewHolder.getSureView().setVisibility(View.VISIBLE);
            viewHolder.getMakeContractView().setVisibility(View.VISIBLE);
            viewHolder.getDetailView().setVisibility(View.VISIBLE);
        } else if (repairVO.getStatus() == 3 || repairVO.getStatus() == 12) { // 已接单
            viewHolder.getStatusView().setText("已接单");
            viewHolder.getStatusView().setTextColor(this.context.getResources().getColor(ColorResources.green_text));
            viewHolder.getFillTableView().setVisibility(View.GONE); // 填写报
            viewHolder.getSendOrderView().setVisibility(View.GONE); // 修派单
            viewHolder.getCloseView().setVisibility(View.VISIBLE); // 修关单
            viewHolder.getAcceptOrderView().setVisibility(View.VISIBLE);
            viewHolder.getSureView().setVisibility(View.GONE);
            viewHolder.getMakeContractView().setVisibility(View.GONE);
            viewHolder.getDetailView().setVisibility(View.VISIBLE);
        } else if (repairVO.getStatus() == 4) { // 已完成
            viewHolder.getStatusView().setText("已完成");
            viewHolder.getFillTableView().setText("查看评价");
            viewHolder.getFillTableView().setVisibility(View.GONE); // 填写报
            viewHolder.getSendOrderView().setVisibility(View.GONE); // 修派单
            viewHolder.getCloseView().setVisibility(View.GONE); // 修关单
            viewHolder.getAcceptOrderView().setVisibility(View.GONE);
            viewHolder.getSureView().setVisibility(View.GONE);
            viewHolder.getMakeContractView().setVisibility(View.GONE);
            viewHolder.getDetailView().setVisibility(View.VISIBLE);
        } else if (repairVO.getStatus() == 5) { // 待审核
            viewHolder.getStatusView().setText("待审核");
            viewHolder.getClosePassView().setVisibility(View.VISIBLE); // 审核通过
            viewHolder.getCloseUnpassView().setVisibility(View.VISIBLE); // 审核不通过
            viewHolder.getFillTableView().setVisibility(View.GONE); // 填写报
            viewHolder.getSendOrderView().setVisibility(View.GONE); // 修派单
            viewHolder.getCloseView().setVisibility(View.GONE); // 修关单
            viewHolder.getAcceptOrderView().setVisibility(View.GONE);
            viewHolder.getSureView().setVisibility(View.GONE);
            viewHolder.getMakeContractView().setVisibility(View.GONE);
            viewHolder.getDetailView().setVisibility(View.GONE);
        } else if (repairVO.getStatus() == 6) {// 已审核
            viewHolder.getStatusView().setText("已审核");
            viewHolder.getFillTableView().setVisibility(View.GONE); // 填写报
            viewHolder.getSendOrderView().setVisibility(View.GONE); // 修派单
            viewHolder.getCloseView().setVisibility(View.GONE); // 修关单
            viewHolder.getAcceptOrderView().setVisibility(View.GONE);
            viewHolder.getSureView().setVisibility(View.GONE);
            viewHolder.getMakeContractView().setVisibility(View.GONE);
            viewHolder.getDetailView().setVisibility(View.GONE);
        } else if (repairVO.getStatus() == 7) {// 待回访
            viewHolder.getStatusView().setText("待回访");
            viewHolder.getFillTableView().setText("填写回访");
            viewHolder.getFillTableView().setVisibility(View.GONE); // 填写报
            viewHolder.getSendOrderView().setVisibility(View.GONE); // 修派单
            viewHolder.getCloseView().setVisibility(View.GONE); // 修关单
            viewHolder.getAcceptOrderView().setVisibility(View.GONE);
            viewHolder.getSureView().setVisibility(View.GONE);
            viewHolder.getMakeContractView().setVisibility(View.GONE);
            viewHolder.getDetailView().setVisibility(View.GONE);
        } else if (repairVO.getStatus() == 8) {// 已回访
            viewHolder.getStatusView().setText("已回访");
            viewHolder.getFillTableView().setVisibility(View.GONE); // 填写报
            viewHolder.getSendOrderView().setVisibility(View.GONE); // 修派单
            viewHolder.getCloseView().setVisibility(View.GONE); // 修关单
            viewHolder.getAcceptOrderView().setVisibility(View.GONE);
            viewHolder.getSureView().setVisibility(View.GONE);
            viewHolder.getMakeContractView().setVisibility(View.GONE);
            viewHolder.getDetailView().setVisibility(View.GONE);
        } else if (repairVO.getStatus() == 9) {// 已取消
            viewHolder.getStatusView().setText("已取消");
            viewHolder.getFillTableView().setVisibility(View.GONE); // 填写报
            viewHolder.getSendOrderView().setVisibility(View.GONE); // 修派单
            viewHolder.getCloseView().setVisibility(View.GONE); // 修关单
            viewHolder.getAcceptOrderView().setVisibility(View.GONE);
            viewHolder.getSureView().setVisibility(View.GONE);
            viewHolder.getMakeContractView().setVisibility(View.GONE);
            viewHolder.getDetailView().setVisibility(View.GONE);
        } else if (repairVO.getStatus() == 10) {// 待关单审核
            viewHolder.getStatusView().setText("待关单审核");
            viewHolder.getClosePassView().setVisibility(View.VISIBLE); // 审核通过
            viewHolder.getCloseUnpassView().setVisibility(View.VISIBLE); // 审核不通过
            viewHolder.getFillTableView().setVisibility(View.GONE); // 填写报
            viewHolder.getSendOrderView().setVisibility(View.GONE); // 修派单
            viewHolder.getCloseView().setVisibility(View.GONE); // 修关单
            viewHolder.getAcceptOrderView().setVisibility(View.GONE);
            viewHolder.getSureView().setVisibility(View.GONE);
            viewHolder.getMakeContractView().setVisibility(View.GONE);
            viewHolder.getDetailView().setVisibility(View.GONE);
        } else if (repairVO.getStatus() == 11) {// 已关单
            viewHolder.getStatusView().setText("已关单");
            viewHolder.getClosePassView().setVisibility(View.GONE); // 审核通过
            viewHolder.getCloseUnpassView().setVisibility(View.GONE); // 审核不通过
            viewHolder.getFillTableView().setVisibility(View.GONE); // 填写报
            viewHolder.getSendOrderView().setVisibility(View.GONE); // 修派单
            viewHolder.getCloseView().setVisibility(View.GONE); // 修关单
            viewHolder.getAcceptOrderView().setVisibility(View.GONE);
            viewHolder.getSureView().setVisibility(View.GONE);
            viewHolder.getMakeContractView().setVisibility(View.GONE);
            viewHolder.getDetailView().setVisibility(View.VISIBLE);
        }

        // Handlers are replaced on every bind so each one holds this bind's repairVO, and a reused
        // row reports its current record. Codes: fill 1, send order 2, close 3, accept 4, contract
        // 5, sure 6, detail 7, pass 8, fail 9.
        viewHolder.getFillTableView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDetailClick(1, repairVO);
                }
            }
        });
        // A button set to GONE takes no taps, so the listener only gets codes for buttons the
        // current status shows.
        viewHolder.getSendOrderView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDetailClick(2, repairVO);
                }
            }
        });
        viewHolder.getCloseView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDetailClick(3, repairVO);
                }
            }
        });
        viewHolder.getAcceptOrderView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDetailClick(4, repairVO);
                }
            }
        });
        viewHolder.getMakeContractView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDetailClick(5, repairVO);
                }
            }
        });
        // The sure button reports 6 and the contract button 5, even though sure is set before
        // contract in the status branches.
        viewHolder.getSureView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDetailClick(6, repairVO);
                }
            }
        });
        viewHolder.getDetailView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDetailClick(7, repairVO);
                }
            }
        });
        viewHolder.getClosePassView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDetailClick(8, repairVO);
                }
            }
        });
        viewHolder.getCloseUnpassView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDetailClick(9, repairVO);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the row takes its layout params from the parent while
        // RecyclerView adds the view itself.
        View contentView = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.adapter_page_task_repaire, parent, false);
        return new RepairViewHolder(contentView);
    }

    /**
     * Replaces the list reference and rebinds every row. A null list shows no rows.
     */
    public void setData(List dataList) {
        this.data = dataList;
       notifyDataSetChanged();
    }

    /**
     * type says which button was tapped, from 1 to 9, and content is that row's record.
     */
    public interface RepairDetailListener {
        void onDetailClick(int type, PmRepairVO content);
    }

    /**
     * Finds the row's views once per inflated row. It also snapshots two inflated values that
     * onBindViewHolder restores before each status branch.
     */
    private class RepairViewHolder extends RecyclerView.ViewHolder {
        private TextView closeUnpassView;
        private TextView closePassView;
        private TextView taskNameView;
        private TextView createTimeView;
        private TextView statusView;
        private TextView userNameView;
        private TextView locationView;
        private TextView detailView;
        private TextView sendOrderView;
        private TextView closeView;
        private TextView sureView;
        private TextView makeContractView;
        private TextView fillTableView;
        private TextView acceptOrderView;
        /**
         * The fill button's label as inflated, before any bind changes it.
         */
        private CharSequence fillTableText;
        /**
         * Every state colour of the status text as inflated, so one call restores the normal,
         * pressed and other states together.
         */
        private ColorStateList statusColors;

        public RepairViewHolder(View itemView) {
            super(itemView);
            closeUnpassView = (TextView) itemView.findViewById(ResourceIds.tv_close_unpass);
            closePassView = (TextView) itemView.findViewById(ResourceIds.tv_close_pass);
            taskNameView = (TextView) itemView.findViewById(ResourceIds.tv_task_name);
            createTimeView = (TextView) itemView.findViewById(ResourceIds.tv_create_time);
            statusView = (TextView) itemView.findViewById(ResourceIds.tv_status);
            userNameView = (TextView) itemView.findViewById(ResourceIds.tv_user_name);
            locationView = (TextView) itemView.findViewById(ResourceIds.tv_location);
            detailView = (TextView) itemView.findViewById(ResourceIds.tv_detail);
            sendOrderView = (TextView) itemView.findViewById(ResourceIds.tv_send_order);
            closeView = (TextView) itemView.findViewById(ResourceIds.tv_close);
            sureView = (TextView) itemView.findViewById(ResourceIds.tv_sure);
            makeContractView = (TextView) itemView.findViewById(ResourceIds.tv_make_contract);
            fillTableView = (TextView) itemView.findViewById(ResourceIds.tv_fil_table);
            acceptOrderView = (TextView) itemView.findViewById(ResourceIds.tv_accept_order);
            // These are read here, right after inflation, because later binds overwrite both the
            // label and the colour.
            fillTableText = fillTableView.getText();
            statusColors = statusView.getTextColors();

        }

        public TextView getClosePassView() {
            return closePassView;
        }

        public TextView getCloseUnpassView() {
            return closeUnpassView;
        }

        public TextView getTaskNameView() {
            return taskNameView;
        }

        public TextView getCreateTimeView() {
            return createTimeView;
        }

        public TextView getStatusView() {
            return statusView;
        }

        public TextView getUserNameView() {
            return userNameView;
        }

        public TextView getLocationView() {
            return locationView;
        }

        public TextView getDetailView() {
            return detailView;
        }

        public TextView getSendOrderView() {
            return sendOrderView;
        }

        public TextView getCloseView() {
            return closeView;
        }

        public TextView getSureView() {
            return sureView;
        }

        public TextView getMakeContractView() {
            return makeContractView;
        }

        public TextView getAcceptOrderView() {
            return acceptOrderView;
        }

        public TextView getFillTableView() {
            return fillTableView;
        }
    }
}
