/*
 * Shows village search results by name in plain TextViews. getCount reads an internal list that is
 * created empty and final, and this class has no method that adds to it.
 */
package app.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talletor.fzjy.app.comunication.bean.VillageListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Names of the communities found by a village search. The search screen sends no query yet, so
 * the list stays empty.
 */
public class VillageAdapter extends BaseAdapter {

    private final Context context;
    private final List<VillageListBean> villages = new ArrayList<>();

    public VillageAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return villages.size();
    }

    @Override
    public VillageListBean getItem(int position) {
        return villages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is a TextView; otherwise a new TextView is made.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setText(getItem(position).getName());
        return view;
    }
}
