/*
 * Binds a list of door-camera message entries to rows that show a shared sender label, each
 * entry's picture time and its image, with an optional checkbox per row. setData replaces the
 * list, rebuilds the check map with every position set to false, and refreshes. getView then reads
 * that map by position, so values written through the static accessors show on the next bind. The
 * checkbox visibility flag applies to all rows at once.
 */
package app.adapter2;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.res.DrawableIds;
import app.res.LayoutRes;
import app.res.ResourceIds;

import com.bumptech.glide.Glide;
import com.talletor.fzjy.app.comunication.bean.DoorCameraMsgBean;

import java.util.List;

public class DoorCameraMsgAdapter extends BaseAdapter {
    /**
     * Stays null until setData receives a non-empty list, and getCount reports 0 until then.
     */
    private List<DoorCameraMsgBean.DetailBean> items;
    /**
     * Static, so one position-keyed map is shared by every instance of this adapter and is
     * replaced on each accepted setData call.
     */
    private static SparseArray checkedStates;

    private Context context;
    private boolean showCheckBox;
    private String sender;

    public DoorCameraMsgAdapter(Context context) {
        this.context = context;
    }

    public static SparseArray getCheckedStates() {
        return checkedStates;
    }

    public static void setCheckedStates(SparseArray checkedStates) {
        DoorCameraMsgAdapter.checkedStates = checkedStates;
    }

    @Override
    public DoorCameraMsgBean.DetailBean getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * A null or empty list is ignored, so the previous items, sender and check map stay and no
     * refresh happens. Otherwise positions 0 to size-1 are seeded false, so a three-item list
     * yields keys 0, 1 and 2.
     */
    public void setData(List<DoorCameraMsgBean.DetailBean> list, String sender){
        if(list == null || list.size() <= 0)
            return;

        this.items = list;
        this.sender = sender;
        checkedStates = new SparseArray();

        for (int i = 0; i < list.size(); i++) {
            checkedStates.put(i, false);
        }
        notifyDataSetChanged();
    }

    public void setCheckBoxVisible(boolean showCheckBox){
        this.showCheckBox = showCheckBox;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if(items != null && items.size() > 0){
            return items.size();
        }
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        DoorCameraViewHolder holder;
        if(convertView == null){
            // Each new row is inflated here once and then reused through the holder stored in its
            // tag.
            convertView = LayoutInflater.from(context).inflate(LayoutRes.item_door_camera_msg,null);
            holder = new DoorCameraViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (DoorCameraViewHolder) convertView.getTag();
        }
        // Set on every bind because a recycled row keeps the visibility from its last use.
        if(showCheckBox){
            DoorCameraViewHolder.getCheckBox(holder).setVisibility(View.VISIBLE);
        }else{
            DoorCameraViewHolder.getCheckBox(holder).setVisibility(View.GONE);
        }
        DoorCameraMsgBean.DetailBean item = getItem(position);
        // The single sender from setData is shown on every row, after the prefix.
        DoorCameraViewHolder.getName(holder).setText("来自："+sender);
        DoorCameraViewHolder.getTime(holder).setText(item.getPictime());
        if(item.getUrl() != null){
            Glide.with(context).load(item.getUrl()).placeholder(DrawableIds.message_a1_bg).into(DoorCameraViewHolder.getImage(holder));
        }else{
            // A null model cancels the recycled row's earlier load and shows the placeholder.
            Glide.with(context).load((String) null).placeholder(DrawableIds.message_a1_bg).into(DoorCameraViewHolder.getImage(holder));
        }

        // The stored value is cast to Boolean and unboxed, so the map needs an entry for this
        // position.
        DoorCameraViewHolder.getCheckBox(holder).setChecked((Boolean) checkedStates.get(position));
        return convertView;
    }

    /**
     * Caches the four child views, found once per inflated row, which getView reaches through the
     * static getters.
     */
    public static class DoorCameraViewHolder{
        private ImageView image;
        private TextView time;
        private TextView name;
        private CheckBox checkBox;
        public DoorCameraViewHolder(View view){
            this.image = (ImageView)view.findViewById(ResourceIds.item_img);
            this.time = (TextView)view.findViewById(ResourceIds.item_time);
            this.name = (TextView)view.findViewById(ResourceIds.item_name);
            this.checkBox = (CheckBox)view.findViewById(ResourceIds.item_check);
        }

        static CheckBox getCheckBox(DoorCameraViewHolder holder) { return holder.checkBox;
        }

        static ImageView getImage(DoorCameraViewHolder holder) {
            return holder.image;
        }

        static TextView getName(DoorCameraViewHolder holder) {
            return holder.name;
        }

        static TextView getTime(DoorCameraViewHolder holder) {
            return holder.time;
        }

        public CheckBox getItemCheck(){
            return checkBox;
        }

        /**
         * Swaps the cached checkbox that getView later shows, hides and checks.
         */
        public void setItemCheck(CheckBox checkBox){
            this.checkBox = checkBox;
        }
    }
}
