/*
 * Lists the time slots of a facility, each row showing start and end times with a checkbox. The
 * adapter keeps its own selected list: a tick adds the slot, an untick removes it, and either one
 * also sets the slot's own check flag and then notifies FacilityTimeClickListener. On bind the box
 * reflects membership in selected, so ticks survive scrolling. Callers read the choice through
 * getSelected and replace the slots through setData.
 */
package app.adapter4;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutRes;
import app.res.ResourceIds;
import com.talletor.util.DateTimeUtils;
import com.norrabex.bean.FacilityListBean;

import java.util.ArrayList;
import java.util.List;

public class FacilityTimeAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * May be null; the checkbox handler checks it before calling.
     */
    private FacilityTimeClickListener listener;

    private List<FacilityListBean.RoomDetail> items = new ArrayList<>();
    /**
     * Filled only by checkbox taps; setData leaves it alone, so slots from an earlier list stay
     * selected unless the caller clears this list.
     */
    private List<FacilityListBean.RoomDetail> selected = new ArrayList<>();

    public FacilityTimeAdapter(Context context, FacilityTimeClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Returns the live list, not a copy; changes made through it show on the next bind.
     */
    public List<FacilityListBean.RoomDetail> getSelected() {
        return selected;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.adapter_online_apply_facility_time,parent,false);
        return new FacilityTimeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        FacilityTimeViewHolder facilityTimeViewHolder = (FacilityTimeViewHolder) holder;
        final FacilityListBean.RoomDetail bean = items.get(position);
        // Start and end are shown as hour and minute, e.g. "08:00" and "12:00".
        facilityTimeViewHolder.startTime.setText(DateTimeUtils.formatTimestamp(bean.getStartTime(), "HH:mm"));
        facilityTimeViewHolder.endTime.setText(DateTimeUtils.formatTimestamp(bean.getEndTime(), "HH:mm"));
        // The old listener is removed first so that restoring a recycled row's state does not add
        // or remove a slot, set its check flag or notify the listener.
        facilityTimeViewHolder.checkBox.setOnCheckedChangeListener(null);
        // The tick comes from membership in selected, using RoomDetail equality, not from the
        // slot's own check flag.
        facilityTimeViewHolder.checkBox.setChecked(selected.contains(bean));
        facilityTimeViewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The slot's own flag is kept in step with the box, so callers can read the choice
                // from either the beans or selected.
                bean.setCheck(isChecked);
                if(isChecked){
                    // A tick only follows an unchecked box, and bind leaves a box unchecked only
                    // when its slot is absent, so a slot is normally added once.
                    selected.add(bean);
                }else {
                    if(selected.contains(bean)){
                        selected.remove(bean);
                    }
                }
                if(listener != null){
                    // Called after selected is updated, so the listener already sees the new
                    // selection.
                    listener.onItemClick(bean);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Null and empty both give zero rows.
        if(items == null || items.size() < 1){
            return 0;
        }
        return items.size();
    }

    public void setData(List items){

        // The previous list is emptied in place before being replaced; the same instance handed
        // back is kept as it is. The raw List goes into the typed field unchecked, so a
        // non-RoomDetail element fails only when its row is bound.
        if(this.items != null && this.items != items && this.items.size() > 0){
            this.items.clear();
        }
        this.items = items;
        notifyDataSetChanged();
    }

    private class FacilityTimeViewHolder extends RecyclerView.ViewHolder{

        private CheckBox checkBox;

        private TextView startTime;

        private TextView endTime;

        public FacilityTimeViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(ResourceIds.cb_check);
            startTime = itemView.findViewById(ResourceIds.start_time);
            endTime = itemView.findViewById(ResourceIds.end_time);
        }
    }

    public interface FacilityTimeClickListener{
        void onItemClick(FacilityListBean.RoomDetail bean);
    }
}
