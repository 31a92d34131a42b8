/*
 * Lists devices and their current mode under two headings. Items whose defenceType is 1 form one
 * kind, and every other value forms the other. A heading appears only on the first item of each
 * kind in list order, which isFirstOfKind finds by scanning all earlier items. Status text and
 * colour come from isDefence, which is read differently for each kind. A tap on a row passes the
 * view and its bean to the listener.
 */
package app.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.res.ColorResources;
import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;

import com.talletor.fzjy.app.comunication.bean.EZModeListBean;
import com.videogo.ui.util.EZUitl;

import java.util.ArrayList;
import java.util.List;

public class DeviceModeAdapter extends RecyclerView.Adapter {
    private Context context;
    private List devices;
    private OnItemClickListener listener;

    public DeviceModeAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        devices = new ArrayList();
    }

    @Override
    public DeviceModeAdapter.ModeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with a null parent drops the layout_* values of the item's root.
        View v = LayoutInflater.from(context).inflate(LayoutRes.item_recycler_mode, null);
        ModeViewHolder modeViewHolder = new ModeViewHolder(v);
        return modeViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindItem((ModeViewHolder) holder,i);
    }

    @Override
    public int getItemCount() {
        // No null check is made, so setDevices needs a non-null list.
        return devices.size();
    }

    public void setDevices(List deviceBeans){
        this.devices = deviceBeans;
        notifyDataSetChanged();
    }

    public void bindItem(ModeViewHolder holder, int position){
        // A fresh listener on each bind ties the click to the item this recycled row shows now.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v,(EZModeListBean)devices.get(position));
            }
        });

        // defenceType 1 takes this branch; any other value, including 0, takes the other branch.
        if(((EZModeListBean)devices.get(position)).getDefenceType() == 1){
            // The title shows on the first item of this kind in the list, whenever it is bound.
            if(isFirstOfKind(position)){
                holder.typeText.setVisibility(View.VISIBLE);
                holder.typeText.setText("安防探测");
            }else{
                holder.typeText.setVisibility(View.GONE);
            }

            holder.deviceIcon.setImageResource(MipmapIds.ez_device);
            holder.nameText.setText(((EZModeListBean)devices.get(position)).getDeviceName());
            // isDefence 0 gives the sleep label and 8 gives the at-home label in grey. Every other
            // value gives the away label, and both non-grey cases use color_btns.
            if(((EZModeListBean)devices.get(position)).getIsDefence()==0){
                holder.statusText.setText("睡眠模式");
                holder.statusText.setTextColor(ContextCompat.getColor(context, ColorResources.color_btns));
            }else if(((EZModeListBean)devices.get(position)).getIsDefence()==8){
                holder.statusText.setText("在家模式");
                holder.statusText.setTextColor(ContextCompat.getColor(context, ColorResources.c_777777));
            }else{
                holder.statusText.setText("离家模式");
                holder.statusText.setTextColor(ContextCompat.getColor(context, ColorResources.color_btns));
            }
        }else{
            if(isFirstOfKind(position)){
                holder.typeText.setVisibility(View.VISIBLE);
                holder.typeText.setText("视频监控");
            }else{
                holder.typeText.setVisibility(View.GONE);
            }

            EZUitl.ipcSwitch(((EZModeListBean)devices.get(position)).getDeviceType(),holder.deviceIcon,1);
            holder.nameText.setText(((EZModeListBean)devices.get(position)).getDeviceName());
            // In this branch only isDefence 1 reads as motion detection on; every other value
            // reads as off, shown in grey.
            if(((EZModeListBean)devices.get(position)).getIsDefence()==1){
                holder.statusText.setText("移动侦测启开");
                holder.statusText.setTextColor(ContextCompat.getColor(context, ColorResources.color_btns));
            }else{
                holder.statusText.setText("移动侦测关闭");
                holder.statusText.setTextColor(ContextCompat.getColor(context, ColorResources.c_777777));
            }
        }
    }

    /**
     * Kinds [other, 1, other, 1] give true, true, false, false. Each call walks all earlier items,
     * so binding position n costs n comparisons.
     */
    private boolean isFirstOfKind(int position){
        boolean defence = ((EZModeListBean)devices.get(position)).getDefenceType() == 1;
        for(int j = 0; j < position; j++){
            // Compares kinds, not raw values, so defenceType 0 and defenceType 2 count as the same
            // kind.
            if((((EZModeListBean)devices.get(j)).getDefenceType() == 1) == defence){
                return false;
            }
        }
        return true;
    }

    static class ModeViewHolder extends RecyclerView.ViewHolder{
        private TextView typeText;
        private ImageView deviceIcon;
        private TextView nameText;
        private TextView statusText;
        private RelativeLayout layout;
        public ModeViewHolder(View itemView) {
            super(itemView);
            typeText = (TextView) itemView.findViewById(ResourceIds.item_type);
            deviceIcon = (ImageView) itemView.findViewById(ResourceIds.item_device);
            nameText = (TextView) itemView.findViewById(ResourceIds.item_name);
            statusText = (TextView) itemView.findViewById(ResourceIds.item_status);
            layout = (RelativeLayout)itemView.findViewById(ResourceIds.item_layout);
        }
    }

    public interface OnItemClickListener{
        public void onItemClick(View v, EZModeListBean eZModeListBean);
    }
}
