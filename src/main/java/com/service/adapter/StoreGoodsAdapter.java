/*
 * Shows StoreGoodsInfo items as rows with a name and an editable quantity, and writes quantity
 * edits back into the bound item. Each holder remembers the TextWatcher it last attached.
 * onBindViewHolder removes that watcher, sets the new item's text, then attaches a fresh watcher
 * for the new item. As a result, refilling a recycled row triggers no watcher, and typing only
 * ever updates the item the row currently shows.
 */
package com.service.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutRes;
import app.res.ResourceIds;

import com.service.bean.StoreGoodsInfo;

import java.util.ArrayList;
import java.util.List;

public class StoreGoodsAdapter extends RecyclerView.Adapter {

    private String defaultText = "0";
    private Context context;
    private List<StoreGoodsInfo> list = new ArrayList<>();
    private StoreGoodsClickListener listener;

    /**
     * Keeps the caller's list reference, so quantity edits change that list's items in place.
     */
    public StoreGoodsAdapter(Context context, List<StoreGoodsInfo> list, StoreGoodsClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        StoreGoodsViewHolder holder = (StoreGoodsViewHolder)viewHolder;
        StoreGoodsInfo info = list.get(position);
        // This removal must come before setText. With the old watcher still attached, setting this
        // row's quantity would write it into the item the row showed before.
        if (holder.numWatcher != null){
            holder.getNumEdit().removeTextChangedListener(holder.numWatcher);
        }
        if (info.getGoodName() != null){
            holder.getNameView().setText(info.getGoodName());
        }
        if (info.getGoodNum() != null){
            holder.getNumEdit().setText(info.getGoodNum() + "");
        }
        // The watcher captures this position's info. It writes only when the field is not empty,
        // so clearing the field keeps the item's last quantity, and typing 12 stores 12.
        holder.numWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(holder.getNumEdit().getText())){
                    info.setGoodNum(Integer.parseInt(holder.getNumEdit().getText().toString()));
                }
            }
        };
        // Attached after the text is set, so the bind itself does not count as an edit.
        holder.getNumEdit().addTextChangedListener(holder.numWatcher);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutRes.service_adapter_task_store_fill_item, parent, false);
        return new StoreGoodsViewHolder(view);
    }

    public void setData(List<StoreGoodsInfo> myData){
        this.list =myData;
        notifyDataSetChanged();
    }

    private class StoreGoodsViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private EditText numEdit;//数量
        /**
         * The watcher added by the most recent bind. It stays null until the row's first bind,
         * which is why the removal step checks for null.
         */
        private TextWatcher numWatcher;

        public StoreGoodsViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(ResourceIds.tv_name);
            numEdit = itemView.findViewById(ResourceIds.edt_num);
        }

        public TextView getNameView() {
            return nameView;
        }

        public EditText getNumEdit() {
            return numEdit;
        }
    }

    public interface StoreGoodsClickListener{
        public void onDetailClick(int type, StoreGoodsInfo info);
    }
}
