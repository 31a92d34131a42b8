/*
 * Supplies HDLZonesBean entries to an AdapterView, showing each zone's name in a single-text row.
 * The list from the constructor or setZones is held by reference, not copied. getView reuses a
 * recycled row together with the holder kept in its tag, so the text view is looked up only once
 * per row.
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

import com.vallavel.entity.HDLZonesBean;

import java.util.List;

public class ZoneSpinnerAdapter extends BaseAdapter {
    private List zones;
    private Context context;
    public ZoneSpinnerAdapter(Context context, List list) {
        this.context = context;
         this.zones = list;
    }
    @Override
    public int getCount() {
        if (zones != null && zones.size() > 0) {
            return zones.size();
        }
        return 0;
    }

    @Override
    public HDLZonesBean getItem(int i) {
        return (HDLZonesBean) zones.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so callers cannot tell rows apart by id and must use the
        // position.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ZoneViewHolder zoneViewHolder;
        // A null view means there is no row to recycle, so one is inflated and its holder is
        // stored as the tag; otherwise the stored holder is read back.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(LayoutRes.item_spinner_hdl, null);
            zoneViewHolder = new ZoneViewHolder(view);
            view.setTag(zoneViewHolder);
        }else {
            zoneViewHolder = (ZoneViewHolder) view.getTag();
        }
        HDLZonesBean bean = getItem(i);
        zoneViewHolder.text.setText(bean.getName());
        return view;
    }
    static class ZoneViewHolder {
        private TextView text;
        public ZoneViewHolder(View view) {
            text = view.findViewById(ResourceIds.item_text);
        }
    }
    public void setZones(List zones) {
        this.zones = zones;
        // Makes the attached view requery getCount and getView against the new list.
        notifyDataSetChanged();
    }

}
