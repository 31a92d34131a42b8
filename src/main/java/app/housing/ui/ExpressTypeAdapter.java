/*
 * Shows a list of goods items as rows with a name and a checkbox, and keeps each item's checked
 * flag on the item itself. Callers hand over a list with setData and read back the same list
 * through getData to see which items are checked. Whenever any checkbox changes, ChooseListener is
 * told.
 */
package app.housing.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutRes;
import app.res.ResourceIds;

import com.talletor.fzjy.app.activity.lifeonline.bean.ExpressTypeItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 快递服务物品
 */
public class ExpressTypeAdapter extends RecyclerView.Adapter {

    /**
     * Bound list. setData replaces it as a whole, and getData callers share it by reference.
     */
    private List<ExpressTypeItemBean.GoodsItem> data = new ArrayList<>();
    private ChooseListener listener;

    public interface ChooseListener {
        void onChooseItem();
    }

    public ExpressTypeAdapter(ChooseListener listener){
        this.listener = listener;
    }

    /**
     * Returns the live list, not a copy, so flags written by the checkbox callbacks are visible
     * here.
     */
    public List<ExpressTypeItemBean.GoodsItem> getData() {
        return data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(LayoutRes.adapter_express_type_item, parent, false);
        return new ExpressTypeHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ExpressTypeHolder goodsHolder = (ExpressTypeHolder) holder;
        final ExpressTypeItemBean.GoodsItem item = data.get(position);
        if(item.getGoodsName() != null)
            goodsHolder.itemText.setText(item.getGoodsName());
        // A recycled holder still carries the previous row's listener, so it is removed before
        // setChecked. Without this, setting the new row's state would write into the old item and
        // fire onChooseItem spuriously.
        goodsHolder.checkBox.setOnCheckedChangeListener(null);
        goodsHolder.checkBox.setChecked(item.isCheck());
        goodsHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The flag is stored on the bound item before notifying, so the listener sees the
                // updated selection when it reads getData.
                item.setCheck(isChecked);
                listener.onChooseItem();
            }
        });
    }

    @Override
    public int getItemCount() {return data == null ? 0 : data.size();}

    private class ExpressTypeHolder extends RecyclerView.ViewHolder {

        private TextView itemText;
        private CheckBox checkBox;
        private TextView itemNameText;
        private TextView amountText;
        private ImageView minusIcon;
        private ImageView addIcon;

        public ExpressTypeHolder(View itemView) {
            super(itemView);
            itemText = (TextView) itemView.findViewById(ResourceIds.tv_item);
            checkBox = (CheckBox) itemView.findViewById(ResourceIds.cb_check_item);
            itemNameText = (TextView) itemView.findViewById(ResourceIds.tv_item_name);
            amountText = (TextView) itemView.findViewById(ResourceIds.tv_amount);
            minusIcon = (ImageView) itemView.findViewById(ResourceIds.iv_minus);
            addIcon = (ImageView) itemView.findViewById(ResourceIds.iv_add);
        }

    }

    public void setData(List<ExpressTypeItemBean.GoodsItem> data) {
        // The old list is emptied in place before the new reference is stored, then every row is
        // rebound.
        if(this.data != null && this.data.size() > 0)
            this.data.clear();
        this.data = data;
        this.notifyDataSetChanged();
    }

}
