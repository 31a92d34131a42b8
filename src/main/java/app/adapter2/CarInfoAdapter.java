/*
 * Lists cars, one row per PropertyCarInfoBean, each showing its car number, its review status, a
 * horizontal strip of photos and an optional delete icon. setData replaces the list and
 * setDeleteVisible switches the delete icon for every row, and both redraw through
 * notifyDataSetChanged. getView recycles rows through a holder kept in the tag. A tap on the
 * delete icon hands that row's bean to the OnDeleteListener given to the constructor.
 */
package app.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talletor.fzjy.app.entity.PropertyCarInfoBean;

import app.popup.SpacingItemDecoration;
import app.res.LayoutRes;
import app.res.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class CarInfoAdapter extends BaseAdapter {
    /**
     * Starts empty, so getCount works before setData. Its elements are cast back to
     * PropertyCarInfoBean in getView.
     */
    private List carList = new ArrayList();
    private Context context;
    private boolean deleteVisible = false;
    private String[] defaultPictures = {"https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=1572719419,2720142763&fm=27&gp=0.jpg",
            "https://ss1.bdstatic.com/70cFuXSh_Q1YnxGkpoWK1HF6hhy/it/u=3036655927,3079302992&fm=27&gp=0.jpg"};
    private int unusedIndex = 1;

    private OnDeleteListener listener;

    public void setDeleteVisible(boolean b) {
        this.deleteVisible = b;
        notifyDataSetChanged();
    }

    public void setData(List<PropertyCarInfoBean> data) {
        // The list held until now is replaced by an empty one. If data is null, that empty list stays.
        // Otherwise the caller's list is kept by reference.
        this.carList = new ArrayList();
        if (data != null) {
            this.carList = data;
        }
        notifyDataSetChanged();
    }

    public CarInfoAdapter(Context context, OnDeleteListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return carList != null ? carList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CarInfoViewHolder holder = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(LayoutRes.item_list_ps_carinfo, parent, false);
            holder = new CarInfoViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CarInfoViewHolder) convertView.getTag();
        }
        // Visibility is set in both directions on every bind, so each recycled row follows the
        // current deleteVisible flag.
        if (deleteVisible) {
            holder.deleteView.setVisibility(View.VISIBLE);
        } else {
            holder.deleteView.setVisibility(View.GONE);
        }
        //车牌号
        if (((PropertyCarInfoBean) carList.get(position)).getCarNumber() != null) {
            holder.carNumber.setText(((PropertyCarInfoBean) carList.get(position)).getCarNumber());
        } else {
            holder.carNumber.setText("");
        }
        //状态
        holder.status.setText("");
        if (((PropertyCarInfoBean) carList.get(position)).getCheckInfo() != null
                && !((PropertyCarInfoBean) carList.get(position)).getCheckInfo().isEmpty()) {
            switch (((PropertyCarInfoBean) carList.get(position)).getCheckInfo().get(0).getStatus()) {
                case 0:
                    holder.status.setText("审核中");
                    break;
                case 1:
                    holder.status.setText("审核通过");
                    break;
                case 2:
                    holder.status.setText("审核失败");
                    break;
            }
        }
        // The click reads carList at click time using the captured position, so it hands over
        // whatever bean is at that index when the icon is tapped.
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.delItem((PropertyCarInfoBean) carList.get(position));
            }
        });

        // The picture string is split on commas, so "a.jpg,b.jpg" gives two entries for
        // PhotoAdapter. A null string clears the adapter, so photos from a recycled row do not
        // remain.
        if (((PropertyCarInfoBean) carList.get(position)).getPicture() != null) {
            String[] Pictures = ((PropertyCarInfoBean) carList.get(position)).getPicture().split(",");
            holder.pictureList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            PhotoAdapter photoAdapter = new PhotoAdapter(context, Pictures);
            holder.pictureList.setAdapter(photoAdapter);
        } else {
            holder.pictureList.setAdapter(null);
        }
        return convertView;
    }

    public interface OnDeleteListener {
        void delItem(PropertyCarInfoBean bean);
    }

    private class CarInfoViewHolder {
        private RecyclerView pictureList;
        private ImageView deleteView;
        private TextView carNumber;
        private TextView status;

        public CarInfoViewHolder(View view) {
            pictureList = view.findViewById(ResourceIds.item_recycler);
            deleteView = view.findViewById(ResourceIds.item_delete);
            carNumber = view.findViewById(ResourceIds.textView4);
            status = view.findViewById(ResourceIds.textView5);
            // Added once when the holder is built; adding it on each bind would stack one more
            // decoration every time the row is reused.
            pictureList.addItemDecoration(new SpacingItemDecoration(20, false));
        }
    }
}
