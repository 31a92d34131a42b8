/*
 * Shows alarm messages as three stacked lines per row: emegtype, con_v, and date_v joined to
 * time_v by a space. setData replaces the whole list, and rows are bound straight from the beans
 * without conversion.
 */
package app.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talletor.fzjy.app.comunication.bean.HwMsgBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The alarm notices: kind of alarm, its text, and its date and time.
 */
public class HwMsgAdapter extends RecyclerView.Adapter<HwMsgAdapter.MsgHolder> {

    private final Context context;
    /**
     * Starts empty so binding works before data arrives; setData may later store null, which
     * getItemCount reads as zero rows.
     */
    private List<HwMsgBean> data = new ArrayList<>();

    public HwMsgAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<HwMsgBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public MsgHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(pad, pad, pad, pad);
        // Full-width RecyclerView.LayoutParams, so each alarm spans the list.
        box.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView type = new TextView(context);
        TextView content = new TextView(context);
        TextView time = new TextView(context);
        box.addView(type);
        box.addView(content);
        box.addView(time);
        // The holder keeps the three lines, so binding does no view lookups.
        return new MsgHolder(box, type, content, time);
    }

    @Override
    public void onBindViewHolder(MsgHolder holder, int position) {
        HwMsgBean bean = data.get(position);
        holder.typeText.setText(bean.getEmegtype());
        holder.contentText.setText(bean.getCon_v());
        // Plain string concatenation, so a missing part prints as "null"; for example, a null
        // time_v gives the date followed by " null".
        holder.timeText.setText(bean.getDate_v() + " " + bean.getTime_v());
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    static class MsgHolder extends RecyclerView.ViewHolder {
        final TextView typeText;
        final TextView contentText;
        final TextView timeText;

        MsgHolder(View itemView, TextView typeText, TextView contentText, TextView timeText) {
            super(itemView);
            this.typeText = typeText;
            this.contentText = contentText;
            this.timeText = timeText;
        }
    }
}
