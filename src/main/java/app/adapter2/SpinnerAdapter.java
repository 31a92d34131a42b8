/*
 * Feeds PropertySpinnerBean names to a spinner, one text row per bean, and reuses recycled rows
 * through a SpinnerHolder kept in each view's tag. The list comes from the constructor or from
 * setItems, and a null list yields no rows.
 */
package app.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.res.LayoutRes;
import app.res.ResourceIds;

import com.talletor.fzjy.app.entity.PropertySpinnerBean;

import java.util.List;

/**
 * 下拉列表
 */
public class SpinnerAdapter extends BaseAdapter {

    private Context context;

    private List<PropertySpinnerBean> items;

    public SpinnerAdapter(Context context, List<PropertySpinnerBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        if (items == null || items.size() <= 0)
            return 0;
        return items.size();
    }

    @Override
    public PropertySpinnerBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    static class SpinnerHolder {
        private TextView nameText;

        public SpinnerHolder(View view) {
            nameText = (TextView) view.findViewById(ResourceIds.item_text);
        }
    }

    /**
     * BaseAdapter builds its default drop-down view from getView as well, so this layout serves
     * both the closed spinner and its open list.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        SpinnerHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(
                    LayoutRes.item_spinner_hdl, null);
            holder = new SpinnerHolder(view);
            view.setTag(holder);
        } else {
            holder = (SpinnerHolder) view.getTag();
        }

        PropertySpinnerBean bean = getItem(position);

        holder.nameText.setText(bean.getName());
        return view;
    }

    // 刷新
    public void setItems(List<PropertySpinnerBean> items) {
        // The new list is held by reference, and notifyDataSetChanged makes the spinner rebind
        // from it; null is accepted and shows nothing.
        this.items = items;
        notifyDataSetChanged();

    }

}
