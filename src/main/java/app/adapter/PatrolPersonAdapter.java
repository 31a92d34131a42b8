/*
 * Lists persons with a check box, name, sex and phone, and tracks which ones are picked. Each
 * person's own check flag drives its box. Toggling a box writes the flag back, notifies the
 * listener with 0, and adds or removes the person in checkedPersons, which getCheckedPersons
 * exposes. setItems swaps the list and redraws all rows.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.picker.ViewUtils;
import app.res.LayoutRes;
import app.res.ResourceIds;

import com.admin.bean.PatrolPersonVO;

import java.util.ArrayList;
import java.util.List;

public class PatrolPersonAdapter extends RecyclerView.Adapter {
    /**
     * Holds only persons toggled on through a row's box. A person whose flag is already true in
     * the data is not added until it is toggled, and setItems does not clear it.
     */
    private List checkedPersons;
    private Context context;
    private List items;
    private OnPatrolPersonClickListener listener;
    private List unusedItems;
    private List unusedList;
    private Boolean unusedFlag;

    public interface OnPatrolPersonClickListener {
        void onClickListener(PatrolPersonVO patrolPersonVO, Integer num);
    }

    class PatrolPersonViewHolder extends RecyclerView.ViewHolder {
        private CheckBox checkBox;
        private TextView nameText;
        private TextView phoneText;
        private TextView sexText;

        protected PatrolPersonViewHolder(View itemView) {
            super(itemView);
            this.checkBox = (CheckBox) itemView.findViewById(ResourceIds.cb_check);
            this.nameText = (TextView) itemView.findViewById(ResourceIds.tv_name);
            this.sexText = (TextView) itemView.findViewById(ResourceIds.tv_sex);
            this.phoneText = (TextView) itemView.findViewById(ResourceIds.tv_phone);
        }
    }

    public PatrolPersonAdapter(Context context, List patrolPersonVOS, OnPatrolPersonClickListener listener) {
        this.items = new ArrayList();
        this.unusedItems = new ArrayList();
        this.unusedFlag = Boolean.valueOf(false);
        this.checkedPersons = new ArrayList();
        this.unusedList = new ArrayList();
        this.context = context;
        this.items = patrolPersonVOS;
        this.listener = listener;
    }

    /**
     * Returns the field itself, so the caller sees later toggles, and any change the caller makes
     * affects this adapter.
     */
    public List getCheckedPersons() {
        return this.checkedPersons;
    }

    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final PatrolPersonViewHolder patrolPersonViewHolder = (PatrolPersonViewHolder) holder;
        if (this.items != null) {
            final PatrolPersonVO patrolPersonVO = (PatrolPersonVO) this.items.get(position);
            // The old listener is removed first. On a recycled holder, setChecked would otherwise
            // fire the previous row's listener and write this person's state into another person.
            patrolPersonViewHolder.checkBox.setOnCheckedChangeListener(null);
            patrolPersonViewHolder.checkBox.setChecked(patrolPersonVO.isCheck());
            patrolPersonViewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    patrolPersonVO.setCheck(isChecked);
                    // Setting the same value again does not fire the listener, since
                    // CompoundButton only notifies on an actual change.
                    patrolPersonViewHolder.checkBox.setChecked(isChecked);
                    // listener is not null-checked, so it must be non-null. It runs before
                    // checkedPersons is updated, so reading getCheckedPersons from inside it gives
                    // the selection before this toggle.
                    PatrolPersonAdapter.this.listener.onClickListener(patrolPersonVO, Integer.valueOf(0));
                    if (isChecked) {
                        // The contains check keeps a person from being added twice. Both contains
                        // and remove match by equals.
                        if (!PatrolPersonAdapter.this.checkedPersons.contains(patrolPersonVO)) {
                            PatrolPersonAdapter.this.checkedPersons.add(patrolPersonVO);
                        }
                    } else {
                        PatrolPersonAdapter.this.checkedPersons.remove(patrolPersonVO);
                    }
                }
            });
            if (patrolPersonVO.getName() != null) {
                patrolPersonViewHolder.nameText.setText(patrolPersonVO.getName());
            } else {
                // Each field has an else branch that clears the view, so a recycled row never
                // shows a previous person's text.
                patrolPersonViewHolder.nameText.setText("");
            }
            if (patrolPersonVO.getSex() != null) {
                // Sex 0 shows the first label and any other non-null value shows the second. A
                // null sex shows nothing.
                if (patrolPersonVO.getSex().intValue() == 0) {
                    patrolPersonViewHolder.sexText.setText("男");
                } else {
                    patrolPersonViewHolder.sexText.setText("女");
                }
            } else {
                patrolPersonViewHolder.sexText.setText("");
            }
            if (patrolPersonVO.getPhone() != null) {
                patrolPersonViewHolder.phoneText.setText(patrolPersonVO.getPhone());
            } else {
                patrolPersonViewHolder.phoneText.setText("");
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PatrolPersonViewHolder(ViewUtils.inflate(parent, LayoutRes.adapter_task_repair_send_order));
    }
}
