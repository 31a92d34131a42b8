/*
 * Shows recorded clips as list or grid items with start time, duration and a cover image, working
 * from a private copy of the caller's list. setData replaces that copy. onBindViewHolder fills
 * each row, and for cloud clips it loads the cover through a picture URL built from the device
 * serial's verify code. A tap marks the row selected, refreshes the old and new rows, and passes
 * the clip and a ClickedListItem to the listener. deviceSerial and recordType are read at bind and
 * tap time, so set them before either happens. The nested decoration spaces grid cells evenly.
 */
package com.videogo.ui.playback.querylist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.videogo.openapi.bean.EZAlarmInfo;
import com.videogo.openapi.bean.resp.CloudPartInfoFile;
import com.videogo.ui.playback.RemoteListUtil;
import com.videogo.ui.playback.bean.ClickedListItem;
import com.videogo.util.DataManager;
import com.videogo.util.EZUtils;
import com.videogo.util.Utils;

import app.res.DrawableIds;
import app.res.LayoutRes;
import app.res.ResourceIds;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RecordRecyclerAdapter extends RecyclerView.Adapter<RecordRecyclerAdapter.ViewHolder> {

    private final Context context;
    private final List<CloudPartInfoFile> dataList = new ArrayList<>(); // 内部维护自己的数据源
    private OnRecordItemClickListener listener;
    private int recordType;
    private String deviceSerial;
    /**
     * -1 means no row is selected; any index outside the list is stored but triggers no refresh.
     */
    private int selectedPosition = -1;

    public interface OnRecordItemClickListener {
        void onRecordItemClick(CloudPartInfoFile onClickOneRecord, ClickedListItem clickedLitem);
    }

    public RecordRecyclerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Entries are copied, so later changes to the caller's list are not seen until setData runs
     * again; null just empties the list. selectedPosition is not reset, so it keeps marking the
     * same index in the new data.
     */
    public void setData(List<CloudPartInfoFile> newData) {
        dataList.clear();
        if (newData != null) {
            dataList.addAll(newData);
        }
        notifyDataSetChanged();
    }
    
    /**
     * Returns the internal list itself, so changes made through it skip the adapter's change
     * notifications.
     */
    public List<CloudPartInfoFile> getData() {
        return dataList;
    }

    public void setOnRecordItemClickListener(OnRecordItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Both rows are rebound so only the new one shows as selected; moving from 2 to 5 refreshes
     * rows 2 and 5.
     */
    public void setSelectedPosition(int position) {
        int oldPosition = selectedPosition;
        selectedPosition = position;
        if (oldPosition >= 0 && oldPosition < dataList.size()) {
            notifyItemChanged(oldPosition);
        }
        if (selectedPosition >= 0 && selectedPosition < dataList.size()) {
            notifyItemChanged(selectedPosition);
        }
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutRes.item_record, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final CloudPartInfoFile oneRecordFile = dataList.get(position);

        // Only the hour and minute of the start time appear in the row, alongside the duration
        // text.
        Calendar startTime = Utils.convert14Calender(oneRecordFile.getStartTime());
        holder.tvTime.setText(formatTime(startTime));
        holder.tvDuration.setText(RemoteListUtil.convToUIDuration(oneRecordFile));
        
        Bitmap bitmap = oneRecordFile.getBitmap();
        if (bitmap != null) {
            holder.ivCover.setImageBitmap(bitmap);
        } else {
            // The placeholder is set before the load call, so a recycled view does not keep the
            // previous clip's cover.
            if (oneRecordFile.isCloud() && !TextUtils.isEmpty(oneRecordFile.getPicUrl())) {
                holder.ivCover.setImageResource(DrawableIds.playback_cover2);
                // The picture URL combines the clip's pic URL, its checksum and the verify code
                // for the adapter's deviceSerial.
                String verify = DataManager.getInstance().getDeviceSerialVerifyCode(this.deviceSerial);
                String picUrl = RemoteListUtil.getCloudListItemPicUrl(oneRecordFile.getPicUrl(), oneRecordFile.getKeyCheckSum(), verify);
                
                EZAlarmInfo alarmInfo = new EZAlarmInfo();
                alarmInfo.setDeviceSerial(this.deviceSerial);
                alarmInfo.setAlarmPicUrl(picUrl);
                alarmInfo.setCrypt(1);
                EZUtils.loadImage(context, holder.ivCover, alarmInfo, null);
            } else {
                holder.ivCover.setImageResource(DrawableIds.playback_cover2);
            }
        }
        
        // Set on every bind, so a recycled view never keeps a stale selected state from another
        // row.
        holder.ivCover.setSelected(position == selectedPosition);

        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time, not captured at bind time, because rows can move
            // without being rebound; NO_POSITION taps are ignored.
            int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition != RecyclerView.NO_POSITION) {
                CloudPartInfoFile currentFile = dataList.get(adapterPosition);
                // Combines the file's own position field, the current recordType, the clip's start
                // and end millis, and the row index.
                ClickedListItem clickedItem = new ClickedListItem(currentFile.getPosition(), recordType,
                        currentFile.getStartMillis(), currentFile.getEndMillis(), adapterPosition);
                clickedItem.setFileSize(currentFile.getFileSize());
                // Selection is updated before the listener runs, so the listener already sees the
                // new selection.
                setSelectedPosition(adapterPosition);
                if (listener != null) {
                    listener.onRecordItemClick(currentFile, clickedItem);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Zero-padded 24-hour clock; for example, 7:05 pm becomes "19:05".
     */
    private String formatTime(Calendar calendar) {
        return String.format("%02d:%02d", calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCover;
        TextView tvTime;
        TextView tvDuration;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(ResourceIds.iv_cover);
            tvTime = itemView.findViewById(ResourceIds.tv_time);
            tvDuration = itemView.findViewById(ResourceIds.tv_duration);
        }
    }

    public static class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
        private final int spanCount;
        private final int spacing;

        public GridSpacingItemDecoration(int spanCount, int spacing) {
            this.spanCount = spanCount;
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            int column = position % spanCount;

            // Integer math makes every column gap and both outer edges equal to spacing; with 3
            // columns and spacing 12, columns get left/right 12/4, 8/8 and 4/12.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;

            // Only the first row gets top spacing, and every item gets bottom spacing, so rows are
            // one spacing apart.
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        }
    }
}
