/*
 * Shows a list of maintenance people, one row each with a check box, name, sex and phone, and
 * keeps one chosen person. The chosen object is held in selectedItem and compared by reference.
 * The holder now showing that person is held in selectedHolder, so checking another row can
 * uncheck the old box directly. Each change of choice goes to the listener with a type code: 0
 * when a person becomes chosen, 1 when a person stops being chosen.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.picker.ViewUtils;
import app.res.LayoutRes;
import app.res.ResourceIds;

import com.admin.bean.PmMaintenanceManVO;

import java.util.ArrayList;
import java.util.List;

public class MaintenanceManAdapter extends RecyclerView.Adapter {
    private Context context;
    private List data = new ArrayList<>();
    private List pendingList = new ArrayList<>();
    private MaintenanceManSelectListener listener;
    /**
     * Every bind sets the row's box to this value unless the row shows the selected person.
     */
    private Boolean checked = false;
    private List selectedList = new ArrayList<>();
    private MaintenanceManViewHolder selectedHolder;
    private PmMaintenanceManVO selectedItem;

    /**
     * Receives choice changes: type 0 means content was just chosen, and type 1 means content was
     * unchosen or replaced by another person.
     */
    public interface MaintenanceManSelectListener {
        void onClickListener(PmMaintenanceManVO content, Integer type);
    }

    public MaintenanceManAdapter(Context context, List dataList, MaintenanceManSelectListener listener) {
        this.context = context;
        this.data = dataList;
        this.listener = listener;
    }

    /**
     * Replaces the list and redraws every row. selectedItem is kept, so the chosen person stays
     * checked if the same object is in the new list.
     */
    public void setData(List dataList) {
        this.data = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound and onBindViewHolder's own null check is
        // a second guard.
        if(data==null){
            return 0;
        }
        return data.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MaintenanceManViewHolder viewHolder = (MaintenanceManViewHolder) holder;

        if (data != null){
            PmMaintenanceManVO commers = (PmMaintenanceManVO) data.get(position);

            // The box listener is removed first, so this setChecked on a recycled holder does not
            // run the old row's callback and report a false choice or unchoice.
            viewHolder.getCheckBox().setOnCheckedChangeListener(null);
            viewHolder.getCheckBox().setChecked(this.checked || commers == selectedItem);
            // selectedHolder follows the chosen person. If this holder showed that person before
            // but now shows someone else, the link is dropped so a later choice does not uncheck
            // an unrelated row.
            if (commers == selectedItem) {
                selectedHolder = viewHolder;
            } else if (selectedHolder == viewHolder) {
                selectedHolder = null;
            }


            viewHolder.getCheckBox().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // Example: A is chosen and on screen, then B is checked. A's box is set
                        // false, which runs A's callback: selectedItem becomes null and (A,1) is
                        // reported. Back here the next check finds selectedItem null, so only
                        // (B,0) follows.
                        if (selectedHolder == null || selectedHolder == viewHolder) {
                            selectedHolder = viewHolder;
                        } else {
                            //点击不同item，取消先前的选择
                            selectedHolder.getCheckBox().setChecked(false);
                            selectedHolder = viewHolder;
                        }
                        // This covers the case where the chosen person's row was rebound, so no
                        // box callback reported the loss. The old choice is reported with type 1
                        // before the new one.
                        if (selectedItem != null && selectedItem != commers) {
                            listener.onClickListener(selectedItem, 1);
                        }
                        selectedItem = commers;
                        listener.onClickListener(commers, 0);
                    } else {
                        //撤销选择
                        if (selectedItem == commers) {
                            selectedItem = null;
                        }
                        // Type 1 is reported even when this row was not the chosen one.
                        listener.onClickListener(commers, 1);
                    }
                }
            });

            // Every field is written on each bind, with empty text for nulls, so a recycled row
            // never keeps the previous person's details.
            if (commers.getName() != null){
                viewHolder.getNameView().setText(commers.getName());
            }else{
                viewHolder.getNameView().setText("");
            }
            if (commers.getSex() != null){
                // Sex 0 shows 男 and any other non-null value shows 女. A null value clears the text.
                if(commers.getSex() == 0){
                    viewHolder.getSexView().setText("男");
                }else{
                    viewHolder.getSexView().setText("女");
                }
            }else{
                viewHolder.getSexView().setText("");
            }
            if (commers.getPhone() != null){
                viewHolder.getPhoneView().setText(commers.getPhone());
            }else{
                viewHolder.getPhoneView().setText("");
            }
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View contentView = ViewUtils.inflate(parent, LayoutRes.adapter_task_repair_send_order);
        return new MaintenanceManViewHolder(contentView);
    }

    class MaintenanceManViewHolder extends RecyclerView.ViewHolder {

        private CheckBox checkBox;
        private TextView nameView;
        private TextView sexView;
        private TextView phoneView;

        protected MaintenanceManViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(ResourceIds.cb_check);
            nameView = (TextView) itemView.findViewById(ResourceIds.tv_name);
            sexView = (TextView) itemView.findViewById(ResourceIds.tv_sex);
            phoneView = (TextView) itemView.findViewById(ResourceIds.tv_phone);
        }

        public CheckBox getCheckBox() {
            return checkBox;
        }

        public TextView getNameView() {
            return nameView;
        }

        public TextView getSexView() {
            return sexView;
        }

        public TextView getPhoneView() {
            return phoneView;
        }
    }
}
