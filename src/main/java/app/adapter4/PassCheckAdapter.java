/*
 * Lists visitor requests that wait for a decision, binding each VisitorCheckBean to a
 * v_adapter_pass_check row with the visitor's name, start time and creation time. Each row has
 * pass and no-pass buttons whose taps go to the PassCheckListener with codes 1 and 2. Its detail
 * view reports code 3 but is hidden on every bind. The adapter holds the caller's list by
 * reference, so setItems swaps the whole list and redraws it.
 */
package app.adapter4;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.picker.ViewUtils;
import app.res.LayoutRes;
import app.res.ResourceIds;

import com.norrabex.bean.VisitorCheckBean;

import java.util.ArrayList;
import java.util.List;

public class PassCheckAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * The constructor replaces this initial empty list with whatever it receives, which may be
     * null; getItemCount then reports 0.
     */
    private List items = new ArrayList();
    private SparseBooleanArray checkedItems;
    private PassCheckListener listener;
    private boolean flag = false;

    public PassCheckAdapter(Context context, List items, PassCheckListener listener) {
        this.context = context;
        // The caller's list itself is stored, not a copy, so edits made through that reference
        // show up on the next bind or redraw.
        this.items = items;
        this.listener = listener;
        checkedItems = new SparseBooleanArray();
    }

    class PassCheckViewHolder extends RecyclerView.ViewHolder {

        private TextView statusView;
        private TextView dateView;//年时间
        private TextView nameView;//姓名
        private TextView timeView;//来人时间
        private TextView detailView;  //详情
        private TextView noPassView;  //不通过
        private TextView passView;  //通过

        protected PassCheckViewHolder(View itemView) {
            super(itemView);
            statusView = (TextView) itemView.findViewById(ResourceIds.tv_check_status);
            dateView = (TextView) itemView.findViewById(ResourceIds.tv_date_time);
            nameView = (TextView) itemView.findViewById(ResourceIds.visitor_name);
            timeView = (TextView) itemView.findViewById(ResourceIds.visitor_time);
            detailView = (TextView) itemView.findViewById(ResourceIds.tv_detail);
            noPassView = (TextView) itemView.findViewById(ResourceIds.tv_no_pass);
            passView = (TextView) itemView.findViewById(ResourceIds.tv_pass);
        }


    }

    /**
     * Null is accepted, and after notifyDataSetChanged the list shows no rows.
     */
    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final PassCheckViewHolder passHolder = (PassCheckViewHolder) holder;
        // Guards against binding after items was set to null.
        if(items==null){
            return;
        }
        final VisitorCheckBean bean = (VisitorCheckBean) items.get(position);
        // Each field is set when it is non-null. A null value clears the text, so a recycled
        // holder does not keep what it showed for an earlier row.
        if(bean.getName()!=null) {
            passHolder.nameView.setText("来访人：" + bean.getName());
        } else {
            passHolder.nameView.setText("");
        }
        if(bean.getStarttime()!=null){
            passHolder.timeView.setText("来访时间："+bean.getStarttime());
        } else {
            passHolder.timeView.setText("");
        }
        if(bean.getCreatetime()!=null){
            passHolder.dateView.setText(bean.getCreatetime());
        } else {
            passHolder.dateView.setText("");
        }

        // Listeners are set again on each bind, so each closure captures the bean for the current
        // position and not one from a recycled holder's earlier row.
        passHolder.passView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Code 1 reports the pass button, 2 the no-pass button and 3 the detail view.
                    listener.onClickListener(bean, 1);
                }
            }
        });
        passHolder.noPassView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClickListener(bean, 2);
                }
            }
        });
        // Hidden on every bind; while it stays hidden, the code 3 callback below receives no taps.
        passHolder.detailView.setVisibility(View.GONE);
        passHolder.detailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClickListener(bean, 3);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PassCheckViewHolder(
                ViewUtils.inflate(parent, LayoutRes.v_adapter_pass_check));
    }

    /**
     * The second argument carries the action code 1, 2 or 3, not a position.
     */
    public interface PassCheckListener {
        void onClickListener(VisitorCheckBean bean, Integer type);
    }


}
