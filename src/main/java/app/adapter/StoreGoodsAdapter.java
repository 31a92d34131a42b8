/*
 * Lists goods rows, each with a name and an editable count, and writes each count the user types
 * straight back into that row's StoreGoodsInfo. The caller can then read the edited numbers from
 * its own list. Each holder keeps the watcher from its last bind: binding removes it, fills the
 * field, then attaches a new watcher tied to the current item.
 */
package app.adapter;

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

import com.admin.bean.StoreGoodsInfo;

import java.util.List;

public class StoreGoodsAdapter extends RecyclerView.Adapter {

    private Context context;
    private List data;
    private StoreGoodsAdapter.StoreGoodsDetailListener listener;
    private String defaultValue = "0";

    public StoreGoodsAdapter(Context context, List dataList, StoreGoodsAdapter.StoreGoodsDetailListener listener) {
        this.context = context;
        this.data = dataList;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound.
        if(data==null){
            return 0;
        }
        return data.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StoreGoodsViewHolder viewHolder = (StoreGoodsViewHolder) holder;
        // sgInfo is captured by the watcher below, so each watcher writes only to the item of the
        // bind that made it.
        StoreGoodsInfo sgInfo = (StoreGoodsInfo) data.get(position);

        // A null name or count leaves the text the row showed for its earlier item.
        if (sgInfo.getGoodName() != null){
            viewHolder.getNameView().setText(sgInfo.getGoodName());
        }
        // The previous bind's watcher is removed first, so neither this setText nor later edits
        // write into the item the row showed before.
        viewHolder.getGoodsNumView().removeTextChangedListener(viewHolder.watcher);
        if (sgInfo.getGoodNum() != null){
            viewHolder.getGoodsNumView().setText(sgInfo.getGoodNum()+"");
        }

        // The new watcher is stored in the holder within this same expression, so the next bind
        // can remove exactly this one.
        viewHolder.getGoodsNumView().addTextChangedListener(viewHolder.watcher = new TextWatcher() {
            //编辑框内容改变前的操作
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            //编辑框内容改变时的操作
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            //编辑框内容改变后的操作，s为编辑框改变后的内容
            @Override
            public void afterTextChanged(Editable s) {
              // An empty field leaves the stored count unchanged. The row's field takes digits
              // only and at most nine of them, so typed text fits an int.
              if (!TextUtils.isEmpty(viewHolder.getGoodsNumView().getText())) {
                    // The field is read rather than s, but both hold the same text here. Example:
                    // with "1" showing, typing 2 stores 12. Deleting both digits stores 1 at the
                    // first step, then keeps 1 when the field is empty.
                    sgInfo.setGoodNum(Integer.parseInt(viewHolder.getGoodsNumView().getText().toString()));
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.adapter_task_store_fill_item, parent, false);
        return new StoreGoodsViewHolder(contentView);
    }

    /**
     * Replaces the list reference and rebinds every row. Counts typed earlier stay in the old
     * list's items.
     */
    public void setData(List dataList) {
        this.data = dataList;
       notifyDataSetChanged();
    }

    public interface StoreGoodsDetailListener {
        void onDetailClick(int type, StoreGoodsInfo content);
    }

    private class StoreGoodsViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private EditText goodsNumView;
        /**
         * Watcher attached by the latest bind. It is null until the holder is first bound.
         */
        private TextWatcher watcher;

        public StoreGoodsViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(ResourceIds.tv_name);
            goodsNumView = (EditText) itemView.findViewById(ResourceIds.edt_num);

        }
        public EditText getGoodsNumView() {
            return goodsNumView;
        }

        public TextView getNameView() {
            return nameView;
        }
    }
}
