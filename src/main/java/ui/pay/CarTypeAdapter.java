/*
 * Lets the user pick one car payment plan from a list. Each row shows the month count and name,
 * the price with ￥, and a check box drawn as cz_gx when chosen or cz_wgx otherwise. checkStates
 * holds the chosen position and selectedHolder the holder currently drawn as checked. Binding
 * restores the drawable from checkStates, a click moves the check and reports the item, and
 * clearSelection redraws the last checked holder unchecked and empties checkStates.
 */
package ui.pay;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.picker.ViewUtils;
import res.DrawableIds;
import app.res.LayoutRes;
import app.res.ResourceIds;
import com.miretor.bean.CheckCarTypeBean;

import java.util.ArrayList;
import java.util.List;

public class CarTypeAdapter extends RecyclerView.Adapter {

    private Context context;
    private List items;
    private List selectedItems = new ArrayList<>();

    private OnCarTypeClickListener listener;

    private SparseBooleanArray checkStates;

    private boolean hasSelection = false;

    private CarTypeViewHolder selectedHolder = null;

    /**
     * No notify is issued; only the recorded holder is redrawn, and later rebinding draws every
     * row unchecked because checkStates is empty.
     */
    public void clearSelection(){
        if (selectedHolder != null) {

            selectedHolder.checkView.setBackgroundResource(DrawableIds.cz_wgx);

        }
        checkStates.clear();

    }

    /**
     * checkStates is kept, so a checked index stays checked against the new list.
     */
    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    class CarTypeViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout itemLayout;
        private TextView checkView;
        private TextView carContentView;
        private TextView numView;
        protected CarTypeViewHolder(View itemView) {
            super(itemView);
            itemLayout = (LinearLayout) itemView.findViewById(ResourceIds.ly_item);
            checkView = (TextView) itemView.findViewById(ResourceIds.tv_check);
            carContentView = (TextView) itemView.findViewById(ResourceIds.tv_car_content);
            numView = (TextView) itemView.findViewById(ResourceIds.tv_num);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CarTypeViewHolder viewHolder = (CarTypeViewHolder) holder;
        CheckCarTypeBean item = (CheckCarTypeBean) items.get(position);
        viewHolder.carContentView.setText(item.getCount() + "个月" + item.getName());
        viewHolder.numView.setText("￥" + item.getActualAmount());
        // SparseBooleanArray.get returns false for positions never put, so unknown rows bind
        // unchecked.
        boolean checked = checkStates.get(position);
        viewHolder.checkView.setBackgroundResource(checked ? DrawableIds.cz_gx : DrawableIds.cz_wgx);
        // Recording the holder here lets a later click uncheck the row that was restored from
        // checkStates after scrolling.
        if (checked) {
            selectedHolder = viewHolder;
        }
        viewHolder.checkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.checkView.setBackgroundResource(DrawableIds.cz_gx);
                if (selectedHolder != null && selectedHolder != viewHolder) {
                    selectedHolder.checkView.setBackgroundResource(DrawableIds.cz_wgx);
                }
                selectedHolder = viewHolder;
                // Clearing before the put keeps at most one true entry; for example, clicking row
                // 2 after row 0 leaves only {2=true}.
                checkStates.clear();
                checkStates.put(position, true);
                if (listener != null) {
                    // The listener may be null; when set, it receives the bound item and its
                    // bind-time position.
                    listener.onClickListener(item, position);

                }
            }
        });
    }

    public CarTypeAdapter(Context context, List items, OnCarTypeClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        checkStates = new SparseBooleanArray();
    }

    public interface OnCarTypeClickListener {
        void onClickListener(CheckCarTypeBean bean, Integer position);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CarTypeViewHolder(ViewUtils.inflate(parent, LayoutRes.v_adapter_pay_up_type));
    }
}
