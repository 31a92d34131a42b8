/*
 * Shows a history of facility applications, each with a theme, booked time ranges, an address and
 * a status label, and forwards cancel and detail taps to a listener. The list comes from the
 * constructor or from setData and is held by reference. onCreateViewHolder inflates rows that
 * ApplyViewHolder caches, and onBindViewHolder resets and refills the fields on each bind. The
 * status code picks the label, the background drawable, and whether the cancel button shows.
 */
package app.adapter5;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talletor.util.DateTimeUtils;
import com.norrabex.bean.FacilityApplyHisBean;

import app.picker.ViewUtils;
import app.res.LayoutRes;
import app.res.ResDrawable;
import app.res.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class FacilityApplyAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<FacilityApplyHisBean> items = new ArrayList<FacilityApplyHisBean>();
    private SparseBooleanArray checkedStates;
    private OnApplyClickListener listener;
    private boolean flag = false;

    /**
     * The raw List is stored unchecked, so its elements must be FacilityApplyHisBean.
     */
    public FacilityApplyAdapter(Context context, List items, OnApplyClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        checkedStates = new SparseBooleanArray();

    }

    /**
     * Both callbacks receive the item and the position at which it was bound.
     */
    public interface OnApplyClickListener {
        void onClickListener(FacilityApplyHisBean applyHisBean, Integer position);

        void onCandleClick(FacilityApplyHisBean applyHisBean, Integer position);

    }

    /**
     * Replaces the list by reference; a null list yields zero rows.
     */
    public void setData(List<FacilityApplyHisBean> data) {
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
        ApplyViewHolder viewHolder = (ApplyViewHolder) holder;
        // The cast holds because onCreateViewHolder only creates ApplyViewHolder instances.
        final FacilityApplyHisBean item = items.get(position);
        // Title, time and address are cleared first and set only when present. A missing value
        // leaves the field empty.
        viewHolder.titleText.setText("");
        viewHolder.timeText.setText("");
        viewHolder.locationText.setText("");
        if (item.getTheme() != null) {
            viewHolder.titleText.setText(item.getTheme());
        }
        if (item.getRoomDetails() != null) {
            // Joins every room detail into one string, and each range adds a leading space. Two
            // details give " s1 至 e1 s2 至 e2", where s and e are the formatted start and end
            // times. An empty list still writes the label with an empty time part.
            String timeStr = "";
            for (FacilityApplyHisBean.RoomDetail roomDetail : item.getRoomDetails()) {
                timeStr = timeStr + " " + DateTimeUtils.formatTimestamp(roomDetail.getStartTime(), "yyyy-MM-dd HH:mm:ss") + " 至 " + DateTimeUtils.formatTimestamp(roomDetail.getEndTime(), "yyyy-MM-dd HH:mm:ss");
            }
            viewHolder.timeText.setText("申请时间：" + timeStr);
        }
        if (item.getCompany() != null) {
            viewHolder.locationText.setText("申请地址：" + item.getCompany());
        }
        //设置申请状态
        int itemStatus = item.getStatus();
        // The button is hidden first so only the branch that wants it turns it back on; otherwise
        // a recycled row could keep a visible cancel button.
        viewHolder.candleButton.setVisibility(View.GONE);
        // Any negative status counts as pending and is the only case that shows the cancel button.
        // For example, -1 gets the xz2 background.
        if (itemStatus < 0) {
            viewHolder.candleButton.setVisibility(View.VISIBLE);
            viewHolder.statusText.setText("申请中");
            viewHolder.statusBackground.setBackgroundResource(ResDrawable.xz2); //背景图

        } else if (itemStatus == 1) {
            viewHolder.statusText.setText("待审核");
            viewHolder.statusBackground.setBackgroundResource(ResDrawable.xz1); //背景图

        } else if (itemStatus == 2) {
            viewHolder.statusText.setText("申请成功");
            viewHolder.statusBackground.setBackgroundResource(ResDrawable.xz3); //背景图

        } else if (itemStatus == 3) {
            viewHolder.statusText.setText("已结束");
            viewHolder.statusBackground.setBackgroundResource(ResDrawable.xz3); //背景图

        } else if (itemStatus == 4) {
            viewHolder.statusText.setText("已取消");
            viewHolder.statusBackground.setBackgroundResource(ResDrawable.xz3); //背景图

        } else if (itemStatus == 5) {
            viewHolder.statusText.setText("已过期");
            viewHolder.statusBackground.setBackgroundResource(ResDrawable.xz3); //背景图

        } else if (itemStatus == 6) {
            viewHolder.statusText.setText("使用中");
            viewHolder.statusBackground.setBackgroundResource(ResDrawable.xz3); //背景图

        } else if (itemStatus == 7) {
            viewHolder.statusText.setText("已使用");
            viewHolder.statusBackground.setBackgroundResource(ResDrawable.xz3); //背景图

        } else {
            viewHolder.statusText.setText("审核不通过");
            viewHolder.statusBackground.setBackgroundResource(ResDrawable.xz1); //背景图

        }

        //撤单
        viewHolder.candleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener the tap does nothing.
                if (listener != null) {
                    listener.onCandleClick(item, position);
                }


            }
        });

        // A detail tap reports the same item and bound position as the cancel tap.
        viewHolder.detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickListener(item, position);
                }
            }
        });


    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = ViewUtils.inflate(parent, LayoutRes.v_adapter_online_apply_facility_his);
        return new ApplyViewHolder(view);
    }

    /**
     * Caches the status, text, button and background views of one history row.
     */
    class ApplyViewHolder extends RecyclerView.ViewHolder {
        private TextView statusText, dateTimeText, titleText, timeText, locationText, candleButton, detailButton;
        private LinearLayout statusBackground;

        protected ApplyViewHolder(View itemView) {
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
