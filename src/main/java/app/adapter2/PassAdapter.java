/*
 * Binds pass records (AllPassBean.AllPassParams) to list rows. Each row shows the name, community
 * and house, end time, remark and state, plus either a QR icon or a photo. The mode given at
 * construction decides whether editing is offered: mode 1 hides the edit icon and disables editing
 * for unused and used passes. setItems supplies the data, and setListener supplies the
 * ValueCallback2 that each row's RevokePopup reports to. The popup offers revoke or delete
 * depending on the pass status.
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

import app.callback.ValueCallback2;
import app.passcard.ViewFinder;
import app.popup.RevokePopup;
import app.res.DrawableIds;
import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;

import com.talletor.fzjy.app.comunication.bean.AllPassBean;

import java.util.List;

public class PassAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater inflater;

    private int mode;

    private List<AllPassBean.AllPassParams> items;

    private View headerView = null;

    private View footerView = null;

    private ValueCallback2 listener;

    /**
     * The inflater is created once here and reused for every row.
     */
    public PassAdapter(Context context, int mode) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.mode = mode;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no row is requested before setItems supplies data.
        if (items == null || items.size() <= 0)
            return 0;
        return items.size();
    }

    @Override
    public AllPassBean.AllPassParams getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    public void setItems(List<AllPassBean.AllPassParams> items) {
        this.items = items;
        notifyDataSetChanged();

    }

    /**
     * The click handler reads this field when a row is clicked, so the listener may be set before
     * or after the items.
     */
    public void setListener(ValueCallback2 listener) {
        this.listener = listener;
        notifyDataSetChanged();
    }

    static class PassHolder {
        ImageView avatar = null;

        TextView nameText = null;

        TextView villageText = null;

        TextView stateText = null;

        TextView timeText = null;

        TextView hintText = null;

        TextView remarkText = null;

        /**
         * 修改或删除布局
         */
        LinearLayout editLayout = null;

        /**
         * 修改或删除布局中的按钮
         */
        ImageView editIcon = null;

        /**
         * 设置按钮之间的分割线
         */
        View divider = null;

        public PassHolder(View itemView) {
            avatar = (ImageView) ViewFinder.findCachedView(itemView, ResourceIds.item_ivhead);
            nameText = (TextView) ViewFinder.findCachedView(itemView, ResourceIds.item_tvname);
            villageText = (TextView) ViewFinder.findCachedView(itemView,
                    ResourceIds.item_tvvillage);
            stateText = (TextView) ViewFinder.findCachedView(itemView, ResourceIds.item_tvstate);
            timeText = (TextView) ViewFinder.findCachedView(itemView, ResourceIds.item_tvtime);
            hintText = (TextView) ViewFinder.findCachedView(itemView, ResourceIds.item_tvhint);
            remarkText = (TextView) ViewFinder.findCachedView(itemView, ResourceIds.item_tvremark);
            editLayout = (LinearLayout) ViewFinder.findCachedView(itemView, ResourceIds.ll_itemedit);
            editIcon = (ImageView) ViewFinder.findCachedView(itemView, ResourceIds.item_ivedit);
            divider = ViewFinder.findCachedView(itemView, ResourceIds.item_line);
        }

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        final PassHolder holder;
        // The item is fetched before the view is resolved, so the position must lie within the
        // current list.
        final AllPassBean.AllPassParams pass = getItem(position);
        if (convertView == null) {
            view = inflater.inflate(LayoutRes.item_list_pass_qrcode, null);
            holder = new PassHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (PassHolder) view.getTag();
        }

        // Mode 1 removes the edit icon from the layout and hides the divider while keeping its
        // space; every other mode shows both.
        if (this.mode != 1) {
            holder.editIcon.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.editIcon.setVisibility(View.GONE);
            holder.divider.setVisibility(View.INVISIBLE);
        }

        holder.nameText.setText(pass.getDisplayname());

        // A qr_code of 1 shows the built-in QR icon with a hint to tap for the QR pass. Any other
        // value loads the pass photo URL through Glide, with the launcher icon as placeholder, and
        // hints that shaking the phone opens the door.
        if (pass.getQr_code() == 1) {
            // 二维码
            holder.avatar.setImageResource(MipmapIds.qrcode);
            holder.hintText.setText("点击查看二维码通行证");
        } else {
            ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(context).load(pass.getUrl())
                    .placeholder(MipmapIds.ic_launcher)).into(holder.avatar);
            holder.hintText.setText("摇一摇即可开门");
        }
        // The community and house names are joined with no separator.
        holder.villageText.setText(pass.getXqname() + pass.getHousename());
        // Empty fields are set to empty text rather than skipped, because a reused row would
        // otherwise still show the previous pass's time or remark.
        if (pass.getEndtime() != null && !pass.getEndtime().equals("")) {
            holder.timeText.setText("时间：" + pass.getEndtime());
        } else {
            holder.timeText.setText("");
        }
        if (pass.getRemark() != null && !pass.getRemark().equals("")) {
            holder.remarkText.setText("备注：" + pass.getRemark());
        } else {
            holder.remarkText.setText("");
        }

        // Status 0 (unused) and 1 (used) get the active edit background and are editable unless
        // mode is 1; status 2 (revoked) and 3 (expired) get the off background and stay enabled in
        // every mode.
        if (pass.getStatus() == 0) {
            holder.stateText.setText("未使用");
            holder.editLayout
                    .setBackgroundResource(DrawableIds.bg_pass_item_edit);
            if (mode != 1) {
                holder.editLayout.setEnabled(true);
            } else {
                holder.editLayout.setEnabled(false);
            }
        } else if (pass.getStatus() == 1) {
            holder.stateText.setText("已使用");
            holder.editLayout
                    .setBackgroundResource(DrawableIds.bg_pass_item_edit);
            if (mode != 1) {
                holder.editLayout.setEnabled(true);
            } else {
                holder.editLayout.setEnabled(false);
            }
        } else if (pass.getStatus() == 2) {
            holder.stateText.setText("已撤回");
            holder.editLayout
                    .setBackgroundResource(DrawableIds.bg_pass_item_editoff);
            holder.editLayout.setEnabled(true);
        } else if (pass.getStatus() == 3) {
            holder.stateText.setText("已过期");
            holder.editLayout
                    .setBackgroundResource(DrawableIds.bg_pass_item_editoff);
            holder.editLayout.setEnabled(true);
        }

        holder.editLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on each click. Unused or used passes get the revoke action
                // and any other status gets the delete action, and the listener and the row
                // position are bound to the popup along with it.
                RevokePopup pop = new RevokePopup(context, false);
                if (pass.getStatus() == 0 || pass.getStatus() == 1) {
                    pop.bind(listener, position, RevokePopup.TYPE_REVOKE);
                    pop.showAsDropDown(v);
                } else {
                    pop.bind(listener, position, RevokePopup.TYPE_DELETE);
                    pop.showAsDropDown(v);
                }
            }
        });

        return view;
    }

}
