/*
 * Shows balance log entries in a RecyclerView, one row per entry with its log text and its
 * creation time. The owner hands in the list through setData, which keeps that list and redraws
 * every row. Until setData is called the list is null and the count is zero. Each row's time comes
 * from gmtCreate, read as epoch milliseconds and formatted as year-month-day and 24-hour time.
 */
package app.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutRes;
import app.res.ResourceIds;

import com.talletor.fzjy.app.entity.TopUpBean;
import com.talletor.fzjy.app.entity.TopUpHisResultBean;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.List;

public class BalanceLogAdapter extends RecyclerView.Adapter {
    Context context;
    /**
     * Raw list whose elements are cast to TopUpHisResultBean.LogBean on bind, so it must hold only
     * that type or binding throws ClassCastException.
     */
    List logs;
    private OnLogClickListener listener;
    private LogViewHolder holder = null;

    public BalanceLogAdapter(
            Context context,OnLogClickListener listener ) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public BalanceLogAdapter.LogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the layout_* values of the item's root, so full width
        // and wrap height are set by hand on the next lines.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.top_up_balance_adapter_item, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        BalanceLogAdapter.LogViewHolder holder=new BalanceLogAdapter.LogViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        if (logs==null)
            return 0;
        else
            return logs.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BalanceLogAdapter.LogViewHolder holder = (BalanceLogAdapter.LogViewHolder) viewHolder;
        TopUpHisResultBean.LogBean logBean = (TopUpHisResultBean.LogBean) logs.get(position);
        holder.detailText.setText(logBean.getLog());
        Format simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // gmtCreate must be a decimal string of epoch milliseconds, formatted in the device time
        // zone; a null or non-numeric value throws NumberFormatException here.
        holder.timeText.setText(simpleDateFormat.format(Long.parseLong(logBean.getGmtCreate())));
    }

    /**
     * The caller's list is kept by reference, so later edits to it show only after another notify.
     */
    public void setData(List logs){
        this.logs = logs;
        notifyDataSetChanged();
    }


    public class LogViewHolder extends RecyclerView.ViewHolder {
        TextView timeText;
        TextView detailText;
        public LogViewHolder(View view) {
            super(view);
            timeText = (TextView) view.findViewById(ResourceIds.tv_time);
            detailText = (TextView) view.findViewById(ResourceIds.tv_detail);
        }
    }

    public interface OnLogClickListener {
        public void onItemClick(TopUpBean bean);
    }
}
