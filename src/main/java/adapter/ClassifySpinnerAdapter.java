/*
 * Backs a spinner with id/name beans. setItems turns whatever list it is given into typed beans,
 * and getView shows each bean's name in a padded TextView, reusing a recycled TextView when one is
 * passed in.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.talletor.fzjy.app.entity.PropertySpinnerBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The repair kinds of a spinner, by name. The list may come straight from a parsed reply, so its
 * entries are read as PropertySpinnerBean (id, name).
 */
public class ClassifySpinnerAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Starts empty, so getCount returns 0 until a list is set; setItems replaces it as a whole.
     */
    private List<PropertySpinnerBean> items = new ArrayList<>();

    public ClassifySpinnerAdapter(Context context, List items) {
        this.context = context;
        setItems(items);
    }

    public void setItems(List items) {
        // A null list becomes an empty one. Otherwise fastjson writes the entries to JSON and
        // parses them back as PropertySpinnerBean, so raw maps from a parsed reply and ready-made
        // beans both end up as beans.
        this.items = items == null ? new ArrayList<PropertySpinnerBean>() : JSON.parseArray(JSON.toJSONString(items), PropertySpinnerBean.class);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public PropertySpinnerBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // Converts 8 dp to pixels; at density 2.0 that is 16 px on every side.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setText(getItem(position).getName());
        return view;
    }
}
