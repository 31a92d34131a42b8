/*
 * Lists community units in a RecyclerView, each row showing a name, an address and a check image
 * that mirrors the bean's check flag. Taps keep a single selection. The click handler remembers
 * the last tapped bean and its check ImageView in adapter fields, clears them when another row is
 * tapped, marks the new row, and then reports the unit to the OnItemClickListener. setData swaps
 * in the list, and setAllChecked sets every bean's flag at once.
 */
package app.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;

import com.talletor.fzjy.app.comunication.bean.LoginBean;
import com.talletor.fzjy.app.entity.CommunityDynamicRangBean;

import java.util.ArrayList;
import java.util.List;

public class CommunityRangeAdapter extends RecyclerView.Adapter{
    /**
     * Starts empty; setData replaces this reference with the caller's list rather than copying it.
     */
    private List units=new ArrayList();
    private Context context;
    /**
     * The ImageView and bean of the last tapped row. Every row's click handler shares them so the
     * previous selection can be cleared.
     */
    private ImageView checkedImage;
    private CommunityDynamicRangBean checkedUnit;
    private OnItemClickListener listener;
    private LoginBean.ParamsBean params=null;
    private boolean checkedAll=false;

    public CommunityRangeAdapter(Context context, OnItemClickListener listener) {
        this.context=context;
        this.listener=listener;
    }

    /**
     * Returns the live list, so changes made to it appear after the next refresh.
     */
    public List getUnits() {
        return units;
    }

    @Override
    public int getItemCount() {
        if (units!=null&&units.size()>0){
            return units.size();
        }else {
            return 0;
        }
    }

    /**
     * Sets every bean's flag and then rebinds all rows; checkedUnit and checkedImage are left as
     * they were.
     */
    public void setAllChecked(boolean isCheck){
        for (int a=0;a<units.size();a++){
            ((CommunityDynamicRangBean)units.get(a)).setCheck(isCheck);
        }
        notifyDataSetChanged();
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        final RangeViewHolder holder = (RangeViewHolder) viewHolder;
        final CommunityDynamicRangBean unit = (CommunityDynamicRangBean) units.get(i);
        RangeViewHolder.getPropertyView(holder).setText(unit.getUnitName());
        RangeViewHolder.getAddressView(holder).setText(unit.getUnitAddress());
        // The drawable is chosen from the bean on each bind, because a recycled holder still shows
        // the previous row's image.
        if (unit.isCheck()) {
            RangeViewHolder.getCheckImage(holder).setImageDrawable(context.getResources().getDrawable(MipmapIds.jy_dongtai_fw_1));
        }else {
            RangeViewHolder.getCheckImage(holder).setImageDrawable(context.getResources().getDrawable(MipmapIds.jy_dongtai_fw_2));
        }
        // A new listener is attached on every bind, capturing this holder and this row's bean.
        RangeViewHolder.getLayout(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rows are compared by unit. Tapping the row already selected skips
                // the swap but still reports the click.
                if (checkedUnit != unit || !unit.isCheck()) {
                    // Example: with unit A selected, tapping B sets A's remembered image to the
                    // unchecked drawable and clears A's flag, then checks B and shows its checked
                    // drawable.
                    if (checkedImage != null) {
                        checkedImage.setImageDrawable(context.getResources().getDrawable(MipmapIds.jy_dongtai_fw_2));
                    }
                    if(checkedUnit!=null)checkedUnit.setCheck(false);
                    unit.setCheck(true);
                    RangeViewHolder.getCheckImage(holder).setImageDrawable(context.getResources().getDrawable(MipmapIds.jy_dongtai_fw_1));
                }
                // Updated even when the swap was skipped, so these fields always point at the last
                // tapped row.
                checkedImage = RangeViewHolder.getCheckImage(holder);
                checkedUnit = unit;
                listener.onItemClick(unit);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated against the parent with attachToRoot false, so the item gets the RecyclerView's
        // layout params without being added yet.
        View view= LayoutInflater.from(viewGroup.getContext()).inflate(LayoutRes.community_dynamic_range_item,viewGroup,false);
        RecyclerView.ViewHolder holder=new RangeViewHolder(view);
        return holder;
    }


    public interface OnItemClickListener{
        void onItemClick(CommunityDynamicRangBean unit);
    }

    /**
     * Empties the old list when it has entries, then stores the new list as given. No change is
     * notified here, so the caller must refresh the adapter afterwards.
     */
    public void setData(List<CommunityDynamicRangBean> units) {
        if (this.units!=null&&this.units.size()>0){
            this.units.clear();
        }
        this.units=units;
    }

    private class RangeViewHolder extends RecyclerView.ViewHolder{
        private LinearLayout layout;
        private TextView propertyView,addressView;
        private ImageView checkImage;

        public RangeViewHolder(View view) {
            super(view);
            // Each view is found once per holder; the static getters below only return these
            // fields.
            layout= (LinearLayout) view.findViewById(ResourceIds.ly_item);
            propertyView= (TextView) view.findViewById(ResourceIds.tv_property);
            addressView= (TextView) view.findViewById(ResourceIds.tv_address);
            checkImage= (ImageView) view.findViewById(ResourceIds.iv_check_img);
        }

        public static ImageView getCheckImage(RangeViewHolder holder) {
            return holder.checkImage;
        }

        public static LinearLayout getLayout(RangeViewHolder holder) {
            return holder.layout;
        }

        public static TextView getAddressView(RangeViewHolder holder) {
            return holder.addressView;
        }

        public static TextView getPropertyView(RangeViewHolder holder) {
            return holder.propertyView;
        }
    }
}
