package phone.ui;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.picker.ViewUtils;
import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;

import com.talletor.fzjy.app.comunication.bean.HistoryBean;
import com.talletor.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows come from a private copy of the data. Selection holds item objects and is matched with
 * equals.
 */
public class CallHistoryAdapter extends RecyclerView.Adapter {
    private OnItemLongClickListener longClickListener;
    private List<HistoryBean.CallParams> items;
    private OnItemClickListener clickListener;
    private Context context;
    private List<HistoryBean.CallParams> selectedItems;
    private boolean editMode;
    private Boolean checkBoxVisible;
    private SparseBooleanArray checkedStates;


    /**
     * Copies data, so later changes to the caller's list are not seen. A null list gives no rows.
     */
    public CallHistoryAdapter(Context context, List data, OnItemClickListener listener) {
        this.items = new ArrayList<>();
        this.selectedItems = new ArrayList<>();
        this.editMode = false;
        this.checkBoxVisible = false;
        this.context = context;
        this.items.clear();
        if (data != null) {
            this.items.addAll(data);
        }
        this.clickListener = listener;
        checkedStates = new SparseBooleanArray();
    }

    public void selectAll() {
        // This is a copy, so ticking boxes never changes items.
        selectedItems = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    public List<HistoryBean.CallParams> getSelectedItems() {
        return selectedItems;
    }

    public void clearSelection() {
        // Sets null, not empty. getSelectedItems then returns null, and checkbox changes are
        // ignored until selectAll runs.
        selectedItems = null;
        notifyDataSetChanged();
    }

    /**
     * Copies the list. Passing null clears all rows.
     */
    public void setItems(List<HistoryBean.CallParams> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void setLongClickListener(OnItemLongClickListener listener) {
        this.longClickListener = listener;
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        } else {
            return items.size();
        }
    }

    /**
     * Must not be null, because onBindViewHolder unboxes it.
     */
    public void setCheckBoxVisible(Boolean visible) {
        this.checkBoxVisible = visible;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        CallViewHolder viewHolder = (CallViewHolder) holder;
        // 给ViewHolder设置元素
        HistoryBean.CallParams m = items.get(position);

        int roomType = m.getType();

        // No image request is made when the url is null.
        if (m.getUrl() != null) {
            ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(context).load(m.getUrl()).placeholder(MipmapIds.ic_launcher)).into(viewHolder.avatarView);
        }

        // A null or empty nickname shows the id alone. Otherwise the row shows "nickname  (id)".
        if (m.getNickname() == null || m.getNickname().equals("")) {
            viewHolder.nameText.setText(m.getTheguy());
        } else {
            viewHolder.nameText.setText(m.getNickname() + "  (" + m.getTheguy() + ")");
        }
        String content = "";
        // Types 1 to 6 each map to a fixed label. Any other type leaves the text empty.
        if (roomType == 1) {
            content = "  [\u8bed\u97f3\u547c\u51fa]";
        } else if (roomType == 2) {
            content = "  [\u89c6\u9891\u547c\u51fa]";
        } else if (roomType == 3) {
            content = "  [\u8bed\u97f3\u547c\u5165]";
        } else if (roomType == 4) {
            content = "  [\u89c6\u9891\u547c\u5165]";
        }else if (roomType == 5) {
            content = "  [\u5bf9\u8bb2\u547c\u5165]";
        }else if (roomType == 6) {
            content = "  [\u5bf9\u8bb2\u547c\u51fa]";
        }

        viewHolder.contentText.setText(content);
        viewHolder.timeText.setText(m.getCalldate());
        // Any nonzero redpoint shows the badge, with empty text.
        if(m.getRedpoint()==0){//read
            viewHolder.unreadText.setVisibility(View.GONE);
        }else{
            viewHolder.unreadText.setVisibility(View.VISIBLE);
            viewHolder.unreadText.setText("");
        }

        if (checkBoxVisible) {
            viewHolder.checkContainer.setVisibility(View.VISIBLE);
        } else {
            viewHolder.checkContainer.setVisibility(View.GONE);
        }

        // 复用的ViewHolder先解除旧的监听
        viewHolder.checkBox.setOnCheckedChangeListener(null);
        // Must run after the listener is cleared, or the previous row's listener would add or
        // remove its item. Resetting first stops a recycled row from keeping an old tick.
        viewHolder.checkBox.setChecked(false);
        if (selectedItems != null && selectedItems.contains(m)) {
            viewHolder.checkBox.setChecked(true);
        }

        viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Changes are recorded only while selectedItems is not null.
                if (selectedItems != null) {
                    if (viewHolder.checkBox.isChecked()) {
                        selectedItems.add(m);
                    }else{
                        selectedItems.remove(m);
                    }
                }
            }
        });

        // 设置item的长按事件
        viewHolder.parentLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener != null) {
                    // The position is the one captured when the row was bound.
                    longClickListener.onLongClickListener(m, position);
                }
                // Returns true to consume the long press.
                return true;
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 加载布局
        View v = ViewUtils.inflate(parent, LayoutRes.v_adapter_phone_his);
        // 创建ViewHolder
        return new CallViewHolder(v);
    }

    public interface OnItemClickListener {
        void onClickListener(HistoryBean.CallParams contact, Integer position);
    }

    public interface OnItemLongClickListener {
        void onLongClickListener(HistoryBean.CallParams contact, Integer position);
    }

    class CallViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private TextView unreadText;
        private TextView contentText;
        private TextView timeText;
        private ImageView stateIcon;
        private CircleImageView avatarView;
        private CheckBox checkBox;
        private RelativeLayout parentLayout;
        private RelativeLayout checkContainer;

        protected CallViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(ResourceIds.tv_name);
            unreadText = (TextView) itemView.findViewById(ResourceIds.tv_unread);
            contentText = (TextView) itemView.findViewById(ResourceIds.tv_content);
            timeText = (TextView) itemView.findViewById(ResourceIds.tv_time);
            stateIcon = (ImageView) itemView.findViewById(ResourceIds.msg_state);
            avatarView = (CircleImageView) itemView.findViewById(ResourceIds.iv_avatar);
            checkContainer = (RelativeLayout) itemView.findViewById(ResourceIds.re_check);
            checkBox = (CheckBox) itemView.findViewById(ResourceIds.cb_select);
            parentLayout = (RelativeLayout) itemView.findViewById(ResourceIds.re_parent);
        }
    }
}
