/*
 * Shows pass records in a RecyclerView, one v_adapter_my_pass row per AllPassParams entry. The
 * adapter keeps its own copy of the rows, which the constructor fills and setItems replaces.
 * onBindViewHolder turns each record into name, time, date and status text. The adapter-wide
 * passType picks the visitor or visited-person wording, and a record's own passtype can override
 * it. A tap on a row's detail view goes to the PassClickListener with the record and its position.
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

import com.talletor.fzjy.app.comunication.bean.AllPassBean;

import java.util.ArrayList;
import java.util.List;

public class MyPassAdapter extends RecyclerView.Adapter {
    private Context context;
    private Integer passType;
    /**
     * The constructor and setItems copy the caller's entries into this list, so later changes to
     * the caller's list do not reach the adapter until setItems is called again.
     */
    private List items = new ArrayList();
    private SparseBooleanArray checkedItems;
    private PassClickListener listener;
    private boolean flag = false;

    public MyPassAdapter(Context context, List items, Integer passType, PassClickListener listener) {
        this.context = context;
        this.passType = passType;
        this.items.clear();
        // A null items list leaves the adapter empty instead of failing.
        if (items != null)
            this.items.addAll(items);
        this.listener = listener;
        checkedItems = new SparseBooleanArray();
    }

    class MyPassViewHolder extends RecyclerView.ViewHolder {

        private TextView statusView;//0未使用  1已使用   2已撤回  3已过期
        private TextView dateView;//年时间
        private TextView nameView;//姓名
        private TextView timeView;//来人时间
        private TextView detailView;  //详情
        private TextView candleView;  //撤销

        protected MyPassViewHolder(View itemView) {
            super(itemView);
            statusView = (TextView) itemView.findViewById(ResourceIds.tv_check_status);
            dateView = (TextView) itemView.findViewById(ResourceIds.tv_date_time);
            nameView = (TextView) itemView.findViewById(ResourceIds.visitor_name);
            timeView = (TextView) itemView.findViewById(ResourceIds.visitor_time);
            detailView = (TextView) itemView.findViewById(ResourceIds.tv_detail);
            candleView = (TextView) itemView.findViewById(ResourceIds.tv_candle);
        }
    }

    public void setItems(List items) {
        // Clearing before copying means a null argument empties the list, and the redraw then
        // shows no rows.
        this.items.clear();
        if (items != null)
            this.items.addAll(items);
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
        final MyPassViewHolder passHolder = (MyPassViewHolder) holder;
        final AllPassBean.AllPassParams pass = (AllPassBean.AllPassParams) items.get(position);
        // Holders are recycled, so this is reset on every bind; without it, a row that once showed
        // the cancel view would keep showing it.
        passHolder.candleView.setVisibility(View.GONE);

        // passType 0 uses the visitor wording, and any other value uses the visited-person
        // wording.
        if (passType == 0) {
            passHolder.nameView.setText("来访人:" + pass.getDisplayname());
            passHolder.timeView.setText("来访时间:" + pass.getStarttime() + " - " + pass.getEndtime());
        } else {
            passHolder.nameView.setText("被访人:" + pass.getDisplayname());
            passHolder.timeView.setText("被访时间:" + pass.getStarttime() + " - " + pass.getEndtime());

        }
        // This runs after the branch above and overwrites both lines, so a record with passtype 1
        // shows the own-pass wording whatever passType the adapter has.
        if (pass.getPasstype() == 1) {
            passHolder.nameView.setText("我的通行证" + pass.getDisplayname());
            passHolder.timeView.setText("有效时间:" + pass.getStarttime() + " - " + pass.getEndtime());

        }

        passHolder.dateView.setText(pass.getStarttime());

        // Only statuses 0 to 3 set a label; any other value leaves the text the recycled holder
        // showed before.
        if (pass.getStatus() == 0) {
            passHolder.statusView.setText("未使用");
        } else if (pass.getStatus() == 1) {
            passHolder.statusView.setText("已使用");
        } else if (pass.getStatus() == 2) {
            passHolder.statusView.setText("已撤回");
        } else if (pass.getStatus() == 3) {
            passHolder.statusView.setText("已过期");
        }
        // The cancel view comes back only for an unused record (status 0) of passtype 2.
        if (pass.getStatus() == 0 && pass.getPasstype() == 2) {
            passHolder.candleView.setVisibility(View.VISIBLE);
        }
        passHolder.detailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The row position is passed as the Integer second argument.
                    listener.onClickListener(pass, position);
                }
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyPassViewHolder(
                ViewUtils.inflate(parent, LayoutRes.v_adapter_my_pass));
    }

    public interface PassClickListener {
        void onClickListener(AllPassBean.AllPassParams bean, Integer type);
    }


}
