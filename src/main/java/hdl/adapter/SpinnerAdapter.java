/*
 * Feeds a spinner from a list of data beans, showing each bean's main name in a reused row; items
 * handed out are the main beans nested inside the data beans, not the data beans themselves.
 */
package hdl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.res.LayoutRes;
import app.res.ResourceIds;

import com.vallavel.entity.HDLDataBean;
import com.vallavel.entity.HDLMainBean;

import java.util.List;

public class SpinnerAdapter extends BaseAdapter {
    private List<HDLDataBean> items;
    private Context context;

    public SpinnerAdapter(Context context, List<HDLDataBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        if (items != null && items.size() > 0) {
            return items.size();
        } else {
            return 0;
        }
    }

    @Override
    public HDLMainBean getItem(int position) {
        // Returns the nested main bean rather than the list element itself.
        return items.get(position).getMain();
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell items apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SpinnerViewHolder holder;
        // Inflates and tags a holder only for a fresh row; a recycled convertView brings its
        // holder in the tag, so findViewById runs once per row view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(LayoutRes.item_spinner_hdl, null);
            holder = new SpinnerViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SpinnerViewHolder) convertView.getTag();
        }
        HDLMainBean bean = getItem(position);
        holder.getItemText().setText(bean.getMainName());
        return convertView;
    }

    static class SpinnerViewHolder {
        private TextView itemText;

        public SpinnerViewHolder(View itemView) {
            itemText = (TextView) itemView.findViewById(ResourceIds.item_text);
        }

        public TextView getItemText() {
            return itemText;
        }
    }
}
