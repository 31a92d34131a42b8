/*
 * Lists the devices of one plan whose abnormal flag is 1, one row each. The constructor filters
 * the plan's device list once into abnormalItems and keeps the plan, and nothing later replaces
 * that list. Each bind fills a row from the plan's xqName and name plus the device's name and
 * ticks its check box. A row tap hands the position and the device to the listener.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutRes;
import app.res.ResourceIds;

import com.admin.bean.DevicePlanDetailsVO;
import com.admin.bean.DevicePlanDetailsVO.DeviceOpeVO;

import java.util.ArrayList;
import java.util.List;

public class AbnormalDeviceAdapter extends RecyclerView.Adapter {
    private List abnormalItems;
    private Context context;
    private OnAbnormalClickListener listener;
    private DevicePlanDetailsVO plan;
    private String placeholder;

    /**
     * The plan and its getDeviceOpeVOS() list must be non-null, since the for-each loop walks the
     * list directly. An empty list gives an adapter with zero rows.
     */
    public AbnormalDeviceAdapter(Context context, DevicePlanDetailsVO devicePlanDetailsVO, OnAbnormalClickListener listener) {
        this.placeholder = "0";
        this.abnormalItems = new ArrayList();
        this.context = context;
        // Only devices flagged as abnormal (abnormal == 1) are listed.
        for (DeviceOpeVO deviceOpeVO : devicePlanDetailsVO.getDeviceOpeVOS()) {
            // The null check must come before intValue(), which would throw on a null Integer.
            // Devices with a null flag are left out, like those with 0 or 2.
            if (deviceOpeVO.getAbnormal() != null && deviceOpeVO.getAbnormal().intValue() == 1) {
                this.abnormalItems.add(deviceOpeVO);
            }
        }
        this.plan = devicePlanDetailsVO;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.abnormalItems == null ? 0 : this.abnormalItems.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        DeviceOpeViewHolder deviceOpeViewHolder = (DeviceOpeViewHolder) holder;
        final DeviceOpeVO deviceOpeVO = (DeviceOpeVO) this.abnormalItems.get(position);
        // The same plan fields go into every row. A null field skips the setText, so the view
        // keeps whatever text it already holds.
        if (this.plan.getXqName() != null) {
            DeviceOpeViewHolder.getNameView(deviceOpeViewHolder).setText(this.plan.getXqName());
        }
        if (this.plan.getName() != null) {
            // The plan name is written into the view held as sexText, and the next step writes the
            // device name into phoneText.
            DeviceOpeViewHolder.getSexView(deviceOpeViewHolder).setText(this.plan.getName());
        }
        if (deviceOpeVO.getName() != null) {
            DeviceOpeViewHolder.getPhoneView(deviceOpeViewHolder).setText(deviceOpeVO.getName());
        }
        // Every listed device is abnormal, so the box is always shown checked.
        DeviceOpeViewHolder.getCheckBox(deviceOpeViewHolder).setChecked(true);
        deviceOpeViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured at bind time. A new listener is set on each bind,
                // so it matches the row's current device.
                listener.onDetailClick(position, deviceOpeVO);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DeviceOpeViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes.adapter_task_operation_three_item, parent, false));
    }

    /**
     * Looks up the four views once per inflated row. The static accessors let the outer adapter
     * read the private fields.
     */
    private class DeviceOpeViewHolder extends RecyclerView.ViewHolder {
        private CheckBox checkBox;
        private TextView nameText;
        private TextView phoneText;
        private TextView sexText;

        protected DeviceOpeViewHolder(View itemView) {
            super(itemView);
            this.checkBox = (CheckBox) itemView.findViewById(ResourceIds.cb_check);
            this.nameText = (TextView) itemView.findViewById(ResourceIds.tv_name);
            this.sexText = (TextView) itemView.findViewById(ResourceIds.tv_sex);
            this.phoneText = (TextView) itemView.findViewById(ResourceIds.tv_phone);
        }

        static CheckBox getCheckBox(DeviceOpeViewHolder holder) {
            return holder.checkBox;
        }

        static TextView getNameView(DeviceOpeViewHolder holder) {
            return holder.nameText;
        }

        static TextView getPhoneView(DeviceOpeViewHolder holder) {
            return holder.phoneText;
        }

        static TextView getSexView(DeviceOpeViewHolder holder) {
            return holder.sexText;
        }
    }

    public interface OnAbnormalClickListener {
        void onDetailClick(int i, DeviceOpeVO deviceOpeVO);
    }
}
