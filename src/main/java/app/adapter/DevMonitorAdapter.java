/*
 * Binds a list of IbmsDeviceVO records into device-monitor rows for a RecyclerView. The caller
 * passes the list in the constructor or in setData, and the adapter keeps that same list object.
 * For each row, onBindViewHolder shows or hides the alarm area, sets the location and the
 * run-state label, and attaches a click handler. The click handler records the row's holder as
 * selectedHolder and reports the row's position and record to the listener. The holder inner class
 * looks up its child views once, when the layout is inflated.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.admin.bean.IbmsDeviceVO;

import app.res.ColorResources;
import app.res.LayoutRes;
import app.res.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class DevMonitorAdapter extends RecyclerView.Adapter {
    private String defaultValue = "0";
    private int colorOrange = 0;
    private int colorBlack = 0;
    private int colorGray = 0;
    private Context context;
    /**
     * Raw list whose elements are cast to IbmsDeviceVO during binding; setData swaps in a new list
     * by reference.
     */
    private List devices;
    private OnDetailClickListener listener;
    /**
     * Holder of the last selected row: row 0's holder on each bind of position 0, then whichever
     * row was last clicked.
     */
    private DevMonitorViewHolder selectedHolder;

    public interface OnDetailClickListener {
        void onDetailClick(int i, IbmsDeviceVO ibmsDeviceVO);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so nothing is bound until a list is supplied.
        if (this.devices == null) {
            return 0;
        }
        return this.devices.size();
    }

    public DevMonitorAdapter(Context context, List devices, OnDetailClickListener listener) {
        new ArrayList();
        this.context = context;
        this.listener = listener;
        this.devices = devices;
        // Colours are resolved once through the context's resources, so the context must be
        // non-null here.
        this.colorOrange = context.getResources().getColor(ColorResources.a1_orange_color);
        this.colorBlack = this.context.getResources().getColor(ColorResources.black);
        this.colorGray = this.context.getResources().getColor(ColorResources.upgrade_gray);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates DevMonitorViewHolder.
        final DevMonitorViewHolder viewHolder = (DevMonitorViewHolder) holder;
        IbmsDeviceVO bean = (IbmsDeviceVO) this.devices.get(position);
        // Alarm state 0 hides the alarm area and any other value shows it; both branches set
        // visibility, so a recycled row never keeps the previous row's setting. A null alarm state
        // throws on unboxing.
        if (bean.getAlarmState().byteValue() == 0) {
            viewHolder.lyLayout1.setVisibility(View.GONE);
        } else {
            viewHolder.lyLayout1.setVisibility(View.VISIBLE);
        }
        // When the location is null, the text view is left as it was.
        if (bean.getLocation() != null) {
            viewHolder.tvLocation.setText(bean.getLocation());
        }
        // State 0 shows "停止"; every other value shows "启动".
        if (bean.getState().byteValue() == 0) {
            viewHolder.tvWork.setText("停止");
        } else {
            viewHolder.tvWork.setText("启动");
        }
        // The first row starts out as the selected one
        if (position == 0) {
            this.selectedHolder = viewHolder;
        }
        // A new handler is attached on every bind and captures this row's position and record. The
        // listener is called without a null check, so the adapter needs a non-null listener.
        viewHolder.lyItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (DevMonitorAdapter.this.selectedHolder != viewHolder) {
                    DevMonitorAdapter.this.selectedHolder = viewHolder;
                }
                listener.onDetailClick(position, bean);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View v1 = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.adapter_dev_monitor_item, parent, false);
        return new DevMonitorViewHolder(v1);
    }

    public void setData(List devices) {
        this.devices = devices;
        notifyDataSetChanged();
    }

    private class DevMonitorViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout lyLayout1;
        private RelativeLayout lyItem;
        private ImageView ivWifi;
        private ImageView ivWork;
        private TextView tvDevNum;
        private TextView tvLocation;
        private TextView tvOnlineStatus;
        private TextView tvTemp;
        private TextView tvWork;

        public DevMonitorViewHolder(View itemView) {
            super(itemView);
            this.tvDevNum = (TextView) itemView.findViewById(ResourceIds.tv_dev_num);
            this.lyLayout1 = (LinearLayout) itemView.findViewById(ResourceIds.ly_1_1);
            this.ivWifi = (ImageView) itemView.findViewById(ResourceIds.iv_wifi);
            this.ivWork = (ImageView) itemView.findViewById(ResourceIds.iv_work);
            this.tvOnlineStatus = (TextView) itemView.findViewById(ResourceIds.tv_online_status);
            this.tvLocation = (TextView) itemView.findViewById(ResourceIds.tv_location);
            this.tvTemp = (TextView) itemView.findViewById(ResourceIds.tv_temp);
            this.tvWork = (TextView) itemView.findViewById(ResourceIds.tv_work);
            this.lyItem = (RelativeLayout) itemView.findViewById(ResourceIds.ly_item);
        }
    }
}
