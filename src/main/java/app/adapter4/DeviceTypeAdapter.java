/*
 * Shows rooms or device groups, each row with a name, a device count and a mode icon.
 * onBindViewHolder picks a background by matching room words in the name and counts the group's
 * device list. A row tap reports the bean with 0 and a mode icon tap reports it with 1 through
 * DeviceTypeClickListener. The mode field, set with the data through setData, decides whether the
 * mode icon is shown on every row.
 */
package app.adapter4;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talletor.ht.app.SmartSystem.smartfactory.DeviceTypeBean;
import app.holder.BaseHolder;
import app.picker.ViewUtils;
import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;

import java.util.List;

public class DeviceTypeAdapter extends RecyclerView.Adapter {


    private Context context;

    /**
     * May be null; both click handlers check it before calling.
     */
    private DeviceTypeClickListener listener;

    /**
     * Set by reference from the constructor or setData; null yields zero rows.
     */
    private List<DeviceTypeBean> devices;

    private Integer mode = 0; // 0 显示模式图标

    public DeviceTypeAdapter(Context context,List<DeviceTypeBean> devices,DeviceTypeClickListener listener) {
        this.context = context;
        this.devices = devices;
        this.listener = listener;
    }

    /**
     * Replaces both the list and the mode and rebinds every row; mode must not be null, since bind
     * unboxes it.
     */
    public void setData(List<DeviceTypeBean> data,Integer mode) {
        this.devices = data;
        this.mode = mode;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = ViewUtils.inflate(parent, LayoutRes.intelligence_dev_list);

        return new DeviceTypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        final DeviceTypeViewHolder viewHolder = (DeviceTypeViewHolder) holder;
        // devices is non-null here because getItemCount returns zero for a null list.
        final DeviceTypeBean deviceTypeBean = devices.get(position);

        if(deviceTypeBean.getName() != null){
            DeviceTypeViewHolder.getHouseName(viewHolder).setText(deviceTypeBean.getName());
            // Tested in this order and the first matching substring wins, so a name holding two
            // room words takes the earlier one's background. A name matching none clears the
            // background.
            if(deviceTypeBean.getName().contains("主卧")){
                DeviceTypeViewHolder.getRoot(viewHolder).setBackgroundResource(MipmapIds.vznjj_sy_30);
            }else if(deviceTypeBean.getName().contains("次卧")){
                DeviceTypeViewHolder.getRoot(viewHolder).setBackgroundResource(MipmapIds.vznjj_sy_32);
            }else if(deviceTypeBean.getName().contains("客厅")){
                DeviceTypeViewHolder.getRoot(viewHolder).setBackgroundResource(MipmapIds.vznjj_sy_31);
            }else if(deviceTypeBean.getName().contains("玄关")){
                DeviceTypeViewHolder.getRoot(viewHolder).setBackgroundResource(MipmapIds.vznjj_sy_33);
            }else if(deviceTypeBean.getName().contains("厨房")){
                DeviceTypeViewHolder.getRoot(viewHolder).setBackgroundResource(MipmapIds.vznjj_sy_34);
            }else if(deviceTypeBean.getName().contains("卫生间")){
                DeviceTypeViewHolder.getRoot(viewHolder).setBackgroundResource(MipmapIds.vznjj_sy_35);
            }else {
                DeviceTypeViewHolder.getRoot(viewHolder).setBackgroundResource(0);
            }
        }else {
            // With no name the row shows 缺省 ("default") and its background is left as the recycled
            // view had it.
            DeviceTypeViewHolder.getHouseName(viewHolder).setText("缺省");
        }
        if(deviceTypeBean.getDevList() != null){
            // The count is the size of the device list, e.g. 3 devices gives "3个设备". It is cleared
            // when the list is null.
            DeviceTypeViewHolder.getDevCount(viewHolder).setText(deviceTypeBean.getDevList().size() +"个设备");

        }else {
            DeviceTypeViewHolder.getDevCount(viewHolder).setText("");
        }
        DeviceTypeViewHolder.getRoot(viewHolder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    // The second argument is the action code from the interface: 0 for a row tap.
                    listener.onClickListener(deviceTypeBean,0);
                }
            }
        });

        // Mode 0 shows the icon and any other value hides it; GONE also removes its space from the
        // layout.
        if(mode == 0){
            DeviceTypeViewHolder.getModeIcon(viewHolder).setVisibility(View.VISIBLE);
        }else{
            DeviceTypeViewHolder.getModeIcon(viewHolder).setVisibility(View.GONE);
        }
        DeviceTypeViewHolder.getModeIcon(viewHolder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(listener != null){
                    // Reports 1 for an icon tap; a hidden icon cannot be tapped, so this fires
                    // only in mode 0.
                    listener.onClickListener(deviceTypeBean,1);
                }
            }
        });
    }

    @Override
    public int getItemCount() {

        return devices == null ? 0 : devices.size();
    }

    protected class DeviceTypeViewHolder extends BaseHolder{

        private TextView houseName;

        private TextView devCount;

        private ImageView modeIcon;

        /**
         * The row's root layout, which takes both the room background and the row tap.
         */
        private RelativeLayout root;


        protected DeviceTypeViewHolder(View view) {
            super(view);

            houseName = view.findViewById(ResourceIds.house_name);
            devCount = view.findViewById(ResourceIds.dev_count);
            modeIcon = view.findViewById(ResourceIds.iv_mode);
            root = view.findViewById(ResourceIds.rv_root);

        }

        public static RelativeLayout getRoot(DeviceTypeViewHolder viewHolder) {
            return viewHolder.root;
        }

        public static TextView getHouseName(DeviceTypeViewHolder viewHolder) {
            return viewHolder.houseName;
        }

        public static ImageView getModeIcon(DeviceTypeViewHolder viewHolder) {
            return viewHolder.modeIcon;
        }

        public static TextView getDevCount(DeviceTypeViewHolder viewHolder) {
            return viewHolder.devCount;
        }
    }

    public interface DeviceTypeClickListener{
        void onClickListener(DeviceTypeBean bean,Integer mode); // 0 查看设备 1查看修改模式
    }
}
