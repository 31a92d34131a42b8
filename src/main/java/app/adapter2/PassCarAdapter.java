/*
 * Fills a list of vehicle pass-code rows from PropertyPassCarBean items, reusing each row's
 * PassCarViewHolder through the view tag. The mode given at construction decides whether rows can
 * be edited: mode 1 hides the edit icon and disables the edit area, except for revoked or expired
 * passes. Clicking the edit area opens a RevokePopup bound to the ValueCallback2 listener and the
 * row position. The popup opens in delete mode for any status other than 0 and in revoke mode for
 * status 0. getCount treats an unset or empty list as zero rows.
 */
package app.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletor.fzjy.app.entity.PropertyPassCarBean;

import java.util.List;

import app.callback.ValueCallback2;
import app.passcard.ViewFinder;
import app.popup.RevokePopup;
import app.res.DrawableIds;
import app.res.LayoutRes;
import app.res.ResourceIds;

/**
 * 车辆通行码列表适配器
 */
public class PassCarAdapter extends BaseAdapter {
    private Context context;

    /**
     * Stays null until setItems is called; each element must be a PropertyPassCarBean, since
     * getItem casts to it.
     */
    private List items;
    private LayoutInflater inflater;
    private ValueCallback2 listener;

    private View headerView = null;
    private View footerView = null;
    /**
     * Only the value 1 is checked: 1 hides the edit icon and disables the edit area, and any other
     * value shows and enables them.
     */
    private int mode;

    public PassCarAdapter(Context context, int mode){
        this.context=context;
        inflater = LayoutInflater.from(context);
        this.mode = mode;
    }
    @Override
    public PropertyPassCarBean getItem(int i) {
        return (PropertyPassCarBean)items.get(i);
    }
    public void setItems(List items){
        this.items = items;
        notifyDataSetChanged();
    }
    public void setListener(ValueCallback2 listener){
        this.listener = listener;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        if (items!=null&&items.size()>0){
            return items.size();
        }else {
            return 0;
        }
    }
    @Override
    public long getItemId(int i) {
        return 0;
    }
    /**优化适配器,复用*/
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        PassCarViewHolder holder=null;
        // The item is fetched up front and the position is final, so the click handler below can
        // capture both.
        final PropertyPassCarBean item = getItem(position);
        if (view==null){
            /**填充布局*/
            view = inflater.inflate(LayoutRes.item_list_pass_car_qrcode, null);
            holder = new PassCarViewHolder(view);
            view.setTag(holder);
        }else {
            /**复用布局*/
            holder = (PassCarViewHolder) view.getTag();
        }
        /**mode为1时隐藏编辑图标*/
        if(mode!= 1) {
            holder.editIcon.setVisibility(View.VISIBLE);
            holder.lineView.setVisibility(View.VISIBLE);
        }else{
            holder.editIcon.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the line's space in the layout in mode 1.
            holder.lineView.setVisibility(View.INVISIBLE);
        }
        /**设置控件数据*/
        if (item.getClientName()!=null) {
            holder.nameView.setText(item.getClientName());
        } else {
            holder.nameView.setText("");
        }
        if (item.getCarNumber()!=null) {
            holder.carNumberView.setText(item.getCarNumber());
        } else {
            holder.carNumberView.setText("");
        }
        holder.villageView.setText(item.getPropertyName());
        /**开始时间和结束时间都不为空时才显示*/
        if(item.getStartTime()!=null&&item.getEndTime()!=null){
            // Both times must be present; if only one is set, both lines are cleared.
            holder.startTimeView.setText("开始时间:" + item.getStartTime());
            holder.endTimeView.setText("结束时间:" + item.getEndTime());
        } else {
            holder.startTimeView.setText("");
            holder.endTimeView.setText("");
        }
        // The remark line appears only for a non-null, non-empty remark, prefixed with "备注：".
        if (item.getRemark()!=null&&!item.getRemark().equals("")){
            holder.remarkView.setText("备注：" + item.getRemark());
        } else {
            holder.remarkView.setText("");
        }
        /**通行码通行次数为0*/
        if (item.getUseCount()==0) {
            // The use-count branch runs first, and the status checks below may override its text,
            // background and enabled state. For example, in mode 1 a used pass (useCount 3) with
            // status 2 ends as "已过期" with the editoff background and the edit area enabled, so it
            // can still open the delete popup.
            holder.stateView.setText("未使用");
            holder.editLayout.setBackgroundResource(DrawableIds.bg_pass_item_edit);
            if(mode!= 1) {
                holder.editLayout.setEnabled(true);
            }else{
                holder.editLayout.setEnabled(false);
            }
        }else {
            holder.stateView.setText("已使用");
            holder.editLayout.setBackgroundResource(DrawableIds.bg_pass_item_edit);
            if(mode!= 1) {
                holder.editLayout.setEnabled(true);
            }else{
                holder.editLayout.setEnabled(false);
            }
        }
        /**已撤回、已过期*/
        if (item.getStatus()==1){
            holder.stateView.setText("已撤回");
            holder.editLayout.setBackgroundResource(DrawableIds.bg_pass_item_editoff);
            holder.editLayout.setEnabled(true);
        }
        if (item.getStatus()==2){
            holder.stateView.setText("已过期");
            holder.editLayout.setBackgroundResource(DrawableIds.bg_pass_item_editoff);
            holder.editLayout.setEnabled(true);
        }
        // A new listener is set on every bind so a recycled row acts on its current item and
        // position.
        holder.editLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is built fresh on each click, and the listener field is read at click
                // time, so a listener set later through setListener is still used.
                RevokePopup revokePopup = new RevokePopup(context,false);
                if (item.getStatus()!=0){
                    /**状态不为0时。只能删除，隐藏撤销*/
                    revokePopup.bind(listener,position,RevokePopup.TYPE_DELETE);
                    revokePopup.showAsDropDown(v);
                }else {
                    // Only status 0 opens the popup in revoke mode.
                    revokePopup.bind(listener,position,RevokePopup.TYPE_REVOKE);
                    revokePopup.showAsDropDown(v);
                }
            }
        });
        return view;
    }
    /**
     * Looks up the row's views once per inflated row through ViewFinder.findCachedView.
     */
    static class PassCarViewHolder {
        TextView headView;
        TextView nameView;
        TextView villageView;
        TextView stateView;
        TextView startTimeView;
        TextView endTimeView;
        TextView carNumberView;
        TextView remarkView;
        LinearLayout editLayout;
        ImageView editIcon;
        View lineView;

        public PassCarViewHolder(View v) {

            headView = (TextView)ViewFinder.findCachedView(v, ResourceIds.item_ivhead);
            nameView = (TextView)ViewFinder.findCachedView(v, ResourceIds.item_tvname);
            villageView = (TextView)ViewFinder.findCachedView(v, ResourceIds.item_tvvillage);
            stateView = (TextView)ViewFinder.findCachedView(v, ResourceIds.item_tvstate);
            startTimeView = (TextView)ViewFinder.findCachedView(v, ResourceIds.car_pass_start_time);
            endTimeView = (TextView)ViewFinder.findCachedView(v, ResourceIds.car_pass_end_time);
            carNumberView = (TextView)ViewFinder.findCachedView(v, ResourceIds.item_tvhint);
            remarkView = (TextView)ViewFinder.findCachedView(v, ResourceIds.item_tvremark);
            editLayout = (LinearLayout)ViewFinder.findCachedView(v, ResourceIds.ll_itemedit);
            editIcon = (ImageView)ViewFinder.findCachedView(v, ResourceIds.item_ivedit);
            lineView =ViewFinder.findCachedView(v, ResourceIds.item_line);

        }
    }
}
