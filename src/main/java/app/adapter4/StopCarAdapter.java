/*
 * Binds MyCarInfoBean entries to parking-space rows, each showing the space name with its plate
 * and a review-status label. Taps and long presses on a whole row go to the CarClickListener with
 * the bean, and the tap also passes the row position. The list is held by reference and replaced
 * through setItems.
 */
package app.adapter4;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.picker.ViewUtils;
import app.res.LayoutRes;
import app.res.ResourceIds;

import com.norrabex.bean.MyCarInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds MyCarInfoBean rows (my parking spaces) in the v_adapter_second_mine_my_stop_car layout:
 * the space with the plate parked on it, and its review status.
 */
public class StopCarAdapter extends RecyclerView.Adapter {
    private Context context;
    private List items = new ArrayList();
    private SparseBooleanArray checkedItems;
    private CarClickListener listener;
    private boolean flag = false;

    public StopCarAdapter(Context context, List items, CarClickListener listener) {
        this.context = context;
        // The caller's list reference is kept as is, so null is allowed and gives zero rows
        // through getItemCount.
        this.items = items;
        this.listener = listener;
        checkedItems = new SparseBooleanArray();
    }

    class StopCarViewHolder extends RecyclerView.ViewHolder {

        private ImageView carImage;//车辆图片
        private TextView statusView;//状态
        private TextView numberView;//车牌号

        protected StopCarViewHolder(View itemView) {
            super(itemView);
            carImage = (ImageView) itemView.findViewById(ResourceIds.iv_car_picture);
            statusView = (TextView) itemView.findViewById(ResourceIds.tv_status);
            numberView = (TextView) itemView.findViewById(ResourceIds.tv_car_number);
        }
    }


    /**
     * 设置数据源并刷新列表
     */
    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final StopCarViewHolder passHolder = (StopCarViewHolder) holder;
        final MyCarInfoBean space = (MyCarInfoBean) items.get(position);
        // Two spaces separate name and plate; a null plate leaves just the name followed by the
        // two spaces.
        passHolder.numberView.setText(space.getName() + "  " + (space.getCarNumber() == null ? "" : space.getCarNumber()));
        // 0 under review, 1 approved, 2 rejected, as the car grid reads a car's status
        Integer status = space.getStatus();
        // A null status shows nothing, and every value other than 0 or 1, such as 2, falls through
        // to the rejected label.
        passHolder.statusView.setText(status == null ? "" : status == 0 ? "审核中" : status == 1 ? "审核通过" : "审核失败");
        passHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is passed in the parameter named type.
                    listener.onClickListener(space, position);
                }
            }
        });
        passHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onLongListener(space);
                }
                // Returning true consumes the long press, so the plain click listener does not
                // also fire after it.
                return true;
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StopCarViewHolder(
                ViewUtils.inflate(parent, LayoutRes.v_adapter_second_mine_my_stop_car));
    }

    public interface CarClickListener {
        void onClickListener(MyCarInfoBean bean, Integer type);

        void onLongListener(MyCarInfoBean bean);
    }


}
