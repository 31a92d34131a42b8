/*
 * Shows business subdivisions as rows with a name and a checkbox, storing each checked state on
 * the bean itself. Unlike the goods list, a change here notifies nobody. Callers read selections
 * back from getData, which returns the bound list itself.
 */
package app.housing.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talletor.fzjy.app.activity.lifeonline.bean.HomeMakingSubdivideBean;

import app.res.LayoutRes;
import app.res.ResourceIds;

import java.util.ArrayList;
import java.util.List;

/**
 * 业务细分
 */
public class SubdivideAdapter extends RecyclerView.Adapter {

    private List<HomeMakingSubdivideBean> data = new ArrayList<>();
    private SubdivideListener listener;

    public interface SubdivideListener {
        void onItemClick();
    }

    public SubdivideAdapter(SubdivideListener listener){
        this.listener = listener;
    }

    /**
     * Returns the same list instance the rows are bound to, so it reflects every checkbox change.
     */
    public List<HomeMakingSubdivideBean> getData() {
        return data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(LayoutRes.adapter_life_online_home_making_my_require, parent, false);
        return new SubdivideHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        SubdivideHolder subdivideHolder = (SubdivideHolder) holder;
        final HomeMakingSubdivideBean bean = data.get(position);
        if(bean.getName() != null)
            subdivideHolder.nameText.setText(bean.getName());
        // Detaching the previous listener first stops setChecked on a recycled holder from writing
        // into whichever item that holder last showed.
        subdivideHolder.checkBox.setOnCheckedChangeListener(null);
        subdivideHolder.checkBox.setChecked(bean.isCheck());
        subdivideHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The new state is written back to the list element at the bound position.
                data.get(position).setCheck(isChecked);
            }
        });
    }

    @Override
    public int getItemCount() {return data.size();}

    private class SubdivideHolder extends RecyclerView.ViewHolder {

        private CheckBox checkBox;
        private TextView nameText;

        public SubdivideHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(ResourceIds.cb_check_item);
            nameText = (TextView) itemView.findViewById(ResourceIds.tv_item_name);
        }

    }

    public void setData(List<HomeMakingSubdivideBean> data) {
        // The old list is emptied in place, then replaced, and every row is rebound.
        if(this.data != null && this.data.size() > 0)
            this.data.clear();
        this.data = data;
        this.notifyDataSetChanged();
    }

}
