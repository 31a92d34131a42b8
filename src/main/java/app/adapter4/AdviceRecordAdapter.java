/*
 * Shows advice-submission records as RecyclerView rows: title, creation time, property name, reply
 * text, and a status label whose background comes from the record's numeric status. setRecords
 * replaces the list and redraws every row, and a null list counts as empty. Three controls in each
 * row pass the bound record to one OnRecordClickListener with an action code: 0 for the detail
 * button, 1 for the cancel text and 2 for the delete text. onCreateViewHolder inflates each row,
 * and RecordViewHolder looks up the row's child views once.
 */
package app.adapter4;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talletor.fzjy.app.entity.PropertyAdviceRecordBean;

import java.util.ArrayList;
import java.util.List;

import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.picker.ViewUtils;
import com.talletor.util.DateTimeUtils;

/**
 * 提交建议的处理记录
 */
public class AdviceRecordAdapter extends RecyclerView.Adapter<AdviceRecordAdapter.RecordViewHolder> {

    private Context context;
    private List<PropertyAdviceRecordBean> records = new ArrayList<>();
    private SparseBooleanArray selectedPositions;
    private OnRecordClickListener listener;
    private boolean flag = false;

    /**
     * The given list reference is stored as is, so later changes to that list appear only after a
     * notify call; a null list gives zero rows.
     */
    public AdviceRecordAdapter(Context context, List<PropertyAdviceRecordBean> records,OnRecordClickListener listener) {
        this.context = context;
        this.records = records;
        selectedPositions = new SparseBooleanArray();
        this.listener = listener;


    }

    /**
     * Replaces the list reference, and null is allowed. notifyDataSetChanged then redraws all rows
     * with no item animations.
     */
    public void setRecords(List<PropertyAdviceRecordBean> data) {
        this.records = data;
        notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        return records == null ? 0 : records.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecordViewHolder holder, int position) {
        // RecyclerView passes positions from 0 to getItemCount()-1, so records is non-null
        // whenever this runs.
        final PropertyAdviceRecordBean bean = records.get(position);
        holder.detailText.setText(bean.getTitle());
        if (bean.getCreateTime() != null) {
            // createTime holds epoch milliseconds as text. It is parsed with Long.parseLong, which
            // throws NumberFormatException on non-numeric text.
            holder.dateText.setText(DateTimeUtils.formatMillis("yyyy-MM-dd HH:mm:ss", Long.parseLong(bean.getCreateTime())));


        }
        holder.locationText.setText("申请地址：" + bean.getPropertyName());
        // The cancel text is made visible on every bind because a recycled row may still have it
        // hidden from an earlier cancelled or finished record.
        holder.candleText.setVisibility(View.VISIBLE);
        // Statuses 0 and 1 read as applied and 2 and 3 as dispatched. Status 9 reads as cancelled
        // and uses the xz3 background. Any other value, for example 4, falls to completed. Both
        // the cancelled and the completed branches hide the cancel action.
        switch (bean.getStatus()) {
            case 0:
            case 1:
                holder.statusText.setText("申请成功");
                holder.statusBg.setBackgroundResource(MipmapIds.xz1);
                break;
            case 2:
            case 3:
                holder.statusText.setText("已派单");
                holder.statusBg.setBackgroundResource(MipmapIds.xz1);
                break;
            case 9:
                holder.statusText.setText("已取消");
                holder.statusBg.setBackgroundResource(MipmapIds.xz3);
                holder.candleText.setVisibility(View.GONE);
                break;
            default:
                holder.statusText.setText("已完成");
                holder.statusBg.setBackgroundResource(MipmapIds.xz1);
                holder.candleText.setVisibility(View.GONE);
                break;
        }
        if (bean.getReply() != null) {
            holder.payStatusText.setText(bean.getReply());
        }

        // Each click handler captures the bean bound here, so a click reports the record shown in
        // that row.
        holder.detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    listener.onClickListener(bean,0);
                }
            }
        });
        // Action code 2 means delete.
        holder.deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//删除
                if (listener!=null){
                    listener.onClickListener(bean,2);
                }
            }
        });

        // Action code 1 means cancel. The cancel text is hidden for statuses other than 0 to 3, so
        // this code can only come from records with those statuses.
        holder.candleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    listener.onClickListener(bean,1);
                }
            }
        });
    }

    @NonNull
    @Override
    public RecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = ViewUtils.inflate(parent, LayoutRes.v_adapter_complain_his);
        return new RecordViewHolder(view);
    }



    /**
     * Holds the row's child views, looked up once when the holder is created and reused on every
     * rebind.
     */
    class RecordViewHolder extends RecyclerView.ViewHolder {
        private TextView detailText;
        private TextView statusText;
        private TextView dateText;
        private TextView locationText;
        private TextView payStatusText;

        private TextView detailButton;
        private TextView deleteText;
        private TextView candleText;//撤单
        private LinearLayout statusBg;


        protected RecordViewHolder(View itemView) {
            super(itemView);
            detailText = itemView.findViewById(ResourceIds.repair_detail);
            statusText = itemView.findViewById(ResourceIds.tv_repair_status);
            dateText = itemView.findViewById(ResourceIds.tv_date_time);
            locationText = itemView.findViewById(ResourceIds.repair_location);
            payStatusText = itemView.findViewById(ResourceIds.repair_pay_status);
            detailButton = itemView.findViewById(ResourceIds.go_detail);
            deleteText = itemView.findViewById(ResourceIds.tv_del);
            candleText = itemView.findViewById(ResourceIds.tv_candle);
            statusBg = itemView.findViewById(ResourceIds.bg_status);


        }


    }


    /**
     * Receives the record and the action code set in onBindViewHolder: 0 for detail, 1 for cancel,
     * 2 for delete.
     */
    public interface OnRecordClickListener {
        void onClickListener(PropertyAdviceRecordBean bean, Integer type);
    }

}
