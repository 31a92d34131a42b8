/*
 * Shows a history of property applications, each with a title, a time range, an address and a
 * status label, and forwards cancel and detail taps to a listener. The list comes from the
 * constructor or from setData and is held by reference. onCreateViewHolder inflates rows that
 * PropertyApplyViewHolder caches, and onBindViewHolder fills them. The status code picks the
 * label, the background drawable, and whether the cancel button shows.
 */
package app.adapter5;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talletor.fzjy.app.entity.PropertyOnlineApplyRecordBean;
import com.talletor.util.DateTimeUtils;

import app.picker.ViewUtils;
import app.res.LayoutRes;
import app.res.ResDrawable;
import app.res.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class PropertyApplyAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<PropertyOnlineApplyRecordBean> items = new ArrayList<PropertyOnlineApplyRecordBean>();
    private SparseBooleanArray checkedStates;
    private OnPropertyApplyClickListener listener;
    private boolean flag = false;

    /**
     * The raw List is stored unchecked, so its elements must be PropertyOnlineApplyRecordBean.
     */
    public PropertyApplyAdapter(Context context, List items, OnPropertyApplyClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        checkedStates = new SparseBooleanArray();

    }

    public interface OnPropertyApplyClickListener {
        void onClickListener(PropertyOnlineApplyRecordBean applyBean, Integer position);

        void onCandleClick(PropertyOnlineApplyRecordBean applyBean, Integer position);

    }

    /**
     * Replaces the list by reference; a null list yields zero rows.
     */
    public void setData(List<PropertyOnlineApplyRecordBean> data) {
        this.items = data;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        if (items == null)
            return 0;
        return items.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The holder is final because the click handlers read its position when tapped.
        final PropertyApplyViewHolder viewHolder = (PropertyApplyViewHolder) holder;
        final PropertyOnlineApplyRecordBean item = items.get(position);
        if (item.getTitle() != null) {
            viewHolder.titleText.setText(item.getTitle());
        }
        // Both times must be present. They are epoch millis, shown as dates.
        if (item.getStartTime() != null && item.getEndTime() != null) {
            // formatMillis takes the pattern first and then the time. The result reads "申请时间："
            // followed by start, then "至", then end, with no spaces between them.
            viewHolder.timeText.setText("申请时间：" + DateTimeUtils.formatMillis("yyyy-MM-dd HH:mm", item.getStartTime()) + "至" + DateTimeUtils.formatMillis("yyyy-MM-dd HH:mm", item.getEndTime()));
        }
        if (item.getPropertyName() != null) {
            viewHolder.locationText.setText("申请地址：" + item.getPropertyName());
        }
        //设置申请状态
        int itemStatus = item.getStatus();
        // The button is hidden first so only the pending branch turns it back on for a recycled
        // row.
        viewHolder.candleButton.setVisibility(View.GONE);
        // Every status below 4, including 0 and any negative value, counts as pending; it shows
        // the cancel button on the xz2 background.
        if (itemStatus < 4) {
            viewHolder.candleButton.setVisibility(View.VISIBLE);
            viewHolder.statusText.setText("申请中");
            viewHolder.statusBackground.setBackgroundResource(ResDrawable.xz2); //背景图

        } else if (itemStatus == 4) {
            viewHolder.statusText.setText("申请成功");
            viewHolder.statusBackground.setBackgroundResource(ResDrawable.xz1); //背景图

        } else if (itemStatus == 5) {
            viewHolder.statusText.setText("未通过审核");
            viewHolder.statusBackground.setBackgroundResource(ResDrawable.xz3); //背景图

        } else if (itemStatus == 8) {
            viewHolder.statusText.setText("已取消");
            viewHolder.statusBackground.setBackgroundResource(ResDrawable.xz3); //背景图

        } else {
            viewHolder.statusText.setText("申请成功");
            viewHolder.statusBackground.setBackgroundResource(ResDrawable.xz1); //背景图

        }

        //撤单
        viewHolder.candleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read from the holder when tapped, so it follows the row's
                    // current place rather than the one it was bound at.
                    listener.onCandleClick(item, viewHolder.getPosition());
                }
            }
        });

        viewHolder.detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // A detail tap takes its position from the holder in the same way as the
                    // cancel tap.
                    listener.onClickListener(item, viewHolder.getPosition());
                }
            }
        });


    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = ViewUtils.inflate(parent, LayoutRes.v_adapter_online_apply_his);
        return new PropertyApplyViewHolder(view);
    }

    /**
     * Caches the status, text, button and background views of one record row.
     */
    class PropertyApplyViewHolder extends RecyclerView.ViewHolder {
        private TextView statusText, dateTimeText, titleText, timeText, locationText, candleButton, detailButton;
        private LinearLayout statusBackground;

        protected PropertyApplyViewHolder(View itemView) {
            super(itemView);
            statusText = (TextView) itemView.findViewById(ResourceIds.tv_apply_status);
            dateTimeText = (TextView) itemView.findViewById(ResourceIds.tv_date_time);
            titleText = (TextView) itemView.findViewById(ResourceIds.tv_title);
            timeText = (TextView) itemView.findViewById(ResourceIds.tv_time);
            locationText = (TextView) itemView.findViewById(ResourceIds.apply_location);
            candleButton = (TextView) itemView.findViewById(ResourceIds.tv_candle);
            detailButton = (TextView) itemView.findViewById(ResourceIds.go_detail);
            statusBackground = itemView.findViewById(ResourceIds.bg_status);
        }
    }

}
