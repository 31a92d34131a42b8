/*
 * Displays door-opening records (OpenDoorInfoParams) in RecyclerView rows giving nickname, open
 * date, door name and open type as plain text. The list is held by reference; setData swaps it and
 * requests a full rebind. Each bind writes all four text views, so every row reflects only its own
 * record.
 */
package door.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talletor.fzjy.app.comunication.bean.OpenDoorInfoParams;

import app.res.LayoutRes;
import app.res.ResourceIds;
import app.picker.ViewUtils;
import app.holder.BaseHolder;

import java.util.List;

public class OpenDoorHistoryAdapter extends RecyclerView.Adapter {
    private Context context;
    private List items;
    private HistoryClickListener listener;

    /**
     * items may be null; getItemCount then reports zero until setData supplies a list.
     */
    public OpenDoorHistoryAdapter(Context context, List items, HistoryClickListener listener) {
        this.context=context;
        this.items=items;
        this.listener=listener;
    }
    //历史记录更新
    public void setData(List items) {
        this.items=items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows.
        return items==null ?0:items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row uses the history layout v_adapter_door_open_his, whose views the holder looks
        // up once per created view.
        View view = ViewUtils.inflate(parent, LayoutRes.v_adapter_door_open_his);
        return new OpenDoorHistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        OpenDoorHistoryViewHolder viewHolder = (OpenDoorHistoryViewHolder) holder;
        // Each element must be an OpenDoorInfoParams; otherwise this cast fails at bind time.
        final OpenDoorInfoParams bean= (OpenDoorInfoParams) items.get(position);
        // A null field clears that view, so a reused row shows no text from a previous item.
        if (bean.getNickname()!=null){
            viewHolder.nameView.setText(bean.getNickname());
        }else{
            viewHolder.nameView.setText("");
        }
        if(bean.getOpendate()!=null){
            viewHolder.timeView.setText(bean.getOpendate());
        }else{
            viewHolder.timeView.setText("");
        }
        if(bean.getDoorname()!=null){
            viewHolder.propertyView.setText(bean.getDoorname());
        }else{
            viewHolder.propertyView.setText("");
        }
        if (bean.getType()!=null){
            // The type value is shown exactly as stored, with no mapping to another label.
            viewHolder.openTypeView.setText(bean.getType());
        }else{
            viewHolder.openTypeView.setText("");
        }
    }

    /**
     * Caches the row's view lookups so binding does not search the view hierarchy on every bind.
     */
    protected class OpenDoorHistoryViewHolder extends BaseHolder {
        private ImageView iconView;
        private TextView nameView;
        private TextView timeView;
        private TextView propertyView;
        private TextView openTypeView;

        protected OpenDoorHistoryViewHolder(final View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(ResourceIds.tv_name);
            iconView = (ImageView) itemView.findViewById(ResourceIds.iv_item);
            timeView = (TextView) itemView.findViewById(ResourceIds.tv_time);
            propertyView = (TextView) itemView.findViewById(ResourceIds.tv_property);
            openTypeView = (TextView) itemView.findViewById(ResourceIds.tv_open_type);
        }
    }

    //item点击事件接口
    public interface HistoryClickListener {
        void onClickListener(OpenDoorInfoParams bean, Integer position);
    }
}
