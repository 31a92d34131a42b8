/*
 * Lists the user's cars followed by one extra "add" tile as the last row. getItemCount adds one to
 * the car count, and onBindViewHolder treats the position equal to the list size, or any position
 * when the list is null, as that tile. Car rows show the plate, the first picture URL loaded
 * through Glide, and a review status label. Taps and long presses on the picture report the row's
 * car to CarClickListener, with a null car for the add tile.
 */
package app.adapter4;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import app.picker.ViewUtils;
import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;
import com.norrabex.bean.MyCarInfoBean;

import java.util.ArrayList;
import java.util.List;

public class CarListAdapter extends RecyclerView.Adapter{

    private Context context;
    /**
     * May be null; both picture listeners check it before calling.
     */
    private CarClickListener listener;

    private List<MyCarInfoBean> cars = new ArrayList<>();
    private SparseBooleanArray checkStates;
    private boolean selectable = false;

    public CarListAdapter(Context context,List<MyCarInfoBean> cars,CarClickListener listener) {

        this.context = context;
        this.cars = cars;
        this.listener = listener;
        this.checkStates = new SparseBooleanArray();
    }

    /**
     * Replaces the list by reference and rebinds every row; null leaves only the add tile.
     */
    public void setCars(List<MyCarInfoBean> cars){
        this.cars = cars;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = ViewUtils.inflate(parent,LayoutRes.v_adapter_second_mine_my_car);

        return new CarViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        CarViewHolder carViewHolder = (CarViewHolder) holder;
        MyCarInfoBean car = null;
        // Example: with 3 cars getItemCount returns 4, positions 0 to 2 bind cars and position 3
        // binds the add tile; with a null list position 0 is the tile.
        if(cars == null || position == cars.size()){
            CarViewHolder.getCarPicture(carViewHolder).setImageDrawable(context.getResources().getDrawable(MipmapIds.wdc_tj));
            // The tile shows the add icon and the label 添加 ("add") with the status view hidden but
            // still taking its space.
            CarViewHolder.getCarNumber(carViewHolder).setText( "添加");
            CarViewHolder.getStatus(carViewHolder).setVisibility(View.INVISIBLE);
        }else {
            car = cars.get(position);
            CarViewHolder.getCarNumber(carViewHolder).setText(car.getCarNumber());
            if(car.getPicture() != null){
                // The picture field can hold several comma-separated URLs; only the first is
                // loaded, at 200 by 200 pixels, with a fallback image if loading fails.
                String[] strs = car.getPicture().split(",");
                Glide.with(context).load(strs[0]).override(200,200).error(MipmapIds.fzjy).into(CarViewHolder.getCarPicture(carViewHolder));
            }
            if(car.getStatus() != null){

                // Unboxes the status; 0 is under review, 1 approved and 2 rejected, and any other
                // value leaves the status text as it was.
                switch (car.getStatus()){
                    case 0:
                        CarViewHolder.getStatus(carViewHolder).setText("审核中");
                        CarViewHolder.getStatus(carViewHolder).setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        CarViewHolder.getStatus(carViewHolder).setText("审核通过");
                        break;
                    case 2:
                        CarViewHolder.getStatus(carViewHolder).setText("审核失败");
                        CarViewHolder.getStatus(carViewHolder).setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
        // Final copy for the anonymous listeners; it is null for the add tile, so listeners must
        // accept a null car.
        final MyCarInfoBean car1 = car;
        CarViewHolder.getCarPicture(carViewHolder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(listener != null){
                    // position is the value captured at bind time; for the add tile it equals the
                    // car count.
                    listener.onClickListener(car1,position);
                }
            }
        });

        CarViewHolder.getCarPicture(carViewHolder).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                if(listener != null){
                    listener.onLongListener(car1);
                }
                // Returning true consumes the long press, so the click listener does not also
                // fire when the finger lifts.
                return true;
            }
        });

    }

    @Override
    public int getItemCount() {
        if(cars == null){
            // The add tile is always present, so the list is never empty even with no cars.
            return 1;
        }
        return cars.size() + 1;
    }

    class CarViewHolder extends RecyclerView.ViewHolder{

        private ImageView carPicture;

        private TextView status;

        private TextView carNumber;

        protected CarViewHolder(View itemView) {
            super(itemView);
            this.carPicture = itemView.findViewById(ResourceIds.iv_car_picture);
            this.status = itemView.findViewById(ResourceIds.tv_status);
            this.carNumber = itemView.findViewById(ResourceIds.tv_car_number);

        }

        public static ImageView getCarPicture(CarViewHolder viewHolder) {
            return viewHolder.carPicture;
        }

        public static TextView getCarNumber(CarViewHolder viewHolder) {
            return viewHolder.carNumber;
        }

        public static TextView getStatus(CarViewHolder viewHolder) {
            return viewHolder.status;
        }
    }

    public interface CarClickListener{
        void onClickListener(MyCarInfoBean bean,Integer position);

        void onLongListener(MyCarInfoBean car);
    }
}
